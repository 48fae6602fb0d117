package cz.alrenex.a4e;

import android.app.Application;

import cz.alrenex.a4e.Configuration.Environment;
import cz.alrenex.a4e.domain.factory.ProgramItemListFactory;
import cz.alrenex.a4e.interactor.DatabaseHelper;
import cz.alrenex.a4e.interactor.DatabaseInteractor;

/** The app: creates the database, the managers and the factories that the screens use. */
public class App extends Application {
    private static EventManager eventManager;
    private static ProgramItemListFactory programItemListFactory;

    @Override
    public void onCreate() {
        super.onCreate();
        DatabaseHelper database = new DatabaseHelper(this);
        eventManager = new EventManager(database);
        programItemListFactory = new ProgramItemListFactory(Environment.build, new DatabaseInteractor(database));
    }

    /** The event manager */
    public static EventManager getEventManager() {
        return eventManager;
    }

    /** The factory of the program's lists */
    public static ProgramItemListFactory getProgramItemListFactory() {
        return programItemListFactory;
    }
}
