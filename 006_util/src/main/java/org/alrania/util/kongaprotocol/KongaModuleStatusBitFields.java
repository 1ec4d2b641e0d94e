package org.alrania.util.kongaprotocol;

/**
 * Fixed definitions of bit masks that can be used to query for the module
 * status sent back from a module in a Konga packet.
 */
public final class KongaModuleStatusBitFields {

    /** Status of module is not known. */
    public static final int rsUNDEFINED = 0;

    /** The module is stopped. */
    public static final int rsSTOPPED = 1;

    /** The module is running. */
    public static final int rsRUNNING = 2;

    /** The module is stopping. */
    public static final int rsSTOPPING = 4;

    /** The module has encountered an error. */
    public static final int rsERROR = 8;

    /** The module is running single-threaded. */
    public static final int rsSINGLE_THREAD = 16;

    /** This module does resource distribution. */
    public static final int rsRESOURCE_DISTRIBUTION = 32;

    /** The module encountered a resource distribution error. */
    public static final int rsRESOURCE_DISTRIBUTION_ERROR = 64;

    /** The module is disabled. */
    public static final int rsDISABLED = 128;

    /** The module is unreachable. */
    public static final int rsUNREACHABLE = 256;

    /** The module is starting. */
    public static final int rsSTARTING = 512;

    /**
     * Constants only, so no instances.
     */
    private KongaModuleStatusBitFields() {}
}
