package cz.alrenex.a4e.domain.factory;

import android.support.annotation.NonNull;

import cz.alrenex.a4e.domain.model.Performer;
import cz.alrenex.a4e.domain.model.ProgramItem;
import cz.alrenex.a4e.domain.model.Session;
import cz.alrenex.a4e.domain.model.Track;

import java.util.Collections;
import java.util.List;

/** Creates the {@link ProgramItem} of a session or of a performer. */
public final class ProgramItemFactory {
    private ProgramItemFactory() {
    }

    /**
     * Creates the item of a session.
     * @param session Session
     * @param track Track of the session
     * @param performers Performers of the session
     * @param trending Whether the session is trending
     */
    public static ProgramItem createProgramItem(@NonNull Session session, Track track,
                                                @NonNull List<Performer> performers, boolean trending) {
        return new ProgramItem(session.getName(), session.getFrom(), session.getTo(), track, performers,
                session.getLikes(), trending);
    }

    /**
     * Creates the item of a performer.
     * @param performer Performer
     * @param trending Whether the performer is trending
     */
    public static ProgramItem createProgramItem(@NonNull Performer performer, boolean trending) {
        return new ProgramItem(performer.getName(), null, null, null, Collections.singletonList(performer),
                performer.getLikes(), trending);
    }
}
