package org.alrania.util.properties;

import java.io.File;
import java.io.IOException;

/**
 * Creates ReadOnlyProperties from a classpath resource or a file.
 */
public abstract class ReadOnlyPropertiesFactory {

	/*
	 * @param resourcePath	path to the desired property file resource
	 * @return				the ReadOnlyProperties associated to said resource
	 */
	public abstract ReadOnlyProperties load(String resourcePath) throws IOException;

	/**
	 * Loads properties from the given file; IO failures are thrown to the caller.
	 */
	public abstract ReadOnlyProperties load(File file) throws IOException;

	/*
	 * @return				a new instance of ReadOnlyPropertiesFactory
	 */
	public static ReadOnlyPropertiesFactory newInstance() {
		return new FactoryImpl();
	}

	/**
	 * Each load builds a new instance and reads the source again.
	 */
	private static class FactoryImpl extends ReadOnlyPropertiesFactory {

		@Override
		public ReadOnlyProperties load(File file) throws IOException {
			return new DefaultReadOnlyProperties(file);
		}

		@Override
		public ReadOnlyProperties load(String resourcePath) throws IOException {
			return new DefaultReadOnlyProperties(resourcePath);
		}

	}

}
