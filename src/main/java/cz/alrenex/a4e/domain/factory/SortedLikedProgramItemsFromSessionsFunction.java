/*
 * Adapts ProgramItemListFactory's static sortedLikedProgramItemsFromSessions to the f interface.
 * create binds a factory, and each call passes that factory and the session–track pairs it
 * receives to the static method, returning its result unchanged.
 */
package cz.alrenex.a4e.domain.factory;

import android.util.Pair;

import cz.alrenex.a4e.domain.model.ProgramItem;
import cz.alrenex.a4e.domain.model.Session;
import cz.alrenex.a4e.domain.model.Track;

import java.util.List;

import rx.b.f;
import rx.e_2;

/**
 * Holds the factory so the static sortedLikedProgramItemsFromSessions can reach the instance's
 * databaseInteractor and createProgramItem.
 */
final class SortedLikedProgramItemsFromSessionsFunction implements f<List<Pair<Session, Track>>, e_2<List<ProgramItem>>> {
    /**
     * Set once by the constructor and read on every call, so one instance can serve repeated calls
     * for the same factory.
     */
    private final ProgramItemListFactory factory;

    private SortedLikedProgramItemsFromSessionsFunction(ProgramItemListFactory programItemListFactory) {
        this.factory = programItemListFactory;
    }

    public static f<List<Pair<Session, Track>>, e_2<List<ProgramItem>>> create(ProgramItemListFactory programItemListFactory) {
        return new SortedLikedProgramItemsFromSessionsFunction(programItemListFactory);
    }

    public e_2<List<ProgramItem>> call(List<Pair<Session, Track>> sessionWithTrack) {
        return ProgramItemListFactory.sortedLikedProgramItemsFromSessions(this.factory, sessionWithTrack);
    }
}
