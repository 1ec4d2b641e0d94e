/*
 * Authenticates an external caller against the users table, then holds that user, the password
 * value and an admin flag together with a database connection that is reopened on demand. forCall
 * opens the connection, validates the credentials and hands the connection to the new instance.
 * Permission checks go through an access controller built on that connection on first use. Closing
 * the connection or calling dispose drops both the connection and the controller, and the next
 * call that needs them opens a fresh connection.
 */
package org.alrania.integration.server;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.lang.StringUtils;
import org.alrania.db.KongaDbUtils;
import org.alrania.integration.data.access.Permission;
import org.alrania.integration.data.entity.IntegrationEntityId;
import org.alrania.integration.server.accesscontrol.AccessController;
import org.alrania.integration.server.accesscontrol.ServerAccessException;
import org.alrania.integration.server.accesscontrol.User;
import org.alrania.integration.server.authentication.AuthenticateUser;
import org.alrania.integration.server.db.ServerDbInfo;
import org.alrania.integration.server.db.trandb.AccessControllerFactory;
import org.alrania.integration.server.db.trandb.UsersTab;
import org.alrania.integration.server.idmappings.GuidToIdDbMapper;
import org.alrania.integration.server.idmappings.GuidToIdMapper;
import org.alrania.system.Disposable;

/** Context for handling external API calls. */
public final class ExternalApiSupport implements Disposable {
	
	private Connection tranDbConn;
	private final User user;
	private final String md5Pwd;
	private final boolean admin;
	private AccessController ac; 
	
	public static ExternalApiSupport forCall(String uname, String pwd)
			throws ServerAccessException {
		// Stays false until the new instance owns the connection; until then the finally block
		// closes it, so a bad login or SQL error does not leak it.
		boolean connectionIsAttached = false;
		final Connection conn = openConnectionToBackend();
		try {
			final UsersTab usersTab = new UsersTab(conn);
			final User user = usersTab.getUser(uname, pwd);
			if (user == null) {
				throw new ServerAccessException("Invalid user name and/or password.");
			}
			final ExternalApiSupport support = new ExternalApiSupport(conn, user, pwd);
			connectionIsAttached = true;
			return support;
		} catch (SQLException e) {
			throw new ServerAccessException("Failed to validate the connecting user.", e);
		} finally {
			if (!connectionIsAttached) {
				KongaDbUtils.close(conn);
			}
		}
	}
	
	private static Connection openConnectionToBackend() throws ServerAccessException {
		try {
			return ServerDbInfo.getTranDbConnectionInfo().getConnection();
		} catch (SQLException e) {
			throw new ServerAccessException("Failed to connect to the server database.", e);
		}
	}
	
	public static void safeDispose(ExternalApiSupport ctx) {
		if (ctx != null) {
			ctx.dispose();
		}
	}
	
	private ExternalApiSupport(Connection conn, User u, String pwdMd5) {
		this.tranDbConn = conn;
		this.user = u;
		this.md5Pwd = pwdMd5;
		// Admin status is decided once, here, with the open connection, and is not rechecked after
		// a reconnect.
		this.admin = AuthenticateUser.isValidAdminUser(u.getName(), pwdMd5, conn);
	}
	
	public User getUser() {
		return user;
	}
	
	public boolean isAdmin() {
		return admin;
	}
	
	/**
	 * The name compares case-insensitively and the password exactly; StringUtils.equals treats two
	 * nulls as equal.
	 */
	public boolean isSameCredentials(String uname, String pwd) {
		return user.getName().equalsIgnoreCase(uname) && StringUtils.equals(md5Pwd, pwd);
	}
	
	/**
	 * The controller is kept until the connection is closed; after that, the next call reopens the
	 * connection and builds a new controller on it.
	 */
	public synchronized AccessController getAccessController() throws ServerAccessException {
		if (ac == null) {
			if (tranDbConn == null) {
				tranDbConn = openConnectionToBackend();
			}
			ac = new AccessControllerFactory(tranDbConn).newController();
		}
		return ac;
	}
	
	public synchronized void closeConnectionToBackendDatabase() {
		KongaDbUtils.close(tranDbConn);
		tranDbConn = null;
		ac = null;
	}
	
	/**
	 * Admins get true without touching the database; any other check may open a connection.
	 */
	public boolean hasPermission(IntegrationEntityId entityId, Permission perm) throws ServerAccessException {
		if (admin) {
			return true;
		}
		return getAccessController().hasPermission(user, entityId, perm);
	}
	
	public void verifyPermission(IntegrationEntityId entityId, Permission perm) throws ServerAccessException {
		if (!hasPermission(entityId, perm)) {
			throw new ServerAccessException("The user " + user.getName() + " does not have " + perm +
					" permission to the " + entityId.getEntityType());
		}
	}
	
	public synchronized Connection getTranDbConnection() throws ServerAccessException {
		if (tranDbConn == null) {
			tranDbConn = openConnectionToBackend();
		}
		return tranDbConn;
	}
	
	/**
	 * Each call wraps the current connection in a new mapper, opening a connection first if it was
	 * closed.
	 */
	public synchronized GuidToIdMapper getIdMapper() throws ServerAccessException {
		return new GuidToIdDbMapper(getTranDbConnection());
	}
	
	public void dispose() {
		closeConnectionToBackendDatabase();
	}
}
