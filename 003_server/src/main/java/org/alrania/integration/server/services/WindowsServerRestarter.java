package org.alrania.integration.server.services;

/**
 * Restarts the Windows server.
 */
class WindowsServerRestarter extends ServerRestarter{
    private static final String APACHE 	        = "Alrania Apache Server";
    private static final String PROCESS_ENGINE 	= "Alrania Process Engine";
    
    @Override
    public void restartServer() throws ServerServiceException {
        // Both services are stopped before either is started. A failing stop is passed over, as a
        // service that is already stopped makes net fail; the first failing start skips the rest.
        try {
            stopService(APACHE);
            stopService(PROCESS_ENGINE);
            startService(APACHE);
            startService(PROCESS_ENGINE);
        } catch (Exception e) {
            // Any failure, including a non-zero exit from net, is wrapped with its message kept.
            throw new ServerServiceException("Failed to restart the Alrania server: " + e.getMessage(), e);
        }
    }
    
    private void stopService(String serviceName) throws Exception {
        // Runs "net stop <name>"; the service name goes in as one argument.
        String[] cmds = { "net", "stop", serviceName };
        try {
            new ProcessRunner(cmds).run();
        } catch (Exception e) {
            // Already stopped; a service that could not be stopped fails when it is started.
        }
    }
    
    
    private void startService(String serviceName) throws Exception  {
        String[] cmds = { "net", "start", serviceName };
        new ProcessRunner(cmds).run();
    }
    
    
}
