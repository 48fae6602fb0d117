package cz.alrenex.a4e.interactor;

import android.support.annotation.NonNull;
import android.util.Pair;

import cz.alrenex.a4e.domain.model.Event;
import cz.alrenex.a4e.domain.model.Performer;
import cz.alrenex.a4e.domain.model.Session;
import cz.alrenex.a4e.domain.model.Track;

import java.util.List;
import java.util.Set;

import rx.e_2;

/**
 * Reads the programme from the database. Where given, numberOfFavouringPeople keeps the sessions
 * with at least that many likes and limitedTo caps their number (negative for no cap).
 */
public interface IDatabaseInteractor {
    /** The event with its days, none when there are none */
    e_2<Event> obtainEventWithDays();

    /** Sessions favoured by the user, parent sessions left out */
    e_2<List<Pair<Session, Track>>> obtainAllNotParentSessionFavouredSessionTrackPairs();

    /** Performers of the session, with their tags */
    e_2<List<Performer>> obtainPerformersBelongingToSession(@NonNull String sessionId);

    /** Sessions whose parent is the given session */
    e_2<List<Pair<Session, Track>>> obtainAllSessionTrackPairsByParentId(@NonNull String parentSessionId);

    /** Sessions the performer performs in, for the performer dialog */
    e_2<List<Pair<Session, Track>>> obtainAllSessionTrackPairsByPerformerIdForDialog(@NonNull String performerId);

    /** Sessions whose name holds the filter, and whose track is one of ids unless ids is null */
    e_2<List<Pair<Session, Track>>> obtainFilteredSessionTrackPairs(@NonNull String filter, Set<String> ids);

    /** Sessions the performer performs in */
    e_2<List<Pair<Session, Track>>> obtainAllSessionTrackPairsByPerformerId(@NonNull String performerId);

    /** Sessions of the group */
    e_2<List<Pair<Session, Track>>> obtainSessionTrackPairsByGroupId(@NonNull String groupId);

    /** Sessions of the track */
    e_2<List<Pair<Session, Track>>> obtainAllSessionTrackPairsByTrackId(@NonNull String trackId);

    /** Sessions that haven't ended */
    e_2<List<Pair<Session, Track>>> obtainAllNotEndedSessionTrackPairs(int numberOfFavouringPeople, int limitedTo);

    /** All sessions */
    e_2<List<Pair<Session, Track>>> obtainAllSessionTrackPairs(int numberOfFavouringPeople, int limitedTo);

    /** Sessions that haven't ended, subsessions left out */
    e_2<List<Pair<Session, Track>>> obtainAllNotEndedSessionTrackPairsWithoutSubsessions(int numberOfFavouringPeople,
                                                                                          int limitedTo);

    /** All sessions, subsessions left out */
    e_2<List<Pair<Session, Track>>> obtainAllSessionTrackPairsWithoutSubsessions(int numberOfFavouringPeople,
                                                                                  int limitedTo);

    /** Sessions, parent sessions left out, the most liked first */
    e_2<List<Pair<Session, Track>>> obtainAllNotParentSessionTrendingSessionTrackPairs();

    /** Performers with their tags, the most liked first */
    e_2<List<Performer>> obtainTrendingPerformers();
}
