/*
 * Numbers HTTP methods by declaration order (GET is 0, CONNECT is 6), so reordering the constants
 * changes their ids. fromId throws for any other number.
 */
package org.alrania.util.http;

public enum HttpVerb {

    GET,
    HEAD,
    POST,
    PUT,
    DELETE,
    TRACE,
    CONNECT;

    public int getId() {
        return ordinal();
    }
    
    public static HttpVerb fromId(int i) {
        for (HttpVerb verb : values()) {
            if (i == verb.getId()) {
                return verb;
            }
        }
        throw new IllegalArgumentException("Unknown id: " + i);
    }
}
