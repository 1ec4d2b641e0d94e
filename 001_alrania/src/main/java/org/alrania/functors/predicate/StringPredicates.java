package org.alrania.functors.predicate;

import com.google.common.base.Predicate;

/**
 * Static factory holder for string predicates; not instantiable.
 */
public final class StringPredicates {

    /**
     * Returns a predicate which returns true for any string starting with another string, and
     * returns false for any other string or null.
     * 
     * @param value
     *            the string to test for at the beginning of tested strings
     */
    public static Predicate<String> startsWith(final String value) {
        return new Predicate<String>() {
            @Override
            public boolean apply(final String input) {
                // The null check lets null inputs give false; an empty value accepts every
                // non-null string.
                return input != null && input.startsWith(value);
            }
        };
    }

    private StringPredicates() {
    }
}
