/*
 * Picks the restarter for the running operating system. Windows and Linux each get their own
 * subclass, and any other system makes getRestarter throw UnsupportedOperationException naming the
 * os.name property.
 */
package org.alrania.integration.server.services;

import org.apache.commons.lang.SystemUtils;

/**
 * Restarts the server in an abstract manner.
 */
public abstract class ServerRestarter {


    public static ServerRestarter getRestarter(){

        if(SystemUtils.IS_OS_WINDOWS){
            return new WindowsServerRestarter();
        }else if (SystemUtils.IS_OS_LINUX){
            return new LinuxServerRestarter();

        }else {
            throw new UnsupportedOperationException("Unsupported operating system: " + System.getProperty("os.name"));
        }
    }

 	public abstract void restartServer() throws ServerServiceException;
}
