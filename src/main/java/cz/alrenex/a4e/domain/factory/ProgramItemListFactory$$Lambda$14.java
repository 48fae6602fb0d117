package cz.alrenex.a4e.domain.factory;

import java.util.List;

import rx.b.f;

/**
 * Holds the factory so the static sortedLikedProgramItemsFromSessions can reach the instance's
 * databaseInteractor and createProgramItem.
 */
final class ProgramItemListFactory$$Lambda$14 implements f {
    private final ProgramItemListFactory arg$1;

    private ProgramItemListFactory$$Lambda$14(ProgramItemListFactory programItemListFactory) {
        this.arg$1 = programItemListFactory;
    }

    public static f lambdaFactory$(ProgramItemListFactory programItemListFactory) {
        return new ProgramItemListFactory$$Lambda$14(programItemListFactory);
    }

    public Object call(Object obj) {
        // The incoming object is cast to a raw List before being passed on.
        return ProgramItemListFactory.sortedLikedProgramItemsFromSessions(this.arg$1, (List) obj);
    }
}
