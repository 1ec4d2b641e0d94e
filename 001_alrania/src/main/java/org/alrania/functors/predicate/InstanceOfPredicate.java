/*
 * Accepts inputs that are instances of the given class or its subtypes; isInstance returns false
 * for null.
 */
package org.alrania.functors.predicate;

import com.google.common.base.Predicate;

public class InstanceOfPredicate implements Predicate<Object> {

    private final Class<?> clazz;

    public InstanceOfPredicate(Class<?> clazz) {
        this.clazz = clazz;
    }

    @Override
    public boolean apply(Object input) {
        return this.clazz.isInstance(input);
    }

}
