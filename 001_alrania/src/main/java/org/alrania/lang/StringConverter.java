/*
 * Guava Functions that parse a string into a value, offered as constants for the wrapper types and
 * Class, plus a factory for enums. builtIn resolves a converter in three steps: the wrapper-class
 * map, then any enum type, then Class itself; any other class gives null. None of the converters
 * keeps mutable state.
 */
package org.alrania.lang;

import com.google.common.base.Function;
import com.google.common.collect.Maps;

import java.util.Map;

public abstract class StringConverter<V> implements Function<String, V> {
	public static final StringConverter<String> IDENTITY = new StringConverter<String>() {
		public String apply(String from) {
			return from;
		}
	};

	/**
	 * Numeric converters pass the text to the wrapper valueOf methods, which throw
	 * NumberFormatException on text that does not parse.
	 */
	public static final StringConverter<Integer> TO_INT = new StringConverter<Integer>() {
		public Integer apply(String from) {
			return Integer.valueOf(from);
		}
	};

	public static final StringConverter<Long> TO_LONG = new StringConverter<Long>() {
		public Long apply(String from) {
			return Long.valueOf(from);
		}
	};

	public static final StringConverter<Short> TO_SHORT = new StringConverter<Short>() {
		public Short apply(String from) {
			return Short.valueOf(from);
		}
	};

	public static final StringConverter<Character> TO_CHAR = new StringConverter<Character>() {
		public Character apply(String from) {
			// Exactly one character is accepted; empty or longer text is rejected rather than
			// truncated.
			if (from.length() != 1) {
				throw new IllegalArgumentException("s must be of length 1 (was " + from.length() + ")");
			}
			return Character.valueOf(from.charAt(0));
		}
	};

	public static final StringConverter<Byte> TO_BYTE = new StringConverter<Byte>() {
		public Byte apply(String from) {
			return Byte.valueOf(from);
		}
	};

	public static final StringConverter<Float> TO_FLOAT = new StringConverter<Float>() {
		public Float apply(String from) {
			return Float.valueOf(from);
		}
	};

	public static final StringConverter<Double> TO_DOUBLE = new StringConverter<Double>() {
		public Double apply(String from) {
			return Double.valueOf(from);
		}
	};

	public static final StringConverter<Boolean> TO_BOOLEAN = new StringConverter<Boolean>() {
		public Boolean apply(String from) {
			// Never throws: text equal to "true" ignoring case gives true, anything else, null
			// included, gives false.
			return Boolean.valueOf(from);
		}
	};

	public static final StringConverter<Class> TO_CLASS = new StringConverter<Class>() {
		@SuppressWarnings("unchecked")
		public Class apply(String from) {
			try {
				return Class.forName(from);
			} catch (ClassNotFoundException e) {
				// Function.apply cannot declare the checked ClassNotFoundException, so it is
				// rethrown wrapped in a RuntimeException.
				throw new RuntimeException(e);
			}
		}
	};

	public static <E extends Enum<E>> StringConverter<E> toEnum(final Class<E> clazz) {
		return new StringConverter<E>() {
			public E apply(String from) {
				// The name must match a constant exactly, or Enum.valueOf throws
				// IllegalArgumentException.
				return Enum.valueOf(clazz, from);
			}
		};
	}

	/**
	 * Keyed by wrapper classes only, so primitive classes such as int.class miss here, are neither
	 * enums nor Class, and builtIn returns null for them.
	 */
	@SuppressWarnings("rawtypes")
	private static final Map<Class, StringConverter>	builtIn	= Maps.newHashMap();

	static {
		builtIn.put(Boolean.class, TO_BOOLEAN);
		builtIn.put(Byte.class, TO_BYTE);
		builtIn.put(Character.class, TO_CHAR);
		builtIn.put(Double.class, TO_DOUBLE);
		builtIn.put(Float.class, TO_FLOAT);
		builtIn.put(Integer.class, TO_INT);
		builtIn.put(Long.class, TO_LONG);
		builtIn.put(Short.class, TO_SHORT);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <T> StringConverter<T> builtIn(Class<T> clazz) {
		StringConverter<T> toReturn = builtIn.get(clazz);
		if (toReturn != null) {
			return toReturn;
		}
		if (clazz.isEnum()) {
			return toEnum((Class) clazz);
		}
		// Class is final, so this holds only for Class.class itself.
		if (Class.class.isAssignableFrom(clazz)) {
			return (StringConverter<T>) TO_CLASS;
		}

		return null;
	}
}
