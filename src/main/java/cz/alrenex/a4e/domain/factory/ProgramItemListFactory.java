/*
 * Builds the lists of ProgramItem that the program screens show. Each public method picks an
 * IDatabaseInteractor query for session/track pairs, or for trending performers. Each pair's
 * performers are then fetched with obtainPerformersBelongingToSession, and the private
 * createProgramItem overloads turn every combination into an item through ProgramItemFactory, with
 * ProgramItem::compareTo passed as the ordering. The festival program compares each Day's end with
 * the current time to choose between not-ended and all sessions. It can also drop sessions whose
 * performers carry an excluded tag. The trending flag on session items comes from the EventManager
 * held by App.
 */
package cz.alrenex.a4e.domain.factory;

import android.support.annotation.NonNull;
import android.util.Pair;

import cz.alrenex.a4e.App;
import cz.alrenex.a4e.Configuration.Environment;
import cz.alrenex.a4e.EventManager;
import cz.alrenex.a4e.domain.model.Day;
import cz.alrenex.a4e.domain.model.Performer;
import cz.alrenex.a4e.domain.model.ProgramItem;
import cz.alrenex.a4e.domain.model.Session;
import cz.alrenex.a4e.domain.model.Tag;
import cz.alrenex.a4e.domain.model.Track;
import cz.alrenex.a4e.interactor.IDatabaseInteractor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;

import rx.e_2;
import rx.g.a_2;

/**
 * A factory that converts a list of {@link Session} and {@link Track} pairs from the database
 * into the list of {@link ProgramItem} that's displayed in the program. Includes mapping to app logic (
 * time and date of session, likes etc.)
 */
public class ProgramItemListFactory {
    public static final String TAG = ProgramItemListFactory.class.getName();

    private final Environment environment;
    /**
     * Source of every query made here. The static sortedLiked helpers also read it through their
     * factory argument.
     */
    private final IDatabaseInteractor databaseInteractor;

    /**
     * Creates a new instance.
     * @param environment App environment
     * @param databaseInteractor Database interactor
     */
    public ProgramItemListFactory(@NonNull Environment environment,
                                  @NonNull IDatabaseInteractor databaseInteractor) {
        this.environment = environment;
        this.databaseInteractor = databaseInteractor;
    }

    /** Program items of the festival program */
    public e_2<List<ProgramItem>> createProgramItemList(int numberOfFavouringPeople, int limitedTo) {
        // A null excludedTag means nothing is excluded. The helpers then build an empty exclusion
        // list, so their tag predicate always returns true.
        String excludedTag = null;
        // The tag is excluded only in the MFDF18 build
        if ("C3CRYPTO19".equals("MFDF18")) {
            excludedTag = "Ji.hlava for Kids";
        }

        // A copy is needed because the lambda below may only capture effectively final locals, and
        // excludedTag may be reassigned above.
        String finalExcludedTag = excludedTag;
        // The event is read first so that its days can decide which query runs. The lambda returns
        // a whole query result, not single items.
        return databaseInteractor.obtainEventWithDays()
                .f()
                .a(a_2.c())
                .f(event -> {
                    // The days are checked in list order, and the first one whose end lies after
                    // now decides the branch. For example, with one day that ended yesterday and
                    // one that ends tomorrow, the second day triggers the not-ended query. An
                    // event with no days, or with every day in the past, falls through to the
                    // all-sessions query.
                    List<Day> days = event.getDays();
                    for (Day day : days) {
                        // If at least one day ends in the future, the fest is upcoming or running,
                        // display only sessions that haven't ended
                        if (day.getTo().after(new Date())) {
                            return createApp4FestProgramItemListWithoutSubsession(numberOfFavouringPeople, limitedTo, finalExcludedTag);
                        }
                    }
                    // Fest already ended, display all sessions
                    return createAllApp4FestProgramItemListWithoutSubsession(numberOfFavouringPeople, limitedTo, finalExcludedTag);
                });
    }

    /** Program items from your favoured sessions, alongside with their performers */
    public e_2<List<ProgramItem>> createMyProgramItemList() {
        // Only favoured sessions that are not parent sessions are queried. Each pair is then
        // joined with its performers and converted, with the trending flag set by
        // createProgramItem.
        return databaseInteractor.obtainAllNotParentSessionFavouredSessionTrackPairs()
                .i()
                .f(sessionWithTrack -> e_2.a(sessionWithTrack)
                        .f(pair -> databaseInteractor.obtainPerformersBelongingToSession(pair.first.getId())
                                .h(performers -> createProgramItem(pair, performers)))
                        .a(ProgramItem::compareTo));
    }

    /** Program items for trending sessions/artists **/
    public e_2<List<ProgramItem>> createTrendingProgramItemList() {
        // Environment.isApp4Fest is a static check. The fest branch builds items from trending
        // performers, while the other branch builds them from trending sessions with their tracks.
        if (Environment.isApp4Fest()) {
            return createApp4FestTrendingProgramItemList();
        } else {
            return createApp4ConfTrendingProgramItemList();
        }
    }

    /**
     * Program items for sessions with a parent session (this usually means subsession). Used for
     * example to list all subsessions of a session.
     */
    public e_2<List<ProgramItem>> createProgramItemListWithCommonParentSessionId(@NonNull String parentSessionId) {
        // Lists the children of the given parent session id. Each child pair gets its own
        // performer lookup before it is converted.
        return databaseInteractor.obtainAllSessionTrackPairsByParentId(parentSessionId)
                .f(sessionWithTrackList -> e_2.a(sessionWithTrackList)
                        .f(pair -> databaseInteractor.obtainPerformersBelongingToSession(pair.first.getId())
                                .h(performers -> createProgramItem(pair, performers)))
                        .a(ProgramItem::compareTo));
    }

    /**
     * Program items for sessions with a common performer (performs in them). Not to be confused with
     * {@link ProgramItemListFactory#createProgramItemListWithCommonPerformerForDialog}.
     */
    public e_2<List<ProgramItem>> createProgramItemListWithCommonPerformer(@NonNull String performerId) {
        // Delegates to the App4Fest helper whatever the environment, unlike
        // createTrendingProgramItemList, which branches on it.
        return createApp4FestProgramItemListWithCommonPerformer(performerId);
    }

    /**
     * Program items for sessions of a common performer, for the dialog.
     */
    public e_2<List<ProgramItem>> createProgramItemListWithCommonPerformerForDialog(@NonNull String performerId) {
        // Uses the dialog-specific performer query. The per-pair conversion matches
        // createMyProgramItemList.
        return databaseInteractor.obtainAllSessionTrackPairsByPerformerIdForDialog(performerId)
                .i()
                .f(sessionWithTrack -> e_2.a(sessionWithTrack)
                        .f(pair -> databaseInteractor.obtainPerformersBelongingToSession(pair.first.getId())
                                .h(performers -> createProgramItem(pair, performers)))
                        .a(ProgramItem::compareTo));
    }

    /**
     * Program items for sessions by a group.
     */
    public e_2<List<ProgramItem>> createProgramItemListWithCommonGroup(@NonNull String groupId) {
        // Delegates to the App4Fest group helper whatever the environment.
        return createApp4FestProgramItemListWithCommonGroup(groupId);
    }

    /**
     * Filtered program items.
     */
    public e_2<List<ProgramItem>> createFilteredProgramItemList(@NonNull String filter, Set<String> ids) {
        // The filter text and the id set go straight to the database query. Matching is decided
        // there, not in this class.
        return databaseInteractor.obtainFilteredSessionTrackPairs(filter, ids)
                .f(pairs -> e_2.a(pairs)
                        .f(pair -> databaseInteractor.obtainPerformersBelongingToSession(pair.first.getId())
                                .h(performers -> createProgramItem(pair, performers)))
                        .a(ProgramItem::compareTo));
    }

    /** Get program items with a common track ID **/
    public e_2<List<ProgramItem>> createProgramItemListWithCommonTrackId(@NonNull String trackId) {
        // Delegates to the App4Fest track helper whatever the environment.
        return createApp4FestProgramItemListWithCommonTrack(trackId);
    }

    /*
       Helper methods
     */

    private e_2<List<ProgramItem>> createApp4FestProgramItemListWithCommonPerformer(String performerId) {
        // Pairs in which the performer appears are queried. Note that each item then lists every
        // performer of that session, not only the requested one, because the lookup is done by
        // session id.
        return databaseInteractor.obtainAllSessionTrackPairsByPerformerId(performerId)
                .f(sessionWithTrack -> e_2.a(sessionWithTrack)
                                .f(pair -> databaseInteractor.obtainPerformersBelongingToSession(pair.first.getId())
                                .h(performers -> createProgramItem(pair, performers)))
                        .a(ProgramItem::compareTo));
    }

    /**
     * Unlike its siblings, this helper passes the query result through an identity lambda. It then
     * continues per pair in the outer chain instead of inside a nested e_2.a call.
     */
    private e_2<List<ProgramItem>> createApp4FestProgramItemListWithCommonGroup(String groupId) {
        return databaseInteractor.obtainSessionTrackPairsByGroupId(groupId)
                .g(list -> list)
                .f(pair -> databaseInteractor.obtainPerformersBelongingToSession(pair.first.getId())
                        .h(performers -> createProgramItem(pair, performers)))
                .a(ProgramItem::compareTo);
    }

    private e_2<List<ProgramItem>> createApp4FestProgramItemListWithCommonTrack(String trackId) {
        // Same conversion as the performer helper, but the pairs are selected by track id.
        return databaseInteractor.obtainAllSessionTrackPairsByTrackId(trackId)
                .f(sessionWithTrack -> e_2.a(sessionWithTrack)
                                .f(pair -> databaseInteractor.obtainPerformersBelongingToSession(pair.first.getId())
                                .h(performers -> createProgramItem(pair, performers)))
                        .a(ProgramItem::compareTo));
    }

    private e_2<List<ProgramItem>> createApp4FestProgramItemList(int numberOfFavouringPeople,
                                                                 int limitedTo, String excludedTag) {
        // The not-ended query is limited by numberOfFavouringPeople and limitedTo. Each pair is
        // kept together with its performers in an android.util.Pair, so the tag predicate can
        // inspect the performers before the item is built.
        return databaseInteractor.obtainAllNotEndedSessionTrackPairs(numberOfFavouringPeople, limitedTo)
                .i()
                .f(sessionWithTrack -> e_2.a(sessionWithTrack)
                        .f(pair -> databaseInteractor.obtainPerformersBelongingToSession(pair.first.getId())
                                .h(performers -> new Pair<>(pair, performers)))
                        .e(pair -> {
                            // The exclusion list is rebuilt for every pair. Arrays.asList gives a
                            // one-element list here, so contains is an exact, case-sensitive
                            // String match on the tag text.
                            List<String> excludedTags = excludedTag == null ?
                                    new ArrayList<>() : Arrays.asList(excludedTag);
                            // The predicate returns false as soon as any tag of any performer
                            // matches. A session with no performers, or whose performers have no
                            // tags, returns true.
                            for (Performer p : pair.second) {
                                List<Tag> tags = p.getTags();
                                for (Tag tag : tags) {
                                    if (excludedTags.contains(tag.getTag())) {
                                        return false;
                                    }
                                }
                            }
                            return true;
                        })
                        .h(pair -> createProgramItem(pair.first, pair.second)))
                .a(ProgramItem::compareTo);
    }

    private e_2<List<ProgramItem>> createAllApp4FestProgramItemList(int numberOfFavouringPeople,
                                                                 int limitedTo, String excludedTag) {
        // Same pipeline as createApp4FestProgramItemList, but the query includes sessions that
        // have already ended.
        return databaseInteractor.obtainAllSessionTrackPairs(numberOfFavouringPeople, limitedTo)
                .i()
                .f(sessionWithTrack -> e_2.a(sessionWithTrack)
                        .f(pair -> databaseInteractor.obtainPerformersBelongingToSession(pair.first.getId())
                                .h(performers -> new Pair<>(pair, performers)))
                        .e(pair -> {
                            // As above, a null excludedTag yields an empty list, so every pair
                            // passes.
                            List<String> excludedTags = excludedTag == null ?
                                    new ArrayList<>() : Arrays.asList(excludedTag);
                            for (Performer p : pair.second) {
                                List<Tag> tags = p.getTags();
                                for (Tag tag : tags) {
                                    if (excludedTags.contains(tag.getTag())) {
                                        return false;
                                    }
                                }
                            }
                            return true;
                        })
                        .h(pair -> createProgramItem(pair.first, pair.second)))
                .a(ProgramItem::compareTo);
    }

    private e_2<List<ProgramItem>> createApp4FestProgramItemListWithoutSubsession(int numberOfFavouringPeople,
                                                                 int limitedTo, String excludedTag) {
        // The variant used for a running or upcoming festival. It takes only not-ended sessions
        // and leaves subsessions out, so parent sessions stand for their children.
        return databaseInteractor.obtainAllNotEndedSessionTrackPairsWithoutSubsessions(numberOfFavouringPeople, limitedTo)
                .i()
                .f(sessionWithTrack -> e_2.a(sessionWithTrack)
                        .f(pair -> databaseInteractor.obtainPerformersBelongingToSession(pair.first.getId())
                                .h(performers -> new Pair<>(pair, performers)))
                        .e(pair -> {
                            // The same tag predicate is repeated in each helper. A change to the
                            // exclusion rule must be made in each copy to keep the lists
                            // consistent.
                            List<String> excludedTags = excludedTag == null ?
                                    new ArrayList<>() : Arrays.asList(excludedTag);
                            for (Performer p : pair.second) {
                                List<Tag> tags = p.getTags();
                                for (Tag tag : tags) {
                                    if (excludedTags.contains(tag.getTag())) {
                                        return false;
                                    }
                                }
                            }
                            return true;
                        })
                        .h(pair -> createProgramItem(pair.first, pair.second)))
                .a(ProgramItem::compareTo);
    }

    private e_2<List<ProgramItem>> createAllApp4FestProgramItemListWithoutSubsession(int numberOfFavouringPeople,
                                                                                  int limitedTo, String excludedTag) {
        // The variant used once every day has ended. It takes all sessions except subsessions,
        // with the same limits and tag predicate.
        return databaseInteractor.obtainAllSessionTrackPairsWithoutSubsessions(numberOfFavouringPeople, limitedTo)
                .i()
                .f(sessionWithTrack -> e_2.a(sessionWithTrack)
                        .f(pair -> databaseInteractor.obtainPerformersBelongingToSession(pair.first.getId())
                                .h(performers -> new Pair<>(pair, performers)))
                        .e(pair -> {
                            // With the exclusion rule applied here as well, past and current
                            // program lists filter the same way.
                            List<String> excludedTags = excludedTag == null ?
                                    new ArrayList<>() : Arrays.asList(excludedTag);
                            for (Performer p : pair.second) {
                                List<Tag> tags = p.getTags();
                                for (Tag tag : tags) {
                                    if (excludedTags.contains(tag.getTag())) {
                                        return false;
                                    }
                                }
                            }
                            return true;
                        })
                        .h(pair -> createProgramItem(pair.first, pair.second)))
                .a(ProgramItem::compareTo);
    }

    private e_2<List<ProgramItem>> toProgramItem(e_2<List<Pair<Session, Track>>> originalObservable,
                                                 String excludedTag) {
        // Applies the shared performer lookup, tag predicate and conversion to any query result of
        // session/track pairs that the caller passes in.
        return originalObservable
                .i()
                .f(sessionWithTrack -> e_2.a(sessionWithTrack)
                        .f(pair -> databaseInteractor.obtainPerformersBelongingToSession(pair.first.getId())
                                .h(performers -> new Pair<>(pair, performers)))
                        .e(pair -> {
                            // The exclusion list depends only on excludedTag, yet it is built once
                            // per pair.
                            List<String> excludedTags = excludedTag == null ?
                                    new ArrayList<>() : Arrays.asList(excludedTag);
                            for (Performer p : pair.second) {
                                List<Tag> tags = p.getTags();
                                for (Tag tag : tags) {
                                    if (excludedTags.contains(tag.getTag())) {
                                        return false;
                                    }
                                }
                            }
                            return true;
                        })
                        .h(pair -> createProgramItem(pair.first, pair.second)))
                .a(ProgramItem::compareTo);
    }

    // Invoked through SortedLikedProgramItemsFunction
    static e_2<List<ProgramItem>> sortedLikedProgramItems(ProgramItemListFactory factory,
                                                          List<Pair<Session, Track>> sessionWithTrack) {
        // Static, so the caller supplies the factory. It can still reach the private
        // databaseInteractor and createProgramItem because it is declared in the same class.
        return e_2.a(sessionWithTrack)
                .f(pair -> factory.databaseInteractor.obtainPerformersBelongingToSession(pair.first.getId())
                        .e(p -> pair.first.getLikes() >= EventManager.TRENDING_LIKES)
                        .h(performers -> factory.createProgramItem(pair, performers)))
                .a(ProgramItem::compareTo);
    }

    // Invoked through SortedLikedProgramItemsFromSessionsFunction
    static e_2<List<ProgramItem>> sortedLikedProgramItemsFromSessions(ProgramItemListFactory factory,
                                                                      List<Pair<Session, Track>> sessionWithTrack) {
        // Its body is identical to sortedLikedProgramItems, so the two stay interchangeable only
        // while both are kept in step.
        return e_2.a(sessionWithTrack)
                .f(pair -> factory.databaseInteractor.obtainPerformersBelongingToSession(pair.first.getId())
                        .e(p -> pair.first.getLikes() >= EventManager.TRENDING_LIKES)
                        .h(performers -> factory.createProgramItem(pair, performers)))
                .a(ProgramItem::compareTo);
    }

    private e_2<List<ProgramItem>> createApp4ConfTrendingProgramItemList() {
        // Trending sessions that are not parents are queried. The likes predicate on each pair
        // applies the same TRENDING_LIKES threshold that sortedLikedProgramItems uses.
        return databaseInteractor.obtainAllNotParentSessionTrendingSessionTrackPairs()
                .i()
                .f(sessionWithTrack -> e_2.a(sessionWithTrack)
                        .f(pair -> databaseInteractor.obtainPerformersBelongingToSession(pair.first.getId())
                                .e(p -> pair.first.getLikes() >= EventManager.TRENDING_LIKES)
                                .h(performers -> createProgramItem(pair, performers)))
                        .a(ProgramItem::compareTo));
    }

    private e_2<List<ProgramItem>> createApp4FestTrendingProgramItemList() {
        // Works from performers instead of sessions, so each item represents a performer with no
        // session or track.
        return databaseInteractor.obtainTrendingPerformers()
                .i()
                .f(performers -> e_2.a(performers)
                        .e(performer -> performer != null)
                        .e(performer -> performer.getId() != null)
                        .e(performer -> performer.getLikes() >= EventManager.TRENDING_LIKES)
                        .h(performer -> createProgramItem(performer)))
                .a(ProgramItem::compareTo);
    }

    private ProgramItem createProgramItem(Pair<Session, Track> sessionTrackPair, List<Performer> performerList) {
        // The Pair holds the session first and the track second, the layout used by every query in
        // this class.
        Track track = sessionTrackPair.second;
        Session session = sessionTrackPair.first;

        // The trending flag is true only when the session id is among the ids that the shared
        // EventManager currently reports as trending. The value is read on each call, so items
        // built at different times may differ.
        return ProgramItemFactory.createProgramItem(session, track, performerList,
                App.getEventManager().getTrendingIds().contains(session.getId()));
    }

    private ProgramItem createProgramItem(Performer performer) {
        // The flag is hard-coded to true because this overload is reached only from the
        // trending-performer list.
        return ProgramItemFactory.createProgramItem(performer, true);
    }


}
