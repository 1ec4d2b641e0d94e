import org.alrania.integration.data.access.Permission;
import org.alrania.integration.data.entity.id.SourceId;
import org.alrania.integration.server.ExternalApiSupport;
import org.alrania.integration.server.accesscontrol.ServerAccessException;
import org.alrania.integration.server.conf.ServerConfig;
import org.alrania.integration.server.db.LocationPasswordLookup;
import org.alrania.util.crypto.DigestUtils;

/**
 * Looks up the password of a deployed source for a user, as a caller of the libraries would:
 * the database settings come from ALRANIA_HOME/alrania.conf, the user must have READ on the
 * source.
 *
 *   java -cp ... example/Example.java USER PASSWORD SOURCE_GUID
 */
public class Example {
	public static void main(String[] args) throws Exception {
		// Both options fall back to the defaults given here, localhost and 5432, when the
		// configuration lacks them.
		System.out.println("TranDb at " + ServerConfig.getOption("DbInfo", "Server", "localhost") + ":"
				+ ServerConfig.getOption("DbInfo", "Port", 5432));
		// Fewer than three arguments fail here, before any connection is made.
		SourceId source = new SourceId(args[2]);
		// The password is passed as its MD5 hex digest, not as typed.
		ExternalApiSupport support = ExternalApiSupport.forCall(args[0], DigestUtils.getMd5DigestAsHexString(args[1]));
		try {
			// The user needs READ on the source. A ServerAccessException from here or from the
			// lookup is printed as a refusal below.
			support.verifyPermission(source, Permission.READ);
			LocationPasswordLookup lookup = new LocationPasswordLookup(support.getTranDbConnection());
			// The lookup checks access for the same user again.
			lookup.enableAccessControl(support.getUser(), support.getAccessController());
			System.out.println(args[0] + " reads the password of source " + source + ": " + lookup.lookupPassword(source, null));
		} catch (ServerAccessException e) {
			System.out.println(args[0] + " is refused: " + e.getMessage());
		} finally {
			// Runs after a refusal and after any other exception, so the support object is always
			// disposed.
			support.dispose();
		}
	}
}
