package org.alrania.lang;

import java.lang.reflect.Constructor;

public final class KongaClassUtils {

    /**
     * Searches public constructors only and returns the first whose single parameter type is
     * argumentClass or a supertype of it, so that it accepts an argument of argumentClass. The
     * order from getConstructors is unspecified, so with several matches the choice is arbitrary.
     * Returns null when none match.
     */
    public static <T> Constructor<T> getSingleArgumentConstructor(Class<T> fromClass,
            Class<?> argumentClass) {
        for (Constructor<?> constructor : fromClass.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length == 1 && types[0].isAssignableFrom(argumentClass)) {
                @SuppressWarnings("unchecked")
                Constructor<T> result = (Constructor<T>) constructor;
                return result;
            }
        }
        return null;
    }

    /**
     * Returns null when the class has no public no-argument constructor.
     */
    public static <T> Constructor<T> getNoArgumentConstuctor(Class<T> fromClass) {
        for (Constructor<?> constructor : fromClass.getConstructors()) {
            if (constructor.getParameterTypes().length == 0) {
                @SuppressWarnings("unchecked")
                Constructor<T> result = (Constructor<T>) constructor;
                return result;
            }
        }
        return null;
    }

    private KongaClassUtils() {
        // do nothing
    }
}
