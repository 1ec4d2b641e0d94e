/*
 * Turns XML held in a string, a file or a named classpath resource into a DOM Document. Each entry
 * point asks newBuilder for a fresh DocumentBuilder from the default factory and hands it the
 * input. Malformed XML surfaces to the caller as SAXException and read problems as IOException.
 */
package org.alrania.xml.dom;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses XML into DOM documents with the JDK's parser.
 */
public final class DomParser {

	public static Document parseXmlString(String xml) throws ParserConfigurationException, SAXException, IOException {
		return newBuilder().parse(new InputSource(new StringReader(xml)));
	}

	public static Document parseFile(File file) throws ParserConfigurationException, SAXException, IOException {
		return newBuilder().parse(file);
	}

	/**
	 * Parses a resource found on the classpath under the given name.
	 */
	public static Document parseResource(String name) throws ParserConfigurationException, SAXException, IOException {
		// The try-with-resources closes the stream once parsing ends, whether it succeeds or
		// throws.
		try (InputStream stream = DomParser.class.getClassLoader().getResourceAsStream(name)) {
			// getResourceAsStream returns null for an unknown name, so the missing resource
			// becomes a named IOException instead of a null stream reaching the parser.
			if (stream == null) {
				throw new IOException("The resource \"" + name + "\" was not found on the classpath.");
			}
			return newBuilder().parse(stream);
		}
	}

	/**
	 * A new builder per call means concurrent callers never share one, since a DocumentBuilder is
	 * not required to be thread-safe.
	 */
	private static DocumentBuilder newBuilder() throws ParserConfigurationException {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder();
	}

	private DomParser() {
	}
}
