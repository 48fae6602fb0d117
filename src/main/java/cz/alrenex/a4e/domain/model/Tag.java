package cz.alrenex.a4e.domain.model;

import android.support.annotation.NonNull;

/** A tag of a performer. */
public class Tag {
    private final String tag;

    /**
     * Creates a new instance.
     * @param tag Tag text
     */
    public Tag(@NonNull String tag) {
        this.tag = tag;
    }

    /** Tag text */
    public String getTag() {
        return tag;
    }
}
