/*
 * Moves HttpProperties in and out of a StringKeyValuePairs store under the three key constants
 * that HttpProperties declares. createProperties reads each flag with false as the default.
 * applyProperties writes all three flags back into the same store.
 */
package org.alrania.util.http;

import org.alrania.collections.StringKeyValuePairs;

public final class HttpPropertiesSupport {

    private final StringKeyValuePairs data;

    public HttpPropertiesSupport(StringKeyValuePairs data) {
        this.data = data;
    }

    public HttpProperties createProperties() {
        return new HttpProperties(
                data.getBoolean(HttpProperties.ENABLE_CONTENT_ENCODING, false),
                data.getBoolean(HttpProperties.ENABLE_CHUNKED_TRANSFER_ENCODING, false),
                data.getBoolean(HttpProperties.SEND_EXPECT_100_CONTINUE, false)
        );
    }

    public void applyProperties(HttpProperties properties) {
        data.putBoolean(HttpProperties.ENABLE_CONTENT_ENCODING, properties.isContentEncodingEnabled());
        data.putBoolean(HttpProperties.ENABLE_CHUNKED_TRANSFER_ENCODING, properties.isChunkedTransferEncodingEnabled());
        data.putBoolean(HttpProperties.SEND_EXPECT_100_CONTINUE, properties.isSendingExpect100Continue());
    }
}
