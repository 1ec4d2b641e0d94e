/*
 * Reports the fixed server version 1.3.0, build 1, as a BuildVersion. The class holds only
 * constants and cannot be instantiated.
 */
package org.alrania.integration.server.version;

import org.alrania.util.version.BuildVersion;
import org.alrania.util.version.Version;

public final class ServerVersion {
	private static final int MAJOR = 1;
	private static final int MINOR = 3;
	private static final int PATCH = 0;
	private static final int BUILD = 1;

	public static Version getServerVersion() {
		return new BuildVersion(MAJOR, MINOR, PATCH, BUILD);
	}

	private ServerVersion() {}
}
