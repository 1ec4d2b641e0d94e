/*
 * Runs an external command as a child process and fails if it exits with a non-zero status. While
 * the caller waits for the exit, two threads copy the process's error and standard output streams
 * line by line into in-memory writers. The collected error text goes into the message of the
 * thrown exception.
 */
package org.alrania.integration.server.services;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.commons.lang.StringUtils;

class ProcessRunner {

    public final String[] cmds;

    public ProcessRunner(String[] cmds) {

        // The array is copied, so later changes by the caller to its own array do not change the
        // command that runs.
        this.cmds = cmds.clone();
    }

    public void run() throws Exception {

        StringWriter errWriter = new StringWriter();
        StringWriter outWriter = new StringWriter();

        Process process = Runtime.getRuntime().exec(cmds);

        StreamGobbler errGobbler = new StreamGobbler(process.getErrorStream(), new PrintWriter(errWriter));

        StreamGobbler outGobbler = new StreamGobbler(process.getInputStream(), new PrintWriter(outWriter));

        // Both streams are drained on their own threads, because a child whose output pipe fills
        // and is never read can block and never exit.
        Thread errThread = new Thread(errGobbler);
        Thread outThread = new Thread(outGobbler);
        errThread.start();
        outThread.start();
        // Closing standard input gives a child that reads input an end of stream instead of
        // leaving it waiting.
        process.getOutputStream().close();

        // The reader threads are joined, so the error text in the message is complete.
        int exitStatus = process.waitFor();
        errThread.join();
        outThread.join();
        if (exitStatus != 0) {
            throw new Exception("The process " + StringUtils.join(cmds, " ") + " returned a non-zero exit value: "
                            + exitStatus + ". Reported errors: " + errWriter.toString());
        }
    }

    /**
     * StreamGobbler copies the lines of a stream of an external process to a writer.
     */
    private static class StreamGobbler implements Runnable {

        private final InputStream stream;
        private final PrintWriter writer;

        public StreamGobbler(final InputStream stream, final PrintWriter writer) {

            this.stream = stream;
            this.writer = writer;
        }

        @Override
        public void run() {

            try (final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream))) {

                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    writer.println(line);
                }

            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
