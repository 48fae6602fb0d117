/*
 * Turns SQL over the day, session, track, performer, session_performer and tag tables into domain
 * objects. Most session methods only supply a WHERE fragment and its arguments to sessions, which
 * appends them to the shared SESSIONS select; liked adds a likes threshold, ordering by start and
 * a row limit on top. query wraps each Callable with Observable.fromCallable, and read walks a
 * cursor, mapping each row through a function and closing the cursor afterwards.
 */
package cz.alrenex.a4e.interactor;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.util.Pair;

import cz.alrenex.a4e.domain.model.Day;
import cz.alrenex.a4e.domain.model.Event;
import cz.alrenex.a4e.domain.model.Performer;
import cz.alrenex.a4e.domain.model.Session;
import cz.alrenex.a4e.domain.model.Tag;
import cz.alrenex.a4e.domain.model.Track;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.e_2;
import rx.functions.Func1;

/** Reads the programme from the app's SQLite database; each query runs on subscription. */
public class DatabaseInteractor implements IDatabaseInteractor {
    /**
     * The mapper in sessions reads columns 0–5 by index, so their order here must not change. The
     * LEFT JOIN keeps sessions whose track_id matches no track, which gives a Track with a null
     * name. The string ends in WHERE, so every caller must pass a condition, or "1" when it needs
     * none.
     */
    private static final String SESSIONS = "SELECT s.id, s.name, s.time_from, s.time_to, s.likes, t.name"
            + " FROM session s LEFT JOIN track t ON t.id = s.track_id WHERE ";
    private static final String PERFORMERS = "SELECT id, name, likes FROM performer WHERE ";
    /**
     * The IS NOT NULL guard matters: in SQL, NOT IN against a subquery that yields any NULL
     * matches no row, and top-level sessions have a null parent_id.
     */
    private static final String NOT_PARENT = "s.id NOT IN (SELECT parent_id FROM session WHERE parent_id IS NOT NULL)";
    private static final String NOT_ENDED = "s.time_to > ?";
    private static final String NOT_SUBSESSION = "s.parent_id IS NULL";

    private final SQLiteOpenHelper database;

    /**
     * Creates a new instance.
     * @param database The app's database
     */
    public DatabaseInteractor(@NonNull SQLiteOpenHelper database) {
        this.database = database;
    }

    @Override
    public e_2<Event> obtainEventWithDays() {
        // Builds an Event even when the day table is empty, with an empty day list; date_to is
        // read as epoch milliseconds.
        return query(() -> new Event(read("SELECT date_to FROM day", new String[0],
                c -> new Day(new Date(c.getLong(0))))));
    }

    @Override
    public e_2<List<Pair<Session, Track>>> obtainAllNotParentSessionFavouredSessionTrackPairs() {
        return sessions("s.favoured = 1 AND " + NOT_PARENT);
    }

    @Override
    public e_2<List<Performer>> obtainPerformersBelongingToSession(@NonNull String sessionId) {
        return query(() -> performers("id IN (SELECT performer_id FROM session_performer WHERE session_id = ?)",
                sessionId));
    }

    @Override
    public e_2<List<Pair<Session, Track>>> obtainAllSessionTrackPairsByParentId(@NonNull String parentSessionId) {
        return sessions("s.parent_id = ?", parentSessionId);
    }

    @Override
    public e_2<List<Pair<Session, Track>>> obtainAllSessionTrackPairsByPerformerIdForDialog(@NonNull String performerId) {
        return obtainAllSessionTrackPairsByPerformerId(performerId);
    }

    @Override
    public e_2<List<Pair<Session, Track>>> obtainFilteredSessionTrackPairs(@NonNull String filter, Set<String> ids) {
        // Case-insensitive substring match on the name, with the filter bound as the first
        // argument. For ids {t1, t2} the clause gains " AND s.track_id IN (?,?)" and args become
        // [filter, t1, t2]; set order doesn't matter to IN.
        String where = "instr(lower(s.name), lower(?)) > 0";
        List<String> args = new ArrayList<>(Collections.singletonList(filter));
        if (ids != null) {
            where += " AND s.track_id IN (" + String.join(",", Collections.nCopies(ids.size(), "?")) + ")";
            args.addAll(ids);
        }
        return sessions(where, args.toArray(new String[0]));
    }

    @Override
    public e_2<List<Pair<Session, Track>>> obtainAllSessionTrackPairsByPerformerId(@NonNull String performerId) {
        return sessions("s.id IN (SELECT session_id FROM session_performer WHERE performer_id = ?)", performerId);
    }

    @Override
    public e_2<List<Pair<Session, Track>>> obtainSessionTrackPairsByGroupId(@NonNull String groupId) {
        return sessions("s.group_id = ?", groupId);
    }

    @Override
    public e_2<List<Pair<Session, Track>>> obtainAllSessionTrackPairsByTrackId(@NonNull String trackId) {
        return sessions("s.track_id = ?", trackId);
    }

    @Override
    public e_2<List<Pair<Session, Track>>> obtainAllNotEndedSessionTrackPairs(int numberOfFavouringPeople, int limitedTo) {
        // now() is read when this method is called, not on subscription, so a later subscription
        // still compares against that moment.
        return liked(NOT_ENDED, numberOfFavouringPeople, limitedTo, now());
    }

    @Override
    public e_2<List<Pair<Session, Track>>> obtainAllSessionTrackPairs(int numberOfFavouringPeople, int limitedTo) {
        // "1" is an always-true condition so that liked can append " AND ..." to it.
        return liked("1", numberOfFavouringPeople, limitedTo);
    }

    @Override
    public e_2<List<Pair<Session, Track>>> obtainAllNotEndedSessionTrackPairsWithoutSubsessions(int numberOfFavouringPeople,
                                                                                                 int limitedTo) {
        return liked(NOT_ENDED + " AND " + NOT_SUBSESSION, numberOfFavouringPeople, limitedTo, now());
    }

    @Override
    public e_2<List<Pair<Session, Track>>> obtainAllSessionTrackPairsWithoutSubsessions(int numberOfFavouringPeople,
                                                                                         int limitedTo) {
        return liked(NOT_SUBSESSION, numberOfFavouringPeople, limitedTo);
    }

    @Override
    public e_2<List<Pair<Session, Track>>> obtainAllNotParentSessionTrendingSessionTrackPairs() {
        return sessions(NOT_PARENT + " ORDER BY s.likes DESC");
    }

    @Override
    public e_2<List<Performer>> obtainTrendingPerformers() {
        return query(() -> performers("1 ORDER BY likes DESC"));
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Arguments must line up with the placeholders in order: the where fragment's own first, then
     * the likes threshold, then the limit. For example, liked(NOT_ENDED, 10, 1, now) runs "...
     * s.time_to > ? AND s.likes >= ? ORDER BY s.time_from LIMIT ?" with [now, "10", "1"]. SQLite
     * treats a negative LIMIT as no limit.
     */
    private e_2<List<Pair<Session, Track>>> liked(String where, int numberOfFavouringPeople, int limitedTo,
                                                  String... args) {
        List<String> all = new ArrayList<>(Arrays.asList(args));
        all.add(String.valueOf(numberOfFavouringPeople));
        all.add(String.valueOf(limitedTo));
        return sessions(where + " AND s.likes >= ? ORDER BY s.time_from LIMIT ?", all.toArray(new String[0]));
    }

    private e_2<List<Pair<Session, Track>>> sessions(String where, String... args) {
        return query(() -> read(SESSIONS + where, args, c -> new Pair<>(
                new Session(c.getString(0), c.getString(1), new Date(c.getLong(2)), new Date(c.getLong(3)),
                        c.getInt(4)),
                new Track(c.getString(5)))));
    }

    private List<Performer> performers(String where, String... args) {
        // Each performer's tags come from a nested query that runs while the outer cursor is still
        // open. A row whose id is null gets an empty tag list and no nested query, so null is
        // never bound as an argument.
        return read(PERFORMERS + where, args, c -> new Performer(c.getString(0), c.getString(1), c.getInt(2),
                c.isNull(0) ? new ArrayList<>() : read("SELECT tag FROM tag WHERE performer_id = ?",
                        new String[]{c.getString(0)}, t -> new Tag(t.getString(0)))));
    }

    private <T> List<T> read(String sql, String[] args, Func1<Cursor, T> row) {
        List<T> rows = new ArrayList<>();
        // try-with-resources closes the cursor even if the row function throws; with no rows the
        // result is an empty list.
        try (Cursor c = database.getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                rows.add(row.call(c));
            }
        }
        return rows;
    }

    private static <T> e_2<T> query(Callable<T> query) {
        // fromCallable runs the callable anew for each subscriber, so subscribing twice queries
        // twice.
        return new e_2<>(Observable.fromCallable(query));
    }
}
