// Stand-in: RxJava 1's Func1 under the obfuscated name that the app's code uses.
package rx.b;

import rx.functions.Func1;

/** A function of one argument, as {@link Func1}. */
public interface f<T, R> extends Func1<T, R> {
}
