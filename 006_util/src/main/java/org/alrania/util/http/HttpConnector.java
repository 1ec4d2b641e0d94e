/*
 * Describes an HTTP request target: its URL, verb, HttpProperties flags and request headers, each
 * held as a readable, settable property.
 */
package org.alrania.util.http;

public interface HttpConnector {

    public static final String REQUEST_HEADERS = "http_request_headers";

    String getUrl();
    void setUrl(String url);

    HttpProperties getHttpProperties();
    void setHttpProperties(HttpProperties httpProperties);

    HttpVerb getHttpVerb();
    void setHttpVerb(HttpVerb verb);

    String getRequestHeaders();
    
    void setRequestHeaders(String requestHeaders);

}
