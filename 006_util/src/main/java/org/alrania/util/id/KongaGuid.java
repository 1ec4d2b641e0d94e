package org.alrania.util.id;

import java.math.BigInteger;
import java.util.UUID;

/**
 * An id backed by a {@link UUID}. The encapsulated value does not make any
 * sense. It is a unique number.
 */
public final class KongaGuid extends KongaID {

    private final UUID uuid;

    public static KongaGuid createGuid() {
        return new KongaGuid();
    }

    /**
     * A string not in UUID form is rejected by UUID.fromString with an IllegalArgumentException.
     */
    public static KongaGuid createGuid(String stringRep) {
        if (stringRep == null) {
            throw new IllegalArgumentException("stringRep cannot be null.");
        }
        return new KongaGuid(stringRep);
    }

    private KongaGuid() {
        this.uuid = UUID.randomUUID();
    }

    private KongaGuid(String stringRep) {
        this.uuid = UUID.fromString(stringRep);
    }

    // override Object methods
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof KongaGuid) {
            return this.uuid.equals(((KongaGuid)other).uuid);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

    @Override
    public String toString() {
        return uuid.toString();
    }

    /**
     * The value of this object is got by converting the MSB and LSB of this
     * object into binary values, concatenating them and returning them as bytes.
     * 
     * @return The GUID as bytes.
     */
    public byte[] getBytes() {
        // Each half goes through BigInteger as a signed value, so toByteArray yields its minimal
        // two's-complement form of 1 to 8 bytes; the result length therefore varies, e.g. a half
        // equal to 0 gives a single byte.
        byte[] msb = new BigInteger(String.valueOf(uuid.getMostSignificantBits())).toByteArray();
        byte[] lsb = new BigInteger(String.valueOf(uuid.getLeastSignificantBits())).toByteArray();
        byte[] buffer = new byte[msb.length + lsb.length];
        System.arraycopy(msb, 0, buffer, 0, msb.length);
        // The lsb bytes start right after the msb bytes, so the boundary between them depends on
        // the msb length.
        System.arraycopy(lsb, 0, buffer, msb.length, lsb.length);
        return buffer;
    }
}
