package org.alrania.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A list of DOM elements, selected by a path or as the children of an element.
 */
public final class Elements implements Iterable<Element> {
	private final List<Element> elements;

	/**
	 * Selects the elements on a path of element names separated by '/', starting with the
	 * document's root element; "*" stands for any name, e.g. "JdbcConfig/Drivers/*".
	 */
	public static Elements matching(String path, Document document) {
		// The first path name is tested against the root itself, not its children.
		// "JdbcConfig/..." matches only when the root is named JdbcConfig.
		List<Element> current = Collections.singletonList(document.getDocumentElement());
		String[] names = path.split("/");
		for (int i = 0; i < names.length; i++) {
			List<Element> next = new ArrayList<Element>();
			// Each later step looks one level down from every element kept so far. Once a step
			// keeps nothing, every further step stays empty.
			for (Element element : i == 0 ? current : children(current)) {
				if (names[i].equals("*") || names[i].equals(element.getNodeName())) {
					next.add(element);
				}
			}
			current = next;
		}
		return new Elements(current);
	}

	/**
	 * The direct child elements of the given element, in document order.
	 */
	public static Elements under(Element parent) {
		return new Elements(children(Collections.singletonList(parent)));
	}

	/**
	 * Only Element nodes count; text, comment and other nodes between them are skipped. The order
	 * is parents first, then siblings.
	 */
	private static List<Element> children(List<Element> parents) {
		List<Element> children = new ArrayList<Element>();
		for (Element parent : parents) {
			for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child instanceof Element) {
					children.add((Element) child);
				}
			}
		}
		return children;
	}

	private Elements(List<Element> elements) {
		this.elements = elements;
	}

	public void visit(ElementVisitor visitor) {
		for (Element element : elements) {
			visitor.visit(element);
		}
	}

	@Override
	public Iterator<Element> iterator() {
		return elements.iterator();
	}
}
