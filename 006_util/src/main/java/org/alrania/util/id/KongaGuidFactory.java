/*
 * Parses a String source into a KongaGuid; any other source, null included, gets a random one.
 */
package org.alrania.util.id;

public class KongaGuidFactory implements KongaIDFactory {

    @Override
    public KongaID createID(Object source) {
        if (source instanceof String) {
            return KongaGuid.createGuid((String)source);
        } else {
            return KongaGuid.createGuid();
        }
    }
}
