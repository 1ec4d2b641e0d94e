package org.alrania.integration.database.driver;

import org.alrania.integration.database.BeginEndQuote;

/**
 * Collects a driver's values and builds its {@link JdbcDriverDescriptor}; reset() clears them
 * for the next driver.
 */
public final class JdbcDriverDesriptorBuilder {
	private String name;
	private String driverClass;
	private String subprotocol;
	private BeginEndQuote quotes;

	/**
	 * build() does not clear anything, so without reset() a value from the previous driver carries
	 * into the next one that lacks it.
	 */
	public JdbcDriverDesriptorBuilder reset() {
		name = null;
		driverClass = null;
		subprotocol = null;
		quotes = null;
		return this;
	}

	public JdbcDriverDesriptorBuilder name(String name) {
		this.name = name;
		return this;
	}

	public JdbcDriverDesriptorBuilder driverClass(String driverClass) {
		this.driverClass = driverClass;
		return this;
	}

	public JdbcDriverDesriptorBuilder subprotocol(String subprotocol) {
		this.subprotocol = subprotocol;
		return this;
	}

	public JdbcDriverDesriptorBuilder quotes(BeginEndQuote quotes) {
		this.quotes = quotes;
		return this;
	}

	/**
	 * @throws IllegalStateException if the driver has no name or no class
	 */
	public JdbcDriverDescriptor build() {
		// Only name and class are required; a missing subprotocol or quotes goes into the
		// descriptor as null.
		if (name == null || driverClass == null) {
			// The missing value shows as null in the text, e.g. "(name a, class null)".
			throw new IllegalStateException("A JDBC driver needs a name and a class (name " + name + ", class " + driverClass + ").");
		}
		return new JdbcDriverDescriptor(name, driverClass, subprotocol, quotes);
	}
}
