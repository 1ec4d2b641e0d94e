/*
 * Factory for Guava predicates on enum constants: is tests for one constant by identity, isIn
 * tests membership in an EnumSet, and the negated forms wrap these with Predicates.not.
 */
package org.alrania.functors.predicate;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import java.util.EnumSet;

public abstract class EnumPredicate<E extends Enum<E>> implements Predicate<E> {

    public static <T extends Enum<T>> Predicate<T> is(T value) {
        return new Is<T>(value);
    }

    public static <T extends Enum<T>> Predicate<T> isNot(T value) {
        return Predicates.not(is(value));
    }

    public static <T extends Enum<T>> Predicate<T> isIn(EnumSet<T> values) {
        return new IsIn<T>(values);
    }

    public static <T extends Enum<T>> Predicate<T> isNotIn(EnumSet<T> values) {
        return Predicates.not(isIn(values));
    }

    private static final class Is<T extends Enum<T>> extends EnumPredicate<T> {
        private final T value;

        public Is(T value) {
            this.value = value;
        }

        @Override
        public boolean apply(T arg0) {
            // Enum constants are singletons, so the identity check == gives the same answer as
            // equals.
            return arg0 == value;
        }

    }

    private static final class IsIn<T extends Enum<T>> extends EnumPredicate<T> {
        private final EnumSet<T> values;

        public IsIn(EnumSet<T> values) {
            // The set is kept, not copied, so later changes to it change what this predicate
            // accepts.
            this.values = values;
        }

        @Override
        public boolean apply(T arg0) {
            return values.contains(arg0);
        }

    }
}
