package org.alrania.util.name;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Name Validator store.
 */
public final class NameValidatorStore {

    // Singleton instance
    private static final NameValidatorStore instance = new NameValidatorStore();

    /**
     * Map of (K) class -> (V) validator mappings.
     */
    private final Map<Class<? extends Nameable>, NameValidator> validators;

    /**
     * Create a new instance.
     */
    private NameValidatorStore() {
        this.validators = Maps.newHashMap();
    }

    /**
     * Store a validator for a given nameable class.
     *
     * @param clazz class that the validator will be used with
     * @param validator validator instance
     */
    public void put(Class<? extends Nameable> clazz, NameValidator validator) {
        // A later put for the same class replaces the earlier validator, and null values are
        // allowed.
        this.validators.put(clazz, validator);
    }

    /**
     * Get the validator for a given nameable class. The exact class is used - no
     * inheritance checking is done.
     *
     * @param clazz class to check.
     * @return the validator instance associated with the class or null if none is found
     */
    public NameValidator get(Class<? extends Nameable> clazz) {
        return this.validators.get(clazz);
    }

    /**
     * Get the validator for a given nameable object. Inheritance checking will be
     * done to check for assignability of the class of the given object.
     *
     * @param o object to check
     * @return the validator instance associated with the object or null if none is found
     */
    public NameValidator get(Nameable o) {
        Preconditions.checkNotNull(o, "o");
        Class<? extends Nameable> clazz = o.getClass();
        NameValidator validator = this.validators.get(clazz);

        // Check for assignability if we didn't find the class
        if (validator == null) {
            // HashMap iteration order is unspecified, so when several stored supertypes match,
            // which validator is returned is arbitrary.
            for (Class key : this.validators.keySet()) {
                // This is a raw Class check and matches interfaces as well as superclasses.
                if (key.isAssignableFrom(clazz)) {
                    validator = this.validators.get(key);
                    break;
                }
            }
        }

        return validator;
    }

    /**
     * Gets the singleton instance.
     *
     * @return singleton instance
     */
    public static NameValidatorStore getInstance() {
        // One shared store for the whole JVM. The map is a plain HashMap, so concurrent put and
        // get calls are not synchronized.
        return instance;
    }
}
