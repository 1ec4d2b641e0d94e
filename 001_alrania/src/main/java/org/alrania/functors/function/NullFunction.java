/*
 * A Guava function whose apply ignores its input and always returns null.
 */
package org.alrania.functors.function;

import com.google.common.base.Function;

public final class NullFunction<I, O> implements Function<I, O> {

    public static <U, V> Function<U, V> create() {
        return new NullFunction<U, V>();
    }

    @Override
    public O apply(I input) {
        return null;
    }

}
