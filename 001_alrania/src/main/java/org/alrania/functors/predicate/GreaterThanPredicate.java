/*
 * Accepts only inputs that compare strictly greater than the fixed value: sign +1, equality
 * rejected.
 */
package org.alrania.functors.predicate;

public class GreaterThanPredicate<T extends Comparable<T>> extends ComparisonPredicate<T> {

    public GreaterThanPredicate(T value) {
        super(value, +1, false);
    }

    public static <E extends Comparable<E>> GreaterThanPredicate<E> newInstance(E value) {
        return new GreaterThanPredicate<E>(value);
    }

}
