package org.alrania.util.name;

/**
 * Common interface for defining naming rules.
 */
public interface NameValidator {

    /**
     * Validate the specified name. Throws IllegalNameException if the name is
     * not valid.
     *
     * @param name name to validate
     * @throws IllegalNameException name is not valid
     */
    public void validateName(String name)
            throws IllegalNameException;
}
