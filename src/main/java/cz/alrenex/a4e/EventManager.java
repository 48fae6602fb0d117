package cz.alrenex.a4e;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

/** Knows the state of the event, such as which sessions are trending. */
public class EventManager {
    /** Likes that make a session or performer trending */
    public static final int TRENDING_LIKES = 10;

    private final SQLiteOpenHelper database;

    /**
     * Creates a new instance.
     * @param database The app's database
     */
    public EventManager(@NonNull SQLiteOpenHelper database) {
        this.database = database;
    }

    /** IDs of the sessions with at least {@link #TRENDING_LIKES} likes */
    public Set<String> getTrendingIds() {
        Set<String> ids = new HashSet<>();
        try (Cursor c = database.getReadableDatabase().rawQuery("SELECT id FROM session WHERE likes >= ?",
                new String[]{String.valueOf(TRENDING_LIKES)})) {
            while (c.moveToNext()) {
                ids.add(c.getString(0));
            }
        }
        return ids;
    }
}
