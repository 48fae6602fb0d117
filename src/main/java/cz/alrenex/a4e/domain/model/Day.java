package cz.alrenex.a4e.domain.model;

import android.support.annotation.NonNull;

import java.util.Date;

/** A day of the event. */
public class Day {
    private final Date to;

    /**
     * Creates a new instance.
     * @param to End of the day's programme
     */
    public Day(@NonNull Date to) {
        this.to = to;
    }

    /** End of the day's programme */
    public Date getTo() {
        return to;
    }
}
