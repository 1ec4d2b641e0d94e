package org.alrania.xml;

import org.w3c.dom.Element;

/**
 * Called for each element that {@link Elements} yields.
 */
public interface ElementVisitor {
	/**
	 * Gets the elements one at a time, in the order the Elements list holds them.
	 */
	void visit(Element element);
}
