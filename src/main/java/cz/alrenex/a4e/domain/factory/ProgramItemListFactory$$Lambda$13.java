package cz.alrenex.a4e.domain.factory;

import java.util.List;

import rx.b.f;

/**
 * Holds the factory so the static sortedLikedProgramItems can reach its databaseInteractor and
 * createProgramItem.
 */
final class ProgramItemListFactory$$Lambda$13 implements f {
    private final ProgramItemListFactory arg$1;

    private ProgramItemListFactory$$Lambda$13(ProgramItemListFactory programItemListFactory) {
        this.arg$1 = programItemListFactory;
    }

    public static f lambdaFactory$(ProgramItemListFactory programItemListFactory) {
        return new ProgramItemListFactory$$Lambda$13(programItemListFactory);
    }

    public Object call(Object obj) {
        // The argument is cast to a raw List before being passed on.
        return ProgramItemListFactory.sortedLikedProgramItems(this.arg$1, (List) obj);
    }
}
