/*
 * Tests inputs for equality with a fixed non-null value, checked at construction.
 */
package org.alrania.functors.predicate;

import com.google.common.base.Predicate;

public class EqualityPredicate<T> implements Predicate<T> {

    private final T value;

    public EqualityPredicate(T value) {
        if (value == null) {
            throw new NullPointerException("value");
        }

        this.value = value;
    }

    public static <E> EqualityPredicate<E> newInstance(E value) {
        return new EqualityPredicate<E>(value);
    }

    @Override
    public boolean apply(T arg0) {
        // Calling equals on the stored value lets a null input return false rather than throw.
        return value.equals(arg0);
    }

}
