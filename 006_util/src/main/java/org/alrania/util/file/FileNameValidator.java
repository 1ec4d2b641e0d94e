package org.alrania.util.file;

import org.alrania.util.name.IllegalNameException;

/**
 * Checks the validity of a file name.
 * 
 */
public interface FileNameValidator {

	/**
	 * Validates a file name.
	 * 
	 * @param fileName The file name
	 * @throws IllegalNameException When the file name is invalid
	 */
	void validate(String fileName) throws IllegalNameException;
	
}
