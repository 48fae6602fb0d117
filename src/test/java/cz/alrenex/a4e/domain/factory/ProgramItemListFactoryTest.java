/*
 * Checks ProgramItemListFactory's list methods against a small fixture written straight into the
 * app's SQLite database under Robolectric. The fixture is read back through the factory that App
 * built on the same database file. Times are relative to the current clock, so the event is
 * running: one session has ended, two are upcoming, and one is a subsession of a favoured parent.
 * Each test subscribes, blocks for the single emitted list and compares titles in order.
 */
package cz.alrenex.a4e.domain.factory;

import static java.util.Arrays.asList;
import static java.util.Collections.singleton;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import cz.alrenex.a4e.App;
import cz.alrenex.a4e.Configuration.Environment;
import cz.alrenex.a4e.domain.model.Performer;
import cz.alrenex.a4e.domain.model.ProgramItem;
import cz.alrenex.a4e.interactor.DatabaseHelper;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.e_2;

@RunWith(RobolectricTestRunner.class)
public class ProgramItemListFactoryTest {
    /**
     * One hour in milliseconds, the unit the session and day columns use.
     */
    private static final long HOUR = 3_600_000;

    private SQLiteDatabase db;
    private ProgramItemListFactory factory;

    @Before
    public void setUp() {
        db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        long now = System.currentTimeMillis();
        // The last day ends a day from now, so the event counts as still running;
        // programmeOnceOverOrWithoutDaysShowsEndedSessions moves this row into the past, then
        // deletes it.
        db.execSQL("INSERT INTO day VALUES (?)", new Object[]{now + 24 * HOUR});
        db.execSQL("INSERT INTO track VALUES ('t1', 'Main'), ('t2', 'Side')");
        // id, name, track_id, parent_id, group_id, time_from, time_to, likes, favoured
        Object[][] sessions = {
                {"past", "Past Talk", "t1", null, "g1", now - 3 * HOUR, now - 2 * HOUR, 12, 0},
                {"jazz", "Jazz Night", "t1", null, "g2", now + HOUR, now + 2 * HOUR, 10, 1},
                {"parent", "Workshop", "t2", null, null, now + 2 * HOUR, now + 6 * HOUR, 30, 1},
                {"child", "Workshop Part", "t2", "parent", "g1", now + 3 * HOUR, now + 4 * HOUR, 9, 1}};
        // Likes sit around the trending cut of 10 (Past Talk 12, Jazz Night exactly 10, Workshop
        // 30, Workshop Part 9), which lets the tests tell >= from >.
        for (Object[] session : sessions) {
            db.execSQL("INSERT INTO session VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", session);
        }
        db.execSQL("INSERT INTO performer VALUES ('anna', 'Anna', 10), ('bob', 'Bob', 9)");
        db.execSQL("INSERT INTO session_performer VALUES ('jazz', 'anna'), ('jazz', 'bob'), ('past', 'anna')");
        db.execSQL("INSERT INTO tag VALUES ('anna', 'jazz')");
        // Taken from App rather than built here, so it reads the same database file that setUp
        // just filled.
        factory = App.getProgramItemListFactory();
    }

    @After
    public void tearDown() {
        db.close();
        // Environment.build is static and outlives the test, so the festival setting would leak
        // into later tests without this reset.
        Environment.build = Environment.APP4CONF;
    }

    private static List<ProgramItem> items(e_2<List<ProgramItem>> list) {
        return list.toBlocking().single();
    }

    private static <T> List<String> names(List<T> items, Function<T, String> name) {
        return items.stream().map(name).collect(Collectors.toList());
    }

    private static List<String> titles(e_2<List<ProgramItem>> list) {
        return names(items(list), ProgramItem::getTitle);
    }

    @Test
    public void programmeWhileRunningLeavesOutEndedSessionsAndSubsessions() {
        // Past Talk has ended and Workshop Part is a subsession, leaving two items ordered by
        // start; Jazz Night, at exactly 10 likes, is expected to be trending.
        List<ProgramItem> items = items(factory.createProgramItemList(0, -1));
        assertEquals(asList("Jazz Night", "Workshop"), names(items, ProgramItem::getTitle));
        assertEquals("Main", items.get(0).getTrack().getName());
        assertEquals(asList("Anna", "Bob"), names(items.get(0).getPerformers(), Performer::getName));
        assertEquals("jazz", items.get(0).getPerformers().get(0).getTags().get(0).getTag());
        assertTrue(items.get(0).isTrending());
    }

    @Test
    public void programmeOnceOverOrWithoutDaysShowsEndedSessions() {
        db.execSQL("UPDATE day SET date_to = ?", new Object[]{System.currentTimeMillis() - HOUR});
        // With the last day over, or with no days at all, ended sessions come back, but Workshop
        // Part still stays out.
        assertEquals(asList("Past Talk", "Jazz Night", "Workshop"), titles(factory.createProgramItemList(0, -1)));
        db.execSQL("DELETE FROM day");
        assertEquals(asList("Past Talk", "Jazz Night", "Workshop"), titles(factory.createProgramItemList(0, -1)));
    }

    @Test
    public void programmeKeepsLikedSessionsUpToTheLimit() {
        // Both upcoming top-level sessions reach 10 likes, and the limit of 1 keeps the earlier
        // one, Jazz Night; at 11 only Workshop's 30 likes pass.
        assertEquals(singletonList("Jazz Night"), titles(factory.createProgramItemList(10, 1)));
        assertEquals(singletonList("Workshop"), titles(factory.createProgramItemList(11, -1)));
    }

    @Test
    public void myProgrammeLeavesOutParentSessions() {
        // Three sessions are favoured, but Workshop is dropped as the parent of Workshop Part.
        List<ProgramItem> items = items(factory.createMyProgramItemList());
        assertEquals(asList("Jazz Night", "Workshop Part"), names(items, ProgramItem::getTitle));
        assertEquals(asList("Anna", "Bob"), names(items.get(0).getPerformers(), Performer::getName));
    }

    @Test
    public void conferenceTrendingNeedsTenLikesAndLeavesOutParentSessions() {
        // Workshop Part has 9 likes and Workshop is a parent, so only the sessions with 12 and 10
        // likes remain.
        assertEquals(asList("Past Talk", "Jazz Night"), titles(factory.createTrendingProgramItemList()));
    }

    @Test
    public void festivalTrendingListsPerformersWithTenLikes() {
        Environment.build = Environment.APP4FEST;
        // A performer with a null id and 50 likes, the most of any, must not show up, and Bob with
        // 9 is below the cut.
        db.execSQL("INSERT INTO performer VALUES (NULL, 'No Id', 50)");
        List<ProgramItem> items = items(factory.createTrendingProgramItemList());
        assertEquals(singletonList("Anna"), names(items, ProgramItem::getTitle));
        assertTrue(items.get(0).isTrending());
    }

    @Test
    public void subsessionsOfAParent() {
        List<ProgramItem> items = items(factory.createProgramItemListWithCommonParentSessionId("parent"));
        assertEquals(singletonList("Workshop Part"), names(items, ProgramItem::getTitle));
        assertFalse(items.get(0).isTrending());
    }

    @Test
    public void sessionsOfAPerformerCarryAllTheirPerformers() {
        for (e_2<List<ProgramItem>> list : asList(factory.createProgramItemListWithCommonPerformer("anna"),
                factory.createProgramItemListWithCommonPerformerForDialog("anna"))) {
            List<ProgramItem> items = items(list);
            assertEquals(asList("Past Talk", "Jazz Night"), names(items, ProgramItem::getTitle));
            // Index 1 is Jazz Night, which lists Bob too, although the lookup started from Anna.
            assertEquals(asList("Anna", "Bob"), names(items.get(1).getPerformers(), Performer::getName));
        }
    }

    @Test
    public void sessionsOfAGroup() {
        // Group g1 spans two tracks and includes an ended session; neither filters a session out.
        assertEquals(asList("Past Talk", "Workshop Part"), titles(factory.createProgramItemListWithCommonGroup("g1")));
    }

    @Test
    public void filterWithAndWithoutTrackIds() {
        // Workshop holds no "a", so it is the only title missing; limiting to t1 also drops
        // Workshop Part, which is on t2.
        assertEquals(asList("Past Talk", "Jazz Night", "Workshop Part"),
                titles(factory.createFilteredProgramItemList("A", null)));
        assertEquals(asList("Past Talk", "Jazz Night"),
                titles(factory.createFilteredProgramItemList("A", singleton("t1"))));
    }

    @Test
    public void sessionsOfATrack() {
        // No parent filter applies here, so Workshop and its subsession both appear.
        assertEquals(asList("Workshop", "Workshop Part"), titles(factory.createProgramItemListWithCommonTrackId("t2")));
    }
}
