/*
 * Accepts only inputs that compare strictly less than the fixed value: sign -1, equality rejected.
 */
package org.alrania.functors.predicate;

public class LessThanPredicate<T extends Comparable<T>> extends ComparisonPredicate<T> {

    public LessThanPredicate(T value) {
        super(value, -1, false);
    }

    public static <E extends Comparable<E>> LessThanPredicate<E> newInstance(E value) {
        return new LessThanPredicate<E>(value);
    }

}
