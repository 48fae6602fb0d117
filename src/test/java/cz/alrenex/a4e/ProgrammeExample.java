package cz.alrenex.a4e;

import android.database.sqlite.SQLiteDatabase;

import cz.alrenex.a4e.domain.factory.ProgramItemListFactory;
import cz.alrenex.a4e.domain.model.Performer;
import cz.alrenex.a4e.domain.model.ProgramItem;
import cz.alrenex.a4e.interactor.DatabaseHelper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.e_2;

/**
 * The app's start on its host, Robolectric, which creates {@link App} from the manifest. Runs the SQL
 * statements of the programme file named by -Dprogramme against the app's database, as a device
 * would hold them, and prints the programme, my programme and trending lists, one item a line.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeExample {
    private static final SimpleDateFormat DAY = new SimpleDateFormat("EEE d.M. HH:mm");
    private static final SimpleDateFormat TIME = new SimpleDateFormat("HH:mm");

    @Test
    public void run() throws IOException {
        try (SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()) {
            for (String statement : Files.readString(Paths.get(System.getProperty("programme"))).split("(?m);\\s*$")) {
                if (!statement.isBlank()) {
                    db.execSQL(statement);
                }
            }
        }
        ProgramItemListFactory factory = App.getProgramItemListFactory();
        print("Programme", factory.createProgramItemList(0, -1));
        print("My programme", factory.createMyProgramItemList());
        print("Trending", factory.createTrendingProgramItemList());
    }

    private static void print(String heading, e_2<List<ProgramItem>> list) {
        System.out.println("== " + heading);
        for (ProgramItem item : list.toBlocking().single()) {
            System.out.printf("%s%s | %s | %s | %d likes%s%n",
                    item.getFrom() == null ? "" : DAY.format(item.getFrom()) + "-" + TIME.format(item.getTo()) + " | ",
                    item.getTitle(), item.getTrack() == null ? "" : item.getTrack().getName(),
                    item.getPerformers().stream().map(Performer::getName).collect(Collectors.joining(", ")),
                    item.getLikes(), item.isTrending() ? " | trending" : "");
        }
    }
}
