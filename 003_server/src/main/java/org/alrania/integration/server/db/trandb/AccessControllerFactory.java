/*
 * Builds AccessController instances whose group lookup, user and group permission lookups and
 * GUID-to-id mapper all read through the single Connection given to the constructor.
 */
package org.alrania.integration.server.db.trandb;

import com.google.common.base.Preconditions;

import java.sql.Connection;

import org.alrania.integration.server.accesscontrol.AccessController;
import org.alrania.integration.server.idmappings.GuidToIdDbMapper;

public class AccessControllerFactory
{
    private final Connection conn;

    public AccessControllerFactory(final Connection conn)
    {
        // A null connection fails here with a NullPointerException naming conn, instead of later
        // inside a lookup.
        Preconditions.checkNotNull(conn, "conn");

        this.conn = conn;
    }

    /**
     * Each call returns a new controller with new lookup objects; only the connection is shared.
     */
    public AccessController newController()
    {
        final AccessController controller = new AccessController();
        controller.setGroupLookup(new TranDbGroupLookup(conn));
        controller.setUserPermissionsLookup(
                new TranDbUserPermissionsLookup(conn));
        controller.setGroupPermissionsLookup(
                new TranDbGroupPermissionsLookup(conn));
        controller.setGuidToIdMapper(new GuidToIdDbMapper(conn));
        return controller;
    }
}
