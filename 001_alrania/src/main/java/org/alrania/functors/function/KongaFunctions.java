package org.alrania.functors.function;

import com.google.common.base.Function;

/**
 * Static factories for stateless Guava functions; each call returns a new instance.
 */
public final class KongaFunctions {

    /**
     * Returns a function that casts its input to the given type, or returns null if the input is
     * not an instance of the type. Unlike {@link #strictCast}, this function does not throw
     * {@code ClassCastException}.
     * 
     * @param clazz
     *            the type to cast objects to
     * @return a cast function that returns null in the case it cannot be cast
     */
    public static <T> Function<Object, T> cast(Class<T> clazz) {
        return new Cast<T>(clazz);
    }

    /**
     * Returns a function that strictly casts its input to the given type. If the function's input
     * cannot be cast, a {@code ClassCastException} is thrown.
     * 
     * @param clazz
     *            the type to cast objects to
     * @return a strict cast function
     */
    public static <T> Function<Object, T> strictCast(Class<T> clazz) {
        return new StrictCast<T>(clazz);
    }

    /**
     * The result is the constant's declared name, not its toString(); a null input throws
     * NullPointerException.
     */
    public static <E extends Enum<E>> Function<E, String> enumName() {
        return new EnumNameFunction<E>();
    }

    /**
     * Never returns null; a null input gives false.
     */
    public static Function<?, Boolean> notNull() {
        return new NotNullFunction();
    }

    /**
     * A null input throws NullPointerException when unboxed.
     */
    public static Function<Boolean, Boolean> reverseBoolean() {
        return new ReverseBooleanFunction();
    }

    private static class Cast<T> implements Function<Object, T> {
        private final Class<T> clazz;

        public Cast(Class<T> clazz) {
            this.clazz = clazz;
        }

        @Override
        public T apply(Object from) {
            // isInstance is false for null, so a null input yields null rather than an exception.
            return clazz.isInstance(from) ? clazz.cast(from) : null;
        }
    }

    private static class StrictCast<T> implements Function<Object, T> {
        private final Class<T> clazz;

        public StrictCast(Class<T> clazz) {
            this.clazz = clazz;
        }

        @Override
        public T apply(Object from) {
            // Class.cast lets null through, so only a non-null input of the wrong type throws
            // ClassCastException.
            return clazz.cast(from);
        }
    }

    private static class EnumNameFunction<E extends Enum<E>> implements Function<E, String> {
        @Override
        public String apply(E input) {
            return input.name();
        }
    }

    private static class NotNullFunction implements Function<Object, Boolean> {
        @Override
        public Boolean apply(Object input) {
            return input != null;
        }
    }

    private static class ReverseBooleanFunction implements Function<Boolean, Boolean> {
        @Override
        public Boolean apply(Boolean input) {
            return !input;
        }
    }

    private KongaFunctions() {
        // do nothing
    }
}
