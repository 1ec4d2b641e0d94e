/*
 * Holds one driver's name, class, subprotocol and identifier quotes without change. The
 * constructor is package-private, so instances come from the builder in this package, whose
 * build() demands a name and a class but lets subprotocol and quotes stay null.
 */
package org.alrania.integration.database.driver;

import org.alrania.integration.database.BeginEndQuote;

/**
 * A JDBC driver as JdbcDrivers.conf describes it. Built by {@link JdbcDriverDesriptorBuilder}.
 */
public final class JdbcDriverDescriptor {
	private final String name;
	private final String driverClass;
	private final String subprotocol;
	private final BeginEndQuote quotes;

	JdbcDriverDescriptor(String name, String driverClass, String subprotocol, BeginEndQuote quotes) {
		this.name = name;
		this.driverClass = driverClass;
		this.subprotocol = subprotocol;
		this.quotes = quotes;
	}

	public String getName() {
		return name;
	}

	public String getDriverClass() {
		return driverClass;
	}

	public String getSubprotocol() {
		return subprotocol;
	}

	public BeginEndQuote getQuotes() {
		return quotes;
	}
}
