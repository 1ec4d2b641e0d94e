package org.alrania.util.file;

import com.google.common.base.Preconditions;

import java.io.File;
import java.io.FileFilter;
import java.util.Date;

public abstract class AbstractDateBasedFileFilter implements FileFilter {

	/**
	 * -1 marks a missing bound. Any negative value, such as a date before 1970, therefore also
	 * acts as no bound.
	 */
	private final long startDate;
	private final long endDate;
	private boolean acceptFolders;
	
	/**
	 * Constructor.
	 * 
	  * @param startDate the lower bound date, may be <code>null</code>
	  * @param endDate the upper bound date, may be <code>null</code>
	  * @throws IllegalArgumentException if <code>startDate</code> 
	  * 			is not before <code>endDate</code>
	 */
	public AbstractDateBasedFileFilter(Date startDate, Date endDate) {
		// before() is strict, so equal start and end dates are rejected.
		Preconditions.checkArgument(
				startDate == null ||
				endDate == null ||
				startDate.before(endDate),
				"startDate must be before endDate");
		this.startDate = startDate != null ? startDate.getTime() : -1L;
		this.endDate = endDate != null ? endDate.getTime() : -1L;
	}
	
	public final void setAcceptFolders(boolean acceptFolders) {
		this.acceptFolders = acceptFolders;
	}
	
	@Override
	public final boolean accept(File file) {
		if (file.isFile()) {
			long lastModified = getTimestamp(file);
			// Both bounds are inclusive: a timestamp exactly equal to startDate or endDate is
			// accepted.
			if (startDate >= 0 && startDate > lastModified) {
				return false;
			}
			if (endDate >= 0 && endDate < lastModified) {
				return false;
			}
			return true;
		} else {
			// Every non-regular path, including folders and paths that do not exist, gets
			// acceptFolders, which is false by default.
			return acceptFolders;
		}
	}
	
	protected abstract long getTimestamp(File file);
	
}
