/*
 * Receives ProgressEvent notifications when tracked work starts, each time it is updated, and when
 * it ends.
 */
package org.alrania.util.progress;

import java.util.EventListener;

public interface ProgressListener extends EventListener
{
	void progressStarted(ProgressEvent progressEvent);
	void progressEnded(ProgressEvent progressEvent);
	void progressUpdated(ProgressEvent progressEvent);
}
