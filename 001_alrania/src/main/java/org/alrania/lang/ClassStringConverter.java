package org.alrania.lang;

/**
 * Converts a class name into a Class that must be clazz or a subtype of it.
 */
public class ClassStringConverter<E> extends StringConverter<Class<E>> {

    private final Class<E> clazz;

    public static <T> ClassStringConverter<T> of(Class<T> clazz) {
        return new ClassStringConverter<T>(clazz);
    }

    public ClassStringConverter(Class<E> clazz) {
        this.clazz = clazz;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public Class<E> apply(String arg0) {
        // TO_CLASS gives a raw Class, so asSubclass yields a Class<E> rather than Class<? extends E>
        return TO_CLASS.apply(arg0).asSubclass(clazz);
    }

}
