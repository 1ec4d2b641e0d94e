package org.alrania.util.http;

/**
 * Some properties for the <i>HTTP</i> protocol which can be turned on (or off).
 */
public final class HttpProperties {

    /**
     * Key names under which HttpPropertiesSupport stores each flag.
     */
    public static final String ENABLE_CONTENT_ENCODING = "enable_content_encoding";
    public static final String ENABLE_CHUNKED_TRANSFER_ENCODING = "enable_chunked_transfer_encoding";
    public static final String SEND_EXPECT_100_CONTINUE = "send_expect_100_continue";

    /**
     * All flags are final, so an instance never changes after it is built; the no-argument
     * constructor turns every flag off.
     */
    private final boolean enableContentEncoding;
    private final boolean enableChunkedTransferEncoding;
    private final boolean sendExpect100Continue;

    public HttpProperties() {
        this(false, false, false);
    }

    public HttpProperties(boolean enableContentEncoding, boolean enableChunkedTransferEncoding, boolean sendExpect100Continue) {
        this.enableContentEncoding = enableContentEncoding;
        this.enableChunkedTransferEncoding = enableChunkedTransferEncoding;
        this.sendExpect100Continue = sendExpect100Continue;
    }

    /**
     * The "{@code Content-Encoding}" HTTP header is the header field that
     * indicates the encoding of the HTTP message body; usually compression.
     * 
     * @return {@code true} if Content Encoding is enabled; {@code false} if
     *         disabled
     */
    public boolean isContentEncodingEnabled() {
        return enableContentEncoding;
    }

    /**
     * The "{@code Transfer-Encoding: chunked}" HTTP header indicates that the
     * HTTP message body is to be sent in pieces.
     * 
     * @return {@code true} if Chunked Transfer Encoding is enabled; {@code
     *         false} if disabled
     */
    public boolean isChunkedTransferEncodingEnabled() {
        return enableChunkedTransferEncoding;
    }

    /**
     * The "{@code Expect: 100-continue}" HTTP header is sent when the client is
     * waiting for the server to validate the sent headers before it sends the
     * actual message body.
     * 
     * @return {@code true} if "Expect: 100-continue" header is used; {@code
     *         false} if not
     */
    public boolean isSendingExpect100Continue() {
        return sendExpect100Continue;
    }

    // override Object methods
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof HttpProperties) {
            HttpProperties that = (HttpProperties)obj;
            return this.enableContentEncoding == that.enableContentEncoding &&
                    this.enableChunkedTransferEncoding == that.enableChunkedTransferEncoding &&
                    this.sendExpect100Continue == that.sendExpect100Continue;
        } else {
            return false;
        }
    }
    @Override
    public int hashCode() {
        // Each true flag adds 0 and each false flag adds 1; e.g. all false gives
        // ((17*31+1)*31+1)*31+1 = 511440. Changing the mapping is fine as long as equals stays
        // consistent.
        int hash = 17;
        hash = hash * 31 + (enableContentEncoding ? 0 : 1);
        hash = hash * 31 + (enableChunkedTransferEncoding ? 0 : 1);
        hash = hash * 31 + (sendExpect100Continue ? 0 : 1);
        return hash;
    }

    @Override
    public String toString() {
        return "HttpProperties[enableContentEncoding=" + enableContentEncoding +
                ", enableChunkedTransferEncoding=" + enableChunkedTransferEncoding +
                ", sendExpect100Continue=" + sendExpect100Continue + "]";
    }
}
