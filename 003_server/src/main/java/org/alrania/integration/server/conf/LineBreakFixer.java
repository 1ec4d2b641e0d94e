package org.alrania.integration.server.conf;

import java.util.StringTokenizer;

import org.apache.commons.lang.SystemUtils;

/**
 * Ensures lines in configuration files use the appropriate line breaks for the operating system.
 */
final class LineBreakFixer {

    /**
     * Matches cross-platform configuration files to the operating system's native line breaks.
     *
     * @param text the configuration file to fix (as a string)
     *
     * @return fixed line breaks
     */
    public static String ensureCorrectLineBreaks(String text) {
        return SystemUtils.IS_OS_WINDOWS ? ensureWindowsLinebreaks(text) : ensureLinuxLinebreaks(text);
    }

    /**
     * Turns every lone \n into \r\n and leaves existing \r\n pairs as they are. A lone \r is kept.
     * For example, "a\nb\r\nc\r" becomes "a\r\nb\r\nc\r".
     */
    static String ensureWindowsLinebreaks(String in) {
        StringBuilder out = new StringBuilder();
        // Delimiters are returned as tokens, so each \r and \n is seen on its own.
        StringTokenizer toks = new StringTokenizer(in, "\r\n", true);
        boolean crFound = false;
        while (toks.hasMoreTokens()) {
            String tok = toks.nextToken();
            if (tok.equals("\r")) {
                // Two \r in a row: the first one is written and the second stays pending.
                if (crFound)
                    out.append("\r");
                else
                    crFound = true;
            } else if (tok.equals("\n")) {
                if (crFound)
                    crFound = false;
                // A pending \r is absorbed, so \r\n is never written as \r\r\n.
                out.append("\r\n");
            } else {
                if (crFound) {
                    out.append("\r");
                    crFound = false;
                }
                out.append(tok);
            }
        }
        // A \r at the end of the text is still pending and must not be lost.
        if (crFound)
            out.append("\r");
        return out.toString();
    }

    static String ensureLinuxLinebreaks(String in) {
        // Only \r\n pairs are changed; a lone \r is left as it is.
        return in.replaceAll("\\r\\n", "\n");
    }

    private LineBreakFixer() {
        // intentionally empty, non-instantiable
    }

}
