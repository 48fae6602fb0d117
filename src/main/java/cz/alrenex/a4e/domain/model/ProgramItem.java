package cz.alrenex.a4e.domain.model;

import android.support.annotation.NonNull;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

/** A row of the program: a session, or a performer in the festival's trending list. */
public class ProgramItem implements Comparable<ProgramItem> {
    private static final Comparator<ProgramItem> ORDER = Comparator
            .comparing(ProgramItem::getFrom, Comparator.nullsFirst(Comparator.<Date>naturalOrder()))
            .thenComparing(ProgramItem::getTitle);

    private final String title;
    private final Date from;
    private final Date to;
    private final Track track;
    private final List<Performer> performers;
    private final int likes;
    private final boolean trending;

    /**
     * Creates a new instance.
     * @param title Title
     * @param from Start, null for a performer
     * @param to End, null for a performer
     * @param track Track, null for a performer
     * @param performers Performers
     * @param likes Number of people who like it
     * @param trending Whether it's trending
     */
    public ProgramItem(@NonNull String title, Date from, Date to, Track track,
                       @NonNull List<Performer> performers, int likes, boolean trending) {
        this.title = title;
        this.from = from;
        this.to = to;
        this.track = track;
        this.performers = performers;
        this.likes = likes;
        this.trending = trending;
    }

    /** Title */
    public String getTitle() {
        return title;
    }

    /** Start, null for a performer */
    public Date getFrom() {
        return from;
    }

    /** End, null for a performer */
    public Date getTo() {
        return to;
    }

    /** Track, null for a performer */
    public Track getTrack() {
        return track;
    }

    /** Performers */
    public List<Performer> getPerformers() {
        return performers;
    }

    /** Number of people who like it */
    public int getLikes() {
        return likes;
    }

    /** Whether it's trending */
    public boolean isTrending() {
        return trending;
    }

    /** Orders by start time, then by title. */
    @Override
    public int compareTo(@NonNull ProgramItem other) {
        return ORDER.compare(this, other);
    }
}
