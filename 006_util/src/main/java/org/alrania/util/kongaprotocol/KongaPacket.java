package org.alrania.util.kongaprotocol;

/**
 * Konga packet consisting of command requests or results. <br>
 * All packets must implement this interface through this class in order to make
 * the protocol utilities class useful.
 */
public class KongaPacket {

    private final String moduleName;

    public KongaPacket(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleName() {
        return this.moduleName;
    }

    /**
     * The start and end markers are 5 characters each. The fixed offsets in KongaProtocolUtils
     * depend on those lengths.
     */
    public String getProtocolName() {
        return KongaProtocolUtils.KONGA;
    }

    public String getProtocolEndString() {
        return KongaProtocolUtils.AGNOK;
    }

    public int getProtocolVersion() {
        // The only version the request decoder accepts.
        return 1;
    }
}
