/*
 * Checks whether a name is usable as a Windows file name. A name is rejected if it is blank, if it
 * contains any of nine forbidden characters, or if the part before its first dot matches a
 * reserved device name, ignoring case. isValid runs these checks and returns a boolean. validate
 * runs the same checks in the same order and throws IllegalNameException instead.
 */
package org.alrania.util.file;

import java.text.MessageFormat;

import org.apache.commons.lang.StringUtils;
import org.alrania.util.name.IllegalNameException;

public final class WindowsFileNameValidator implements FileNameValidator {

    private static final char[] ILLEGAL_CHARS = { '\\', '/', ':', '?', '*', '"', '<', '>', '|' };

    /**
     * Returns a copy, so callers cannot change the array that the checks use.
     */
    public static final char[] illegalChars() {
        return ILLEGAL_CHARS.clone();
    }
    
    private static final String[] RESERVED_WORDS = { 
            "CON",  "PRN",  "AUX",  "NUL",
            "COM1", "COM2", "COM3", "COM4", "COM5", "COM6", "COM7", "COM8", "COM9",
            "LPT1", "LPT2", "LPT3", "LPT4", "LPT5", "LPT6", "LPT7", "LPT8", "LPT9"
        };
    
    public static final String[] reservedWords() {
        return RESERVED_WORDS.clone();
    }

    /**
     * This is a MessageFormat pattern whose {0} receives the character list; any replacement set
     * through the setter is parsed the same way.
     */
    private String illegalCharsPattern = "The filename may not contain any of the following characters: {0}";
    private String reservedNameMessage = getReservedNameMessage();

    public boolean isValid(String name) {
        if (StringUtils.isBlank(name)) {
            return false;
        }
        if (hasIllegalChars(name)) {
            return false;
        }
        if (isReservedWord(name)) {
            return false;
        }
        return true;
    }

    private boolean hasIllegalChars(String name) {
        for (char c : ILLEGAL_CHARS) {
            if (name.indexOf(c) != -1) {
                return true;
            }
        }
        return false;
    }

    private boolean isReservedWord(String name) {
        // Only the text before the first dot is compared, so "con.txt" and "Com1.a.b" are
        // reserved, while "console" is not.
        String baseName = StringUtils.substringBefore(name, ".");
        for (String word : RESERVED_WORDS) {
            if (word.equalsIgnoreCase(baseName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void validate(String name) throws IllegalNameException {
        // This test comes first, so the later checks never receive null.
        if (StringUtils.isBlank(name)) {
            throw new IllegalNameException("The name cannot be empty");
        }
        checkIllegalChars(name);
        checkReservedNames(name);
    }

    private void checkIllegalChars(String name) throws IllegalNameException {
        if (hasIllegalChars(name)) {
            // The list puts a space before each character, so the default message ends with a
            // double space followed by the nine characters.
            String message = MessageFormat.format(illegalCharsPattern, getIllegalCharsString());
            throw new IllegalNameException(message);
        }
    }

    private void checkReservedNames(String name) throws IllegalNameException {
        // NOTE: reserved word check for Windows is only done on base name;
        //       the filename extension is ignored
        if (isReservedWord(name)) {
            throw new IllegalNameException(reservedNameMessage);
        }
    }

    public void setIllegalCharactersMessagePattern(String illegalCharsPattern) {
        this.illegalCharsPattern = illegalCharsPattern;
    }

    public void setReservedNameMessage(String reservedNameMessage) {
        this.reservedNameMessage = reservedNameMessage;
    }

    private static String getReservedNameMessage() {
        return "The name is a reserved word on Windows";
    }

    private static String getIllegalCharsString() {
        StringBuilder builder = new StringBuilder();
        for (char c : ILLEGAL_CHARS) {
            builder.append(" ").append(c);
        }
        return builder.toString();
    }
}
