package org.alrania.util.name;

/**
 * Implemented by parts which can have a name.
 */
public interface Nameable {

    /**
     * Gets the name of this nameable instance.
     *
     * @return name
     */
    public String getName();
}
