/*
 * Checks that MultiplePrintStream writes the same text to its main stream and to each extra
 * PrintStream, whichever print, format or append method is used.
 */
package org.alrania.io;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MultiplePrintStreamTest {

	@Test
	public void everyStreamGetsTheSameText() throws Exception {
		ByteArrayOutputStream main = new ByteArrayOutputStream();
		ByteArrayOutputStream copy = new ByteArrayOutputStream();
		PrintStream out = new MultiplePrintStream(main, true, "UTF-8", new PrintStream[] { new PrintStream(copy, true, "UTF-8") });
		out.print(1);
		out.print('-');
		out.format("%s!", "x");
		out.append("y");
		out.flush();
		// Both buffers are read only after flush and close, so every piece of text must have
		// reached both targets by then.
		out.close();
		assertEquals("1-x!y", main.toString("UTF-8"));
		assertEquals("1-x!y", copy.toString("UTF-8"));
	}
}
