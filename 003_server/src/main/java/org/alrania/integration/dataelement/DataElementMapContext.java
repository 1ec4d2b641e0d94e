package org.alrania.integration.dataelement;

import java.util.Map;

/**
 * A {@link DataElementContext} over a map from element names to values.
 */
public final class DataElementMapContext implements DataElementContext {
	private final Map<String, String> values;

	public DataElementMapContext(Map<String, String> values) {
		// The map is kept as given, so later changes to it show in lookups.
		this.values = values;
	}

	@Override
	public String getValue(String name) {
		// A name mapped to null and a name not in the map both give null.
		return values.get(name);
	}
}
