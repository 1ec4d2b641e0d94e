package org.alrania.util.name;

/**
 * Default name validator for use when no rules need to be validated.
 */
public class DefaultNameValidator implements NameValidator {

    /**
     * Accepts every name, including null and empty.
     */
    @Override
    public void validateName(String name) throws IllegalNameException {

    }
}
