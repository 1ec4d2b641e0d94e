package org.alrania.util.name;

import java.util.Comparator;

import org.alrania.lang.KongaStringUtils;

/**
 * Compares two nameables by sorting their names.
 *
 */
public final class NameSorter<T extends Nameable> implements Comparator<T> {

    /**
     * Comparator used for the names.
     */
    private final Comparator<String> order;

    /**
     * @param caseInsensitive if true will compare case-insensitive,
     *                          by using String.CASE_INSENSITIVE_ORDER
     *                          false will use KongaStringUtils.NATURAL_ORDER,
     *                          which knows about numbers and sorts them
     *                          numerically rather than alphabetically
     */
    public NameSorter(boolean caseInsensitive) {
        // The chosen comparator is fixed for the sorter's life.
        this.order = caseInsensitive ? String.CASE_INSENSITIVE_ORDER
                                     : KongaStringUtils.NATURAL_ORDER;
    }

    /**
     * Compares the names of two nameables. A null name is compared as "".
     *
     * @throws NullPointerException if either nameable is null
     */
    @Override
    public int compare(T thisOne, T anotherOne) {
        // Since the contract of this method says we can throw NPE when
        // something is null, we don't bother to protect against this
        return this.order.compare(getName(thisOne), getName(anotherOne));
    }

    private static String getName(Nameable nameable) {
        String name = nameable.getName();
        // Mapping null to "" lets nameables with null names sort together with empty names, ahead
        // of any non-empty name.
        return (name != null) ? name : "";
    }
}
