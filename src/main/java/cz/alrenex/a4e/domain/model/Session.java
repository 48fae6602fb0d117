package cz.alrenex.a4e.domain.model;

import android.support.annotation.NonNull;

import java.util.Date;

/** A session of the programme. */
public class Session {
    private final String id;
    private final String name;
    private final Date from;
    private final Date to;
    private final int likes;

    /**
     * Creates a new instance.
     * @param id Session ID
     * @param name Session name
     * @param from Start
     * @param to End
     * @param likes Number of people who like it
     */
    public Session(@NonNull String id, @NonNull String name, @NonNull Date from, @NonNull Date to, int likes) {
        this.id = id;
        this.name = name;
        this.from = from;
        this.to = to;
        this.likes = likes;
    }

    /** Session ID */
    public String getId() {
        return id;
    }

    /** Session name */
    public String getName() {
        return name;
    }

    /** Start */
    public Date getFrom() {
        return from;
    }

    /** End */
    public Date getTo() {
        return to;
    }

    /** Number of people who like it */
    public int getLikes() {
        return likes;
    }
}
