/*
 * Drives AccessController through lookups backed by in-memory maps, so the permission rules can be
 * tested without a database: administrators, owners, how denials and allows from the user and the
 * groups combine, and caching.
 */
package org.alrania.integration.server.accesscontrol;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alrania.integration.data.access.Permission;
import org.alrania.integration.data.access.Permissions;
import org.alrania.integration.data.entity.EntityType;
import org.alrania.integration.server.data.EntityDescriptor;
import org.junit.Before;
import org.junit.Test;

public class AccessControllerTest {

	private static final EntityDescriptor ITEM = new EntityDescriptor(EntityType.Source, 5);
	private static final Group STAFF = new Group(2, "staff");
	private static final Group ADMINS = new Group(0, "admins");

	private final Map<Long, Permissions> userPermissions = new HashMap<>();
	private final Map<Long, Permissions> groupPermissions = new HashMap<>();
	private final Map<Long, List<Group>> groups = new HashMap<>();
	private AccessController controller;

	@Before
	public void controller() {
		controller = new AccessController();
		// A user or group with no entry gets empty Permissions, allowing and denying nothing.
		controller.setUserPermissionsLookup((user, entity) -> userPermissions.getOrDefault(user.getDatabaseId(), new Permissions()));
		controller.setGroupPermissionsLookup((group, entity) -> groupPermissions.getOrDefault(group.getDatabaseId(), new Permissions()));
		controller.setGroupLookup(user -> groups.getOrDefault(user.getDatabaseId(), Collections.<Group> emptyList()));
	}

	/**
	 * Bits: 1 READ, 2 WRITE, 4 EXECUTE, 8 DELETE, 16 CHANGE_PERMISSIONS, 32 OWNER.
	 */
	private static Permissions code(int allow, int deny) {
		return new Permissions(Permission.fromBitCode(allow), Permission.fromBitCode(deny));
	}

	private boolean may(long userId, Permission permission) {
		return controller.hasPermission(new User(userId, "u" + userId), ITEM, permission);
	}

	@Test
	public void adminsMayDoAnything() {
		// User id -1 passes without any rows or groups.
		assertTrue(may(-1, Permission.DELETE));
		groups.put(10L, Arrays.asList(ADMINS));
		// Membership in group 0 alone makes a user an administrator.
		assertTrue(may(10, Permission.DELETE));
		// With no rows and no groups, nothing is allowed.
		assertFalse(may(11, Permission.READ));
	}

	@Test
	public void ownersKeepReadAndChangePermissions() {
		// The owner is denied READ, CHANGE_PERMISSIONS and DELETE.
		userPermissions.put(10L, code(32, 1 | 16 | 8));
		// READ and CHANGE_PERMISSIONS hold for the owner despite the denial, while the DELETE
		// denial holds.
		assertTrue(may(10, Permission.READ));
		assertTrue(may(10, Permission.CHANGE_PERMISSIONS));
		assertFalse(may(10, Permission.DELETE));
		// WRITE is neither allowed nor denied, yet the owner gets it.
		assertTrue(may(10, Permission.WRITE));
	}

	@Test
	public void denialsComeBeforeAllows() {
		// The user allows READ and WRITE and denies EXECUTE; staff allows EXECUTE and DELETE and
		// denies WRITE.
		groups.put(10L, Arrays.asList(STAFF));
		userPermissions.put(10L, code(1 | 2, 4));
		groupPermissions.put(STAFF.getDatabaseId(), code(4 | 8, 2));
		assertFalse(may(10, Permission.EXECUTE)); // the user's denial over a group's allow
		assertFalse(may(10, Permission.WRITE)); // a group's denial over the user's allow
		assertTrue(may(10, Permission.READ)); // the user's allow
		assertTrue(may(10, Permission.DELETE)); // a group's allow
		assertFalse(may(10, Permission.CHANGE_PERMISSIONS)); // nobody allows it
	}

	@Test
	public void cachedAnswersLastUntilCleared() {
		userPermissions.put(10L, code(1, 0));
		assertTrue(may(10, Permission.READ));
		// The map changes, but the first answer stays in the cache.
		userPermissions.put(10L, code(0, 1));
		assertTrue(may(10, Permission.READ));
		controller.clearCaches();
		// After clearCaches the lookup runs again and sees the denial.
		assertFalse(may(10, Permission.READ));
	}
}
