/*
 * Snapshots progress on an operation with a known number of items. The constructor fixes the
 * percentage and a linear time-left estimate at the moment it runs. That estimate spreads the time
 * elapsed so far evenly over the items processed and extends it to the items left. Section,
 * message format and whether the text includes the estimate live in volatile fields and can change
 * later; getMessage and toString rebuild the text from them on each call.
 */
package org.alrania.integration.server.progress;

import com.google.common.base.Preconditions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.alrania.system.ArgCheck;

public final class QuantityBasedProgressMessage implements OperationProgressMessage {
    private final long processedQuantity;
    private final long totalQuantity;
    private final long timeOfEstimate;
    private final long estimatedTimeLeft;
    private final int percentageDone;
    /**
     * Formats the estimated end time as hours:minutes:seconds in the default time zone for the
     * time-left text.
     */
    private final DateFormat timeMarker;
    private volatile boolean includeTimeEstimateInMessage;
    private volatile String messageFormat;
    private volatile String section;


    public QuantityBasedProgressMessage(final String section, final long startTime, final long totalQuantity,
            final long processed) {

        ArgCheck.checkNotEmpty(section, "section");
        ArgCheck.checkPositive(startTime, "startTime");

        this.messageFormat = "%d / %d";
        this.timeMarker = new SimpleDateFormat("HH:mm:ss");
        this.includeTimeEstimateInMessage = false;

        this.processedQuantity = processed;
        this.totalQuantity = totalQuantity;
        // Must be set before estimateTimeLeft runs, since the estimate is measured from this
        // moment.
        this.timeOfEstimate = System.currentTimeMillis();
        this.estimatedTimeLeft = estimateTimeLeft(startTime, totalQuantity, processed);
        this.percentageDone = QuantityBasedProgressMessage.calculatePercentageDone(totalQuantity, processed);
        setSection(section);
    }

    private long estimateTimeLeft(final long startTime, final long totalQuantity, final long processed) {
        ArgCheck.checkNotNegative(totalQuantity, "totalQuantity");
        ArgCheck.checkNotNegative(processed, "processedQuantity");
        // Processed may not exceed the total; anything more fails here with
        // IllegalArgumentException before any value is computed.
        Preconditions.checkArgument(totalQuantity >= processed, "totalQuantity must be >= processedQuantity");

        // Checked first, so a finished job reports 0 even when nothing was processed because the
        // total was 0.
        if (processed == totalQuantity) {
            return 0;
        }
        // -1 means no estimate: no time has passed since the start, or nothing is processed yet,
        // which would also divide by zero.
        if (this.timeOfEstimate <= startTime || processed == 0) {
            return -1;
        }

        // Example: started 10 000 ms ago with 50 of 200 items done gives 200 ms per item, times
        // 150 left, so 30 000 ms.
        final double timePerOperationInMillis = (double) (this.timeOfEstimate - startTime) / processed;
        final double timeLeftInMillis = timePerOperationInMillis * (totalQuantity - processed);
        return (long) timeLeftInMillis;
    }

    private static int calculatePercentageDone(final long totalQuantity, final long processedQuantity) {
        // An empty job counts as complete and avoids division by zero.
        if (totalQuantity == 0) {
            return 100;
        }
        if (processedQuantity == 0) {
            return 0;
        }
        // Multiplying before dividing keeps integer precision: 1 of 3 gives 100 / 3 = 33. The
        // result stays within 0 to 100 because processed cannot exceed the total.
        return (int) (100 * processedQuantity / totalQuantity);
    }

    @Override
    public String getSection() {
        return this.section;
    }

    public void setSection(final String section) {
        ArgCheck.checkNotEmpty(section, "section");
        this.section = section;
    }

    public void setMessageFormat(final String f) {
        ArgCheck.checkNotEmpty(f, "f cannot be null or empty");
        this.messageFormat = f;
    }

    public void setIncludeTimeEstimateInMessage(final boolean include) {
        this.includeTimeEstimateInMessage = include;
    }

    @Override
    public Date getEstimatedEndTime() {
        if (this.estimatedTimeLeft < 0) {
            return null;
        }
        // The end is the moment of the estimate plus the time left, for example 30 000 ms after
        // construction.
        return new Date(this.timeOfEstimate + this.estimatedTimeLeft);
    }

    @Override
    public long getEstimatedTimeLeftInSeconds() {
        // An unknown estimate stays -1; integer division would make it 0, which means done.
        return this.estimatedTimeLeft < 0 ? -1 : this.estimatedTimeLeft / 1000;
    }

    @Override
    public int getPercentageDone() {
        return this.percentageDone;
    }

    @Override
    public String getMessage() {
        // The format receives processed and total in that order as longs; the default gives "50 /
        // 200", and a custom format must accept those two arguments.
        String message = String.format(this.messageFormat, this.processedQuantity, this.totalQuantity);
        if (this.includeTimeEstimateInMessage) {
            message += " " + getTimeLeftMessage();
        }
        return message;
    }

    private String getTimeLeftMessage() {
        if (this.estimatedTimeLeft < 0) {
            return "Cannot give a time estimate";
        }
        if (this.estimatedTimeLeft == 0) {
            return "Done";
        }
        // Trace: 3 723 000 ms is 3 723 s, which is 62 min and 3 s, which is 1 h and 2 min with 0
        // days, giving "0D 1H 2m 3 s".
        final long secondsLeft = this.estimatedTimeLeft / 1000;
        final long minutesLeft = secondsLeft / 60;
        final long secondsLeftClippedToLast60 = secondsLeft - (minutesLeft * 60);
        final long hoursLeft = minutesLeft / 60;
        final long minutesLeftClippedToLast60 = minutesLeft - (hoursLeft * 60) ;
        final long daysLeft = hoursLeft / 24;
        return String.format("Expect to be done in %dD %dH %dm %d s (at %s)", daysLeft, hoursLeft - (daysLeft * 24),
                minutesLeftClippedToLast60, secondsLeftClippedToLast60, this.timeMarker.format(getEstimatedEndTime()));
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
