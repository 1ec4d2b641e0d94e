/*
 * Accepts inputs that compare less than or equal to the fixed value, via sign -1 with equality
 * allowed.
 */
package org.alrania.functors.predicate;

public class LessThanOrEqualToPredicate<T extends Comparable<T>> extends ComparisonPredicate<T> {

    public LessThanOrEqualToPredicate(T value) {
        super(value, -1, true);
    }

    public static <E extends Comparable<E>> LessThanOrEqualToPredicate<E> newInstance(E value) {
        return new LessThanOrEqualToPredicate<E>(value);
    }

}
