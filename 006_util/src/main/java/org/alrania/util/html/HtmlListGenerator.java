package org.alrania.util.html;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.alrania.io.KongaIoUtils;

/**
 * Generates HTML code for a list of items (either unordered or not).
 * The list can have different kinds of bullet points.
 * This class encapsulates the HTML generation procedure.
 * <br><br>
 * Usage example:
 * <br><br><pre>
 * HtmlListGenerator listGenerator = HtmlListGenerator.unordered();
 * listGenerator.add("item 1")
 *              .newItem().add("item 2").newItem()
 *              .add("sub-item 1").newItem()
 *              .add("sub-item 2");
 * return listGenerator.toHtml();
 * </pre><br>
 * which generates the following HTML code:
 * <pre>
 * &lt;ul type=DISC&gt;
 * &lt;li&gt;item 1&lt;/li&gt;
 * &lt;li&gt;item 2&lt;/li&gt;
 * &lt;li&gt;sub-item 1&lt;/li&gt;
 * &lt;li&gt;sub-item 2&lt;/li&gt;
 * &lt;/ul&gt;
 * </pre><br>
 * Item's content is formatted with {@link HtmlStyleTag}s which are accepted in various
 * <tt>add()</tt>, and <tt>escapeAndAdd()</tt> methods.
 */
public final class HtmlListGenerator {

    public enum BulletType {
        DISC,
        CIRCLE,
        SQUARE;

        private String toHtml() {
            return name();
        }
    }

    public enum NumberingType {
        ARABIC_NUMERALS("1"),
        CAPITAL_LETTERS("A"),
        LOWERCASE_LETTER("a"),
        ROMAN_NUMERALS("I"),
        LOWERCASE_ROMAN_NUMERALS("i");

        private final String stringVal;

        NumberingType(String stringVal) {
            this.stringVal = stringVal;
        }

        private String toHtml() {
            return stringVal;
        }
    }

    /**
     * Either "ul" or "ol", set by the factory methods.
     */
    private final String listType;
    /**
     * Value of the type attribute: a bullet name such as DISC, or a numbering code such as "1" or
     * "i".
     */
    private final String bulletType;
    private final List<String> items;
    /**
     * Text of the item being built; add calls append to it until newItem moves it into items.
     */
    private String currentItem;

    private HtmlListGenerator(String listType, String bulletType) {
        this.listType = listType;
        this.bulletType = bulletType;
        this.items = new ArrayList<String>();
        this.currentItem = "";
    }

    public static HtmlListGenerator unordered() {
        return unordered(BulletType.DISC);
    }

    public static HtmlListGenerator unordered(BulletType bullet) {
        return new HtmlListGenerator("ul", bullet.toHtml());
    }

    public static HtmlListGenerator numbered() {
        return numbered(NumberingType.ARABIC_NUMERALS);
    }

    public static HtmlListGenerator numbered(NumberingType numbering) {
        return new HtmlListGenerator("ol", numbering.toHtml());
    }
    
    public HtmlListGenerator add(String element) {
        add(element, null);
        return this;
    }

    public HtmlListGenerator add(String element, HtmlStyleTag tag) {
        // The element is inserted without escaping; use escapeAndAdd for text that may contain
        // markup.
        String newVal = (tag != null ? tag.wrap(element) : element);
        this.currentItem += newVal;
        return this;
    }

    /**
     * Note that this method only escapes HTML tags, but does not add e.g. line
     * breaks. If you add multi-line content, then the newline character <tt>'\n'</tt>
     * will simply remain as it is; it will appear on HTML rendering as a single-line
     * space.
     */
    public HtmlListGenerator escapeAndAdd(String element) {
    	return escapeAndAdd(element, null);
    }

    /**
     * Note that this method only escapes HTML tags, but does not add e.g. line
     * breaks. If you add multi-line content, then the newline character <tt>'\n'</tt>
     * will simply remain as it is; it will appear on HTML rendering as a single-line
     * space.
     */
    public HtmlListGenerator escapeAndAdd(String element, HtmlStyleTag tag) {
        String newVal = (tag != null ? tag.escapeAndWrap(element) : StringEscapeUtils.escapeHtml(element));
        this.currentItem += newVal;
        return this;
    }

    /**
     * Starts a new item.
     */
    public HtmlListGenerator newItem() {
    	// An empty current item is dropped, so repeated newItem calls do not produce empty list
    	// entries.
    	if (currentItem.length() > 0) {
    		items.add(currentItem);
    	}
        this.currentItem = "";
        return this;
    }

    /**
     * As soon as this method is called, the HTML code for the list is generated.
     * The caller can still continue to modify the state of this generator; a
     * following call to <tt>toHtml()</tt> regenerates the HTML code.
     */
    public String toHtml() {
    	
    	// The type attribute value is written unquoted.
    	StringBuilder html = new StringBuilder()
    		.append("<")
    		.append(listType)
    		.append(" type=")
    		.append(bulletType)
    		.append(">");
    	for (String item : items) {
    		appendItem(item, html);
    	}
    	// The unfinished current item is included without being moved into items, so later add
    	// calls still extend it.
    	if (currentItem.length() > 0) {
    		appendItem(currentItem, html);
    	}
    	html
    		.append(KongaIoUtils.LINE_BREAK)
   			.append("</").append(listType).append(">");
        return html.toString();
    }
    
    private static void appendItem(String item, StringBuilder html) {
    	html
    		.append(KongaIoUtils.LINE_BREAK)
			.append("<li>")
			.append(item)
			.append("</li>");
    }

}
