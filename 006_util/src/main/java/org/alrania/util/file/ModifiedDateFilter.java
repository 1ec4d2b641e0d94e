package org.alrania.util.file;

import java.io.File;
import java.util.Date;

/**
 * Filters on modification time in milliseconds since the epoch, with inclusive bounds.
 */
public class ModifiedDateFilter extends AbstractDateBasedFileFilter {
	
	/**
	 * Constructor.
	 * 
	 * <p>Example:
	 * <pre>
	 *     Start Date  | End Date    | Resulting Filter
	 *   ==============+=============+==========================
	 *     null        | null        | No filter
	 *     null        | after now   | All files before now
	 *     null        | before now  | All files before end time
	 *     before now  | null        | All files after start time
	 *     after now   | after now   | All files between start and end time
	 * </pre></p>
	 * 
	  * @param startDate the lower bound date, may be <code>null</code>
	  * @param endDate the upper bound date, may be <code>null</code>
	  * @throws IllegalArgumentException if <code>startDate</code> 
	  * 			is not before <code>endDate</code>
	 */
	public ModifiedDateFilter(Date startDate, Date endDate) {
		super(startDate, endDate);
	}

	@Override
	protected long getTimestamp(File file) {
		// lastModified returns 0 when the time cannot be read. Such a file passes any end bound
		// and is rejected by any positive start bound.
		return file.lastModified();
	}

}
