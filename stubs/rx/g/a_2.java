// Stand-in: RxJava 1's Schedulers under the obfuscated name that the app's code uses.
package rx.g;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/** Hands on to {@link Schedulers}. */
public final class a_2 {
    private a_2() {
    }

    /** The io scheduler, as {@link Schedulers#io()}. */
    public static Scheduler c() {
        return Schedulers.io();
    }
}
