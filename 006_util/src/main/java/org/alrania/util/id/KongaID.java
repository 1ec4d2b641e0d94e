package org.alrania.util.id;

import java.io.Serializable;

/**
 * Base class for value object ids.
 */
public abstract class KongaID implements Serializable {

    /**
     * Subclasses must define value equality, since ids are compared by value.
     */
    @Override
    public abstract boolean equals(Object obj);

    @Override
    public abstract int hashCode();

    /**
     * Checks if two ids are equal or both equal to {@code null}.
     * 
     * @param id1
     *            id 1
     * @param id2
     *            id 2
     * @return true if <code>id1</code> is equal to <code>id2</code>
     */
    public static boolean areEqual(KongaID id1, KongaID id2) {
        // Treats two nulls as equal and a null against a non-null as unequal.
        return id1 == null ? id2 == null : id1.equals(id2);
    }

}
