/*
 * Checks that CachedGuidToIdMapper answers repeated GUID and id lookups from its cache, filled
 * from a single call to the wrapped mapper. Results that are null still reach the wrapped mapper
 * every time. A counting stub that knows one source with id 7 stands in for the wrapped mapper.
 */
package org.alrania.integration.server.idmappings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.alrania.integration.data.entity.EntityType;
import org.alrania.integration.data.entity.IntegrationEntityId;
import org.alrania.integration.data.entity.id.SourceId;
import org.junit.Test;

public class CachedGuidToIdMapperTest {

	private static final SourceId SOURCE = new SourceId("6f1c2a3b-0000-4000-8000-000000000001");

	/** Knows one source, and counts the calls that reach it. */
	private static final class OneSource implements GuidToIdMapper {
		/**
		 * Each call that reaches the stub adds an entry, so the tests can count what the cache let
		 * through.
		 */
		final List<String> calls = new ArrayList<>();

		@Override
		public Long getId(IntegrationEntityId guid) {
			calls.add("id " + guid);
			// Only the one known source maps to 7; any other GUID gives null.
			return guid.equals(SOURCE) ? 7L : null;
		}

		@Override
		public IntegrationEntityId getGuid(EntityType type, long id) {
			calls.add("guid " + id);
			return type == EntityType.Source && id == 7 ? SOURCE : null;
		}

		@Override
		public void setGuidForItem(EntityType type, long id, IntegrationEntityId guid) {
		}

		@Override
		public void deleteItem(EntityType type, long id) {
		}

		@Override
		public void deleteItem(IntegrationEntityId guid) {
		}
	}

	@Test
	public void eachLookupIsCachedBothWays() throws Exception {
		OneSource source = new OneSource();
		CachedGuidToIdMapper mapper = new CachedGuidToIdMapper(source);
		// Only the first lookup reaches the stub. An equal GUID built from the same text and the
		// reverse lookup for id 7 are both answered from the cache, so one call is counted.
		assertEquals(Long.valueOf(7), mapper.getId(SOURCE));
		assertEquals(Long.valueOf(7), mapper.getId(new SourceId(SOURCE.toString())));
		assertEquals(SOURCE, mapper.getGuid(EntityType.Source, 7));
		assertEquals(1, source.calls.size());
	}

	@Test
	public void anUnknownGuidGivesNull() throws Exception {
		OneSource source = new OneSource();
		CachedGuidToIdMapper mapper = new CachedGuidToIdMapper(source);
		SourceId unknown = new SourceId("6f1c2a3b-0000-4000-8000-000000000002");
		// Null results are not cached. Each lookup of the unknown GUID reaches the stub, and so
		// does the target lookup, making three calls.
		assertNull(mapper.getId(unknown));
		assertNull(mapper.getId(unknown));
		assertNull(mapper.getGuid(EntityType.Target, 7));
		assertEquals(3, source.calls.size());
		try {
			// A SourceId cannot be built from text that is not a GUID; it throws
			// IllegalArgumentException.
			new SourceId("not-a-guid");
			throw new AssertionError("took text that is no GUID");
		} catch (IllegalArgumentException expected) {
		}
	}
}
