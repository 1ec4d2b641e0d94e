/*
 * One progress update for an operation: section name, message text, percentage done and time
 * estimates.
 */
package org.alrania.integration.server.progress;

import java.util.Date;

public interface OperationProgressMessage {

    String getSection();

    String getMessage();

    int getPercentageDone();

    long getEstimatedTimeLeftInSeconds();

    Date getEstimatedEndTime();
}
