/*
 * A progress message that only marks entry into a named section and measures nothing. Its
 * percentage and seconds left are -1 and its end time is null; the last two match what
 * QuantityBasedProgressMessage reports when it has no estimate.
 */
package org.alrania.integration.server.progress;

import com.google.common.base.Preconditions;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

public final class EnterNewSectionMessage implements OperationProgressMessage {
    private final String section;
    private final String message;

    public EnterNewSectionMessage(final String section) {
        // The one-argument form uses an empty message, which the checks allow; only the section
        // name must be non-empty.
        this(section, "");
    }

    public EnterNewSectionMessage(final String section, final String message) {
        Preconditions.checkArgument(StringUtils.isNotEmpty(section), "section");
        Preconditions.checkNotNull(message, "message");
        this.section = section;
        this.message = message;
    }

    @Override
    public String getSection() {
        return this.section;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public Date getEstimatedEndTime() {
        return null;
    }

    @Override
    public long getEstimatedTimeLeftInSeconds() {
        return -1;
    }

    @Override
    public int getPercentageDone() {
        return -1;
    }
}
