/*
 * Checks Name: a change must pass validation, fire exactly one property event and report whether
 * it changed anything. Validation covers blank names, characters from a configurable illegal set
 * and custom validators. A failed change leaves the old value in place. NameValidatorStore looks
 * validators up by class, and NameSorter orders names with null first.
 */
package org.alrania.util.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class NameTest {

	@Test
	public void aNameChangeIsValidatedAndObserved() {
		// Per this file's tests, a Name built with false refuses a blank name, while one built
		// with true accepts null.
		Name name = new Name("old", false);
		final List<PropertyChangeEvent> events = new ArrayList<>();
		name.addPropertyChangeListener(events::add);
		assertTrue(name.setName("new"));
		// Setting the current value again returns false and fires no event.
		assertFalse(name.setName("new"));
		assertEquals(1, events.size());
		assertEquals(Name.PROPERTY_NAME, events.get(0).getPropertyName());
		assertEquals("old", events.get(0).getOldValue());
		assertEquals("new", events.get(0).getNewValue());
	}

	@Test
	public void validationErrors() {
		Name name = new Name(false);
		name.setIllegalCharacters("/:");
		try {
			name.setName(" ");
			throw new AssertionError("took a blank name");
		} catch (IllegalNameException expected) {
			// A blank string " " counts as empty.
			assertEquals("The name cannot be empty.", expected.getMessage());
		}
		try {
			name.setName("a/b");
			throw new AssertionError("took an illegal char");
		} catch (IllegalNameException expected) {
			// The message lists the illegal set, and the exception keeps the attempted name.
			assertEquals("Illegal name: a/b. The name cannot contain any of the following characters: /:", expected.getMessage());
			assertEquals("a/b", expected.getAttemptedName());
		}
		// Failed attempts leave the name as it was, the empty string it started with.
		assertEquals("", name.getName());
		Name optional = new Name(true);
		optional.setIllegalCharacters("/:");
		optional.setName(null);

		NameValidator noDigits = candidate -> {
			if (candidate.matches(".*\\d.*")) {
				throw new IllegalNameException("No digits", candidate);
			}
		};
		Name validated = new Name("abc", noDigits);
		try {
			validated.setName("a1");
			throw new AssertionError("the validator was bypassed");
		} catch (IllegalNameException expected) {
			// The custom validator's message is followed by ". Illegal name: a1".
			assertEquals("No digits. Illegal name: a1", expected.getMessage());
		}
		new DefaultNameValidator().validateName("anything");
	}

	@Test
	public void validatorStoreAndSorter() {
		NameValidator validator = new DefaultNameValidator();
		NameValidatorStore store = NameValidatorStore.getInstance();
		store.put(Name.class, validator);
		// The lookup finds the validator registered for Name when given an anonymous subclass of
		// Name, and returns null for a type with nothing registered.
		assertSame(validator, store.get(new Name("x") {
		}));
		assertNull(store.get(Nameable.class));

		List<Name> names = new ArrayList<>(Arrays.asList(new Name("b"), new Name("A"), new Name((String) null)));
		names.sort(new NameSorter<Name>(true));
		// The null name sorts first, and "A" comes before "b".
		assertNull(names.get(0).getName());
		assertEquals("A", names.get(1).getName());
		names.sort(new NameSorter<Name>(false));
		// "A" stays before "b" with the flag set to false as well.
		assertEquals("A", names.get(1).getName());
	}
}
