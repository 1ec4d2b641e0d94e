package org.alrania.util.name;

import org.apache.commons.lang.StringUtils;

/**
 * This exception is thrown when a name that isn't legal is attempted
 * to be set on a Name instance.
 */
public class IllegalNameException extends RuntimeException {
    private String message;
    private final String attemptedName;
    private final String illegalCharacters;

    /**
     * Constructor.
     *
     * @param message the exception message to report
     */
    public IllegalNameException(String message) {
        this(message, null, null);
    }

    /**
     * Constructor.
     *
     * @param message        the exception message top report
     * @param attemptedName  the illegal name that generated the exception
     */
    public IllegalNameException(String message, String attemptedName) {
        this(message, attemptedName, null);
    }

    /**
     * Constructor.
     * <p>
     * If the <CODE>message</CODE> parameter is supplied, it is <I>combined</i> with
     * the attempted name and illegal characters by <CODE>getMessage()</CODE>.
     *
     * @param message          the exception message to report
     * @param attemptedName    the illegal name that generated the exception
     * @param illegalCharacters the illegal characters that caused the exception
     */
    public IllegalNameException(String message, String attemptedName, String illegalCharacters) {
        // The message is trimmed, so a message of only spaces counts as absent in getMessage and
        // getFormattedMessage.
        if (message != null) {
            this.message = message.trim();
        }
        this.attemptedName = attemptedName;
        this.illegalCharacters = illegalCharacters;
    }

    /**
     * Gets the name that caused the exception.
     *
     * @return the illegal name that caused the exception
     */
    public String getAttemptedName() {
        return this.attemptedName;
    }

    /**
     * Gets the illegal characters for the name that caused the exception.
     *
     * @return the illegal characters for the name that attempted
     *         name
     */
    public String getIllegalCharacters() {
        return this.illegalCharacters;
    }

    /**
     * Returns the detailed message including the supplied, attempted and
     * illegal characters.
     *
     */
    @Override
    public String getMessage() {
        // Blank parts are skipped. Illegal characters are reported only together with an attempted
        // name, and a result with no parts is an empty string, not null.
        boolean messageExists = StringUtils.isNotBlank(this.message);
        boolean attemptedNameExists = StringUtils.isNotBlank(this.attemptedName);
        boolean illegalCharsExist = StringUtils.isNotBlank(this.illegalCharacters);

        StringBuffer sb = new StringBuffer();

        if (messageExists) {
            sb.append(this.message);
        }

        if (attemptedNameExists) {
            // This avoids a double period when the message already ends in ".".
            if (messageExists && !this.message.endsWith(".")) {
                sb.append(". ");
            } else if (messageExists) {
                sb.append(" ");
            }

            sb.append("Illegal name: ");
            sb.append(this.attemptedName);

            if (illegalCharsExist) {
                sb.append(". The name cannot contain any of the following characters: ");
                sb.append(this.illegalCharacters);
            }
        }

        return sb.toString();
    }

    /**
     * Returns the detailed message, the same as {@link #getMessage()}.
     *
     */
    @Override
    public String toString() {
        return getMessage();
    }

    /**
     * Returns the detailed message, including the supplied, attempted and illegal
     * characters, with line breaks between the parts.
     */
    public String getFormattedMessage() {
        boolean messageExists = !StringUtils.isBlank(this.message);
        boolean attemptedNameExists = !StringUtils.isBlank(this.attemptedName);
        boolean illegalCharsExist = !StringUtils.isBlank(this.illegalCharacters);

        StringBuffer sb = new StringBuffer();

        if (messageExists) {
            sb.append(this.message);
        }

        if (attemptedNameExists) {
            if (messageExists) {
                sb.append("\n");
            }

            sb.append("Illegal name: ");
            sb.append(this.attemptedName);

            if (illegalCharsExist) {
                sb.append("\nThe name cannot contain any of the following characters:\n");
                sb.append(this.illegalCharacters);
            }
        }

        return sb.toString();
    }
}
