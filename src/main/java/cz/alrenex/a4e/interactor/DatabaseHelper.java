package cz.alrenex.a4e.interactor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

/**
 * The app's SQLite database of the programme. Times are milliseconds since the epoch; a session
 * with a parent_id is a subsession of that session, and favoured is 1 for the user's favourites.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String NAME = "a4e.db";

    /**
     * Creates a new instance.
     * @param context App context
     */
    public DatabaseHelper(@NonNull Context context) {
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE day (date_to INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE track (id TEXT PRIMARY KEY, name TEXT NOT NULL)");
        db.execSQL("CREATE TABLE session (id TEXT PRIMARY KEY, name TEXT NOT NULL, track_id TEXT,"
                + " parent_id TEXT, group_id TEXT, time_from INTEGER NOT NULL, time_to INTEGER NOT NULL,"
                + " likes INTEGER NOT NULL DEFAULT 0, favoured INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE performer (id TEXT PRIMARY KEY, name TEXT NOT NULL,"
                + " likes INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE session_performer (session_id TEXT NOT NULL, performer_id TEXT NOT NULL)");
        db.execSQL("CREATE TABLE tag (performer_id TEXT NOT NULL, tag TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
