package org.alrania.xml;

import org.w3c.dom.Element;

/**
 * Static DOM helpers.
 */
public final class KongaXmlUtils {

	/**
	 * Returns the element's text, or null when it has none.
	 */
	public static String getElementValue(Element element) {
		String text = element.getTextContent();
		// An empty text is reported as null too, so callers need only a null check.
		return text == null || text.isEmpty() ? null : text;
	}

	private KongaXmlUtils() {
	}
}
