package cz.alrenex.a4e.domain.model;

/** A track (stage, room) that sessions take place in. */
public class Track {
    private final String name;

    /**
     * Creates a new instance.
     * @param name Track name
     */
    public Track(String name) {
        this.name = name;
    }

    /** Track name */
    public String getName() {
        return name;
    }
}
