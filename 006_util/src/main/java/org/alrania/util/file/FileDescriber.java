package org.alrania.util.file;

import com.google.common.base.Preconditions;

import java.io.File;
import java.util.Date;
import java.util.EnumSet;

import org.alrania.util.StorageSizeUnit;

/**
 * Converts a file into a human-readable description.
 */
public final class FileDescriber {
	
	/**
	 * File elements which can be described:
	 * <ul>
	 * <li>name</li>
	 * <li>path</li>
	 * <li>last modified date</li>
	 * <li>size in KB</li>
	 * </ul>
	 */
	public static enum Element {
		
		/**
		 * Declaration order is output order, because EnumSet iterates in ordinal order.
		 */
		NAME, PATH, LAST_MODIFIED, SIZE;
		
		/**
		 * Converts the element into a string.
		 * 
		 * @param file the file
		 * @return description
		 */
		public String describe(File file) {
			switch (this) {
			case NAME:
				return "Name: " + file.getName();
			case PATH:
				return "Path: " + file.getAbsolutePath();
			case LAST_MODIFIED:
				// lastModified is 0 for a missing file, which shows as the epoch date.
				return "Last Modified: " + new Date(file.lastModified());
			case SIZE:
				return "Size: " + StorageSizeUnit.Kilobytes.format(file.length());
			default:
				// Doesn't happen
				return null;
			}
		}
		
	}
	
	private final EnumSet<Element> elements;

	/**
	 * Constructor.
	 * 
	 * @param elements elements for describing files
	 */
	public FileDescriber(EnumSet<Element> elements) {
		Preconditions.checkNotNull(elements, "elements");
		// The copy keeps later changes to the caller's set from altering this describer.
		this.elements = elements.clone();
	}

	/**
	 * Converts the file into a human-readable description.
	 * 
	 * @param file the file
	 * @return description
	 */
	public String describe(File file) {
		StringBuilder description = new StringBuilder();
		for (Element element : elements) {
			// The separator is only placed between elements, so an empty set yields "".
			if (description.length() > 0) {
				description.append("; ");
			}
			description.append(element.describe(file));
		}
		return description.toString();
	}
	
}
