/*
 * Logical AND of predicates: parts are tested in order, stopping at the first rejection; with no
 * parts every input passes.
 */
package org.alrania.functors.predicate;

import com.google.common.base.Predicate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class AllPredicate<T> implements Predicate<T> {

    private final Collection<Predicate<? super T>> parts;

    public AllPredicate(Predicate<? super T>... predicates) {
        // Arrays.asList wraps the varargs array, so writes to that array change this predicate.
        parts = Arrays.asList(predicates);
    }

    public AllPredicate(Collection<Predicate<? super T>> predicates) {
        parts = new ArrayList<Predicate<? super T>>(predicates);
    }

    @Override
    public boolean apply(T arg0) {
        for (Predicate<? super T> pred : parts) {
            if (!pred.apply(arg0))
                return false;
        }
        return true;
    }
}
