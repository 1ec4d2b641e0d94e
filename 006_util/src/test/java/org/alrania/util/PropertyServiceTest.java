/*
 * Checks the event plumbing of the util package. PropertyService makes properties whose changes
 * reach both catch-all and per-name listeners. PropertyChangeManager drops events while it is
 * blocked. Listener managers fan one call out to every registered listener. HTTP settings are
 * written to and read from a string key-value store.
 */
package org.alrania.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.alrania.util.event.AbstractListenerManager;
import org.alrania.util.event.ListenerManager;
import org.alrania.util.event.ListenerManagerFactory;
import org.alrania.util.http.HttpProperties;
import org.alrania.util.http.HttpPropertiesSupport;
import org.alrania.util.http.HttpVerb;
import org.alrania.collections.StringKeyValuePairs;
import org.junit.Test;

public class PropertyServiceTest {

	@Test
	public void listenersHearPropertyChanges() {
		PropertyService service = new PropertyService(this);
		final List<PropertyChangeEvent> all = new ArrayList<>();
		final List<PropertyChangeEvent> sizes = new ArrayList<>();
		// A listener added without a name hears every property; the one added for "size" hears
		// only that property.
		service.addPropertyChangeListener(all::add);
		service.addPropertyChangeListener("size", sizes::add);

		DefaultProperty<Integer> size = service.newProperty("size", 1);
		size.setValue(2);
		// Setting the same value again fires nothing, so "sizes" gets exactly one event, from 1 to
		// 2.
		size.setValue(2);
		ListProperty<String> tags = service.newListProperty("tags");
		tags.add("a");
		tags.set(0, "b");
		tags.remove(0);

		assertEquals(1, sizes.size());
		assertEquals(1, sizes.get(0).getOldValue());
		assertEquals(2, sizes.get(0).getNewValue());
		// The event source is the object handed to the PropertyService constructor, not the
		// service itself.
		assertSame(this, sizes.get(0).getSource());
		// Four events in all: size 1 to 2, then add, set and remove on tags; creating a property
		// fires none. Index 2 is the set, and it carries whole-list snapshots, ["a"] before and
		// ["b"] after.
		assertEquals(4, all.size());
		assertEquals(List.of("a"), all.get(2).getOldValue());
		assertEquals(List.of("b"), all.get(2).getNewValue());
		assertEquals(2, service.getProperty("size").getValue());
		assertEquals("tags", service.getProperty("tags").getName());
		// An unknown property name throws IllegalArgumentException instead of returning null.
		try {
			service.getProperty("none");
			throw new AssertionError("found a property never made");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void propertyChangeManagerBlocksEvents() {
		PropertyChangeManager manager = new PropertyChangeManager(this);
		final List<PropertyChangeEvent> events = new ArrayList<>();
		manager.addPropertyChangeListener("p", events::add);
		// The event fired while blocked is dropped, not queued: after unblock only the second
		// event arrives.
		manager.block();
		manager.firePropertyChange("p", 1, 2);
		manager.unblock();
		manager.firePropertyChange("p", true, false);
		assertEquals(1, events.size());
		assertEquals(Boolean.FALSE, events.get(0).getNewValue());
		assertTrue(manager.hasListeners("p"));
	}

	public interface Greeter {
		void greet(String name);
	}

	@Test
	public void oneCallReachesEveryListener() {
		final List<String> heard = new ArrayList<>();
		// call() gives a notifier; each method called on it is passed to every listener added so
		// far, in the order they were added.
		ListenerManager<Greeter> manager = ListenerManagerFactory.create(Greeter.class);
		Greeter first = name -> heard.add("1 " + name);
		manager.add(first);
		manager.add(name -> heard.add("2 " + name));
		manager.call().greet("x");
		manager.remove(first);
		manager.call().greet("y");
		assertEquals(List.of("1 x", "2 x", "2 y"), heard);
		// The notifier compares equal to its manager, and hashes alike, so it is found in a
		// HashSet holding the manager.
		assertEquals(manager, manager.call());
		assertTrue(new HashSet<Object>(List.of(manager)).contains(manager.call()));

		AbstractListenerManager<Greeter> abstractManager = new AbstractListenerManager<Greeter>() {
			@Override
			protected Greeter createNotifier() {
				// The subclass supplies its own notifier, which loops over getListeners. Its entry
				// is heard at index 3 because three entries came before it.
				return name -> getListeners().forEach(g -> g.greet(name));
			}
		};
		abstractManager.add(name -> heard.add("3 " + name));
		abstractManager.call().greet("z");
		assertEquals("3 z", heard.get(3));
		abstractManager.removeAll();
		assertTrue(abstractManager.isEmpty());
	}

	@Test
	public void httpPropertiesGoThroughTheKeyValueStore() {
		StringKeyValuePairs data = new StringKeyValuePairs();
		HttpPropertiesSupport support = new HttpPropertiesSupport(data);
		// An empty store yields the default HttpProperties.
		assertEquals(new HttpProperties(), support.createProperties());
		support.applyProperties(new HttpProperties(true, false, true));
		// applyProperties writes each flag as the text "true" or "false" under the key constants.
		assertEquals("true", data.get(HttpProperties.SEND_EXPECT_100_CONTINUE));
		assertEquals(new HttpProperties(true, false, true), support.createProperties());
		// fromId is the inverse of getId.
		assertEquals(HttpVerb.POST, HttpVerb.fromId(HttpVerb.POST.getId()));
	}
}
