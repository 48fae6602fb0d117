package cz.alrenex.a4e.domain.model;

import android.support.annotation.NonNull;

import java.util.List;

/** A performer (artist, speaker) of sessions. */
public class Performer {
    private final String id;
    private final String name;
    private final int likes;
    private final List<Tag> tags;

    /**
     * Creates a new instance.
     * @param id Performer ID
     * @param name Performer name
     * @param likes Number of people who like the performer
     * @param tags Tags of the performer
     */
    public Performer(@NonNull String id, @NonNull String name, int likes, @NonNull List<Tag> tags) {
        this.id = id;
        this.name = name;
        this.likes = likes;
        this.tags = tags;
    }

    /** Performer ID */
    public String getId() {
        return id;
    }

    /** Performer name */
    public String getName() {
        return name;
    }

    /** Number of people who like the performer */
    public int getLikes() {
        return likes;
    }

    /** Tags of the performer */
    public List<Tag> getTags() {
        return tags;
    }
}
