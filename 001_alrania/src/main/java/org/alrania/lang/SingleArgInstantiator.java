/*
 * Creates an instance of a class through a single-argument constructor, trying a preferred list of
 * parameter types in order.
 */
package org.alrania.lang;

import java.lang.reflect.Constructor;

public class SingleArgInstantiator<T> {
	public static <E> SingleArgInstantiator<E> create(final Class<E> class1) {
		return new SingleArgInstantiator<E>(class1);
	}

	private final Class<T>	clazz;
	private Class<?>[]		argTypesInOrderToLook;
	private Object[]		args;

	public SingleArgInstantiator(final Class<T> clazz) {
		this.clazz = clazz;
	}

	public void setArgumentTypesInOrderToLookFor(final Class<?>... types) {
		this.argTypesInOrderToLook = types;
	}

	public void setArguments(final Object... args) {
		this.args = args;
	}

	/**
	 * Both setters must run first: argument i goes to the constructor looked up for type i, so the
	 * arrays pair by position. The first type that yields a constructor wins; if none does, null
	 * is returned.
	 */
	public T instantiate() throws Exception {
		for (int i = 0; i < argTypesInOrderToLook.length; ++i) {
			Constructor<T> constructor = KongaClassUtils.getSingleArgumentConstructor(clazz, argTypesInOrderToLook[i]);
			if (constructor != null) {
				return constructor.newInstance(args[i]);
			}
		}

		return null;
	}

}
