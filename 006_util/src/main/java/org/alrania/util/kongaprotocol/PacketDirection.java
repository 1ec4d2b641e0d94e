/*
 * Identifies packet direction; the request sender writes the id as one byte.
 */
package org.alrania.util.kongaprotocol;

public enum PacketDirection {
    Request(0), Response(1);

    private final int id;

    private PacketDirection(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

}
