package cz.alrenex.a4e.domain.model;

import android.support.annotation.NonNull;

import java.util.List;

/** The festival or conference, with its days. */
public class Event {
    private final List<Day> days;

    /**
     * Creates a new instance.
     * @param days Days of the event
     */
    public Event(@NonNull List<Day> days) {
        this.days = days;
    }

    /** Days of the event */
    public List<Day> getDays() {
        return days;
    }
}
