/*
 * Each constant turns text into an element of its tag, so BOLD makes "x" into "<b>x</b>".
 * escapeAndWrap escapes the text first, but leaves the tags it adds unescaped.
 */
package org.alrania.util.html;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Some popular HTML tags that change the style of HTML text.
 */
public enum HtmlStyleTag {

	BOLD("b"),
	ITALIC("i"),
	UNDERLINE("u");

	private final String value;

	private HtmlStyleTag(String value) {
		this.value = value;
	}

    public String wrap(String element) {
        StringBuilder builder = new StringBuilder()
            .append("<").append(value).append(">");
        builder.append(element)
            .append("</")
            .append(value)
            .append(">");
        return builder.toString();
	}

    public String escapeAndWrap(String element) {
        return wrap(StringEscapeUtils.escapeHtml(element));
    }

}
