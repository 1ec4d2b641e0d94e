/*
 * Base for ordering predicates that compare each input to a fixed value.
 */
package org.alrania.functors.predicate;

import com.google.common.base.Predicate;

public abstract class ComparisonPredicate<T extends Comparable<T>> implements Predicate<T> {

    private final T value;
    private final int sign;
    private final boolean acceptEqual;

    protected ComparisonPredicate(T value, int sign, boolean acceptEqual) {
        this.value = value;
        this.sign = sign;
        this.acceptEqual = acceptEqual;
    }

    @Override
    public final boolean apply(T arg0) {
        final int comparison = arg0.compareTo(value);
        // signum maps compareTo to -1, 0 or +1; with sign -1 and acceptEqual, input 3 against 5
        // passes, as does 5.
        return Integer.signum(comparison) == sign || comparison == 0 && acceptEqual;
    }
}
