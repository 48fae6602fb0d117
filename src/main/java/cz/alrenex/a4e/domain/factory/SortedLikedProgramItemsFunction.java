package cz.alrenex.a4e.domain.factory;

import java.util.List;

import rx.b.f;

/**
 * Holds the factory so the static sortedLikedProgramItems can reach its databaseInteractor and
 * createProgramItem.
 */
final class SortedLikedProgramItemsFunction implements f {
    private final ProgramItemListFactory factory;

    private SortedLikedProgramItemsFunction(ProgramItemListFactory programItemListFactory) {
        this.factory = programItemListFactory;
    }

    public static f create(ProgramItemListFactory programItemListFactory) {
        return new SortedLikedProgramItemsFunction(programItemListFactory);
    }

    public Object call(Object obj) {
        // The argument is cast to a raw List before being passed on.
        return ProgramItemListFactory.sortedLikedProgramItems(this.factory, (List) obj);
    }
}
