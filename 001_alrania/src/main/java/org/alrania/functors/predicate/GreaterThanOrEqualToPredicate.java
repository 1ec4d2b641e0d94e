/*
 * Accepts inputs that compare greater than or equal to the fixed value, via sign +1 with equality
 * allowed.
 */
package org.alrania.functors.predicate;

public class GreaterThanOrEqualToPredicate<T extends Comparable<T>> extends ComparisonPredicate<T> {

    public GreaterThanOrEqualToPredicate(T value) {
        super(value, +1, true);
    }

    public static <E extends Comparable<E>> GreaterThanOrEqualToPredicate<E> newInstance(E value) {
        return new GreaterThanOrEqualToPredicate<E>(value);
    }

}
