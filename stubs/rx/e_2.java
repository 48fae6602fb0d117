// Stand-in: RxJava 1's Observable under the obfuscated name that the app's code uses; each member
// hands on to the rx.Observable operator named beside it.
package rx;

import java.util.List;

import rx.b.f;
import rx.functions.Func1;
import rx.functions.Func2;

/** An {@link Observable} with the obfuscated operator names. */
public class e_2<T> extends Observable<T> {
    /** Wraps the source, which emits on each subscription. */
    public e_2(Observable<T> source) {
        super(source::unsafeSubscribe);
    }

    /** from */
    public static <T> e_2<T> a(Iterable<? extends T> items) {
        return new e_2<>(from(items));
    }

    /** subscribeOn */
    public final e_2<T> a(Scheduler scheduler) {
        return new e_2<>(subscribeOn(scheduler));
    }

    /** toSortedList */
    public final e_2<List<T>> a(Func2<? super T, ? super T, Integer> sortFunction) {
        return new e_2<>(toSortedList(sortFunction));
    }

    /** filter */
    public final e_2<T> e(Func1<? super T, Boolean> predicate) {
        return new e_2<>(filter(predicate));
    }

    /** flatMap */
    public final <R> e_2<R> f(f<? super T, ? extends Observable<? extends R>> func) {
        return new e_2<>(flatMap(func));
    }

    /** first */
    public final e_2<T> f() {
        return new e_2<>(first());
    }

    /** flatMapIterable */
    public final <R> e_2<R> g(Func1<? super T, ? extends Iterable<? extends R>> func) {
        return new e_2<>(flatMapIterable(func));
    }

    /** map */
    public final <R> e_2<R> h(Func1<? super T, ? extends R> func) {
        return new e_2<>(map(func));
    }

    /** distinctUntilChanged */
    public final e_2<T> i() {
        return new e_2<>(distinctUntilChanged());
    }
}
