package org.alrania.util.id;

/**
 * <tt>KongaIDFactory</tt> is responsible for producing <tt>KongaID</tt>
 * instances.
 */
public interface KongaIDFactory {

    /**
     * The meaning of source is up to each implementation.
     */
    KongaID createID(Object source);

}
