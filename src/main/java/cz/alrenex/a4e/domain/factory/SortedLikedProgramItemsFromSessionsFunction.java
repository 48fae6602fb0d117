package cz.alrenex.a4e.domain.factory;

import java.util.List;

import rx.b.f;

/**
 * Holds the factory so the static sortedLikedProgramItemsFromSessions can reach the instance's
 * databaseInteractor and createProgramItem.
 */
final class SortedLikedProgramItemsFromSessionsFunction implements f {
    private final ProgramItemListFactory factory;

    private SortedLikedProgramItemsFromSessionsFunction(ProgramItemListFactory programItemListFactory) {
        this.factory = programItemListFactory;
    }

    public static f create(ProgramItemListFactory programItemListFactory) {
        return new SortedLikedProgramItemsFromSessionsFunction(programItemListFactory);
    }

    public Object call(Object obj) {
        // The incoming object is cast to a raw List before being passed on.
        return ProgramItemListFactory.sortedLikedProgramItemsFromSessions(this.factory, (List) obj);
    }
}
