/*
 * Fans output out to several streams: each overridden print, println, printf, format, append,
 * write and flush call goes first to mainStream and then to each stream in additionalStreams, in
 * array order. Every constructor passes its target to the superclass and also builds mainStream
 * over the same target with the same settings, so these calls reach the target through mainStream.
 * The chaining methods return this, so a chained call keeps fanning out. checkError reports
 * mainStream alone, and close shuts mainStream, the superclass stream and every extra stream.
 */
package org.alrania.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class MultiplePrintStream extends PrintStream {

    /**
     * Receives every overridden write meant for the constructor's target; the superclass stream
     * over that same target gets none of these writes.
     */
    private PrintStream   mainStream;
    /**
     * The caller's array is kept, not copied, so replacing its elements later redirects output. It
     * must not be null, since every overridden method iterates it; an empty array leaves
     * mainStream as the sole output.
     */
    private PrintStream[] additionalStreams;

    /**
     * Both the superclass and mainStream encode text with the charset named by csn.
     */
    public MultiplePrintStream(File file,
                               String csn,
                               PrintStream[] additionalStreams) throws FileNotFoundException,
                                                               UnsupportedEncodingException {
        // The superclass opens its own handle on the target, and mainStream opens a second one;
        // all writes go through mainStream, so the superclass handle is only closed.
        super(file,
              csn);
        this.mainStream = new PrintStream(
                                          file,
                                          csn);
        this.additionalStreams = additionalStreams;
    }

    /**
     * The same paired layout, using the platform default charset.
     */
    public MultiplePrintStream(File file,
                               PrintStream[] additionalStreams) throws FileNotFoundException {
        super(file);
        this.mainStream = new PrintStream(
                                          file);
        this.additionalStreams = additionalStreams;
    }

    /**
     * mainStream gets the same autoFlush flag and encoding as the superclass; the additional
     * streams keep whatever settings they were built with.
     */
    public MultiplePrintStream(OutputStream outputStream,
                               boolean autoFlush,
                               String encoding,
                               PrintStream[] additionalStreams) throws UnsupportedEncodingException {
        super(outputStream,
              autoFlush,
              encoding);
        this.mainStream = new PrintStream(
                                          outputStream,
                                          autoFlush,
                                          encoding);
        this.additionalStreams = additionalStreams;
    }

    /**
     * As above, without an explicit encoding, so the platform default is used.
     */
    public MultiplePrintStream(OutputStream outputStream,
                               boolean autoFlush,
                               PrintStream[] additionalStreams) {
        super(outputStream,
              autoFlush);
        this.mainStream = new PrintStream(
                                          outputStream,
                                          autoFlush);
        this.additionalStreams = additionalStreams;
    }

    /**
     * Neither wrapper flushes automatically here, so call flush() to push mainStream's buffered
     * output to the target.
     */
    public MultiplePrintStream(OutputStream outputStream,
                               PrintStream[] additionalStreams) {
        super(outputStream);
        this.mainStream = new PrintStream(
                                          outputStream);
        this.additionalStreams = additionalStreams;

    }

    /**
     * Opens the named file twice, as the File constructors do, encoding with csn.
     */
    public MultiplePrintStream(String fileName,
                               String csn,
                               PrintStream[] additionalStreams) throws FileNotFoundException,
                                                               UnsupportedEncodingException {
        super(fileName,
              csn);
        this.mainStream = new PrintStream(
                                          fileName,
                                          csn);
        this.additionalStreams = additionalStreams;
    }

    /**
     * Opens the named file twice with the platform default charset.
     */
    public MultiplePrintStream(String fileName,
                               PrintStream[] additionalStreams) throws FileNotFoundException {
        super(fileName);
        this.mainStream = new PrintStream(
                                          fileName);
        this.additionalStreams = additionalStreams;
    }

    @Override
    public PrintStream append(char c) {
        // mainStream always takes the character before any extra stream does.
        mainStream.append(c);

        for (PrintStream printStream : additionalStreams) {
            printStream.append(c);
        }

        // Returns this rather than an inner stream, so a chained append also reaches every stream.
        return this;
    }

    @Override
    public PrintStream append(CharSequence csq,
                              int start,
                              int end) {
        // Each stream receives the same start and end and appends that subsequence itself.
        mainStream.append(
                          csq,
                          start,
                          end);

        for (PrintStream printStream : additionalStreams) {
            printStream.append(
                               csq,
                               start,
                               end);
        }

        return this;
    }

    @Override
    public PrintStream append(CharSequence csq) {
        // A null csq is appended as "null" in each stream.
        mainStream.append(csq);

        for (PrintStream printStream : additionalStreams) {
            printStream.append(csq);
        }
        return this;
    }

    @Override
    public boolean checkError() {
        // Only mainStream's error state is returned. Calling checkError on each extra stream still
        // flushes it, but its result is dropped and does not affect the value returned.
        boolean checkError = mainStream.checkError();

        for (PrintStream printStream : additionalStreams) {
            printStream.checkError();
        }

        return checkError;
    }

    @Override
    public void close() {
        // The superclass stream holds its own handle for file targets, so it is closed as well.
        mainStream.close();
        // Closing runs in this order: mainStream, then the superclass, then the extra streams.
        // With an OutputStream target, both wrappers close that same stream.
        super.close();

        for (PrintStream printStream : additionalStreams) {
            printStream.close();
        }
    }

    @Override
    public void flush() {
        // Flushes mainStream and the extra streams; super.flush() is not called, and none of these
        // overrides write into the superclass buffer.
        mainStream.flush();

        for (PrintStream printStream : additionalStreams) {
            printStream.flush();
        }
    }

    @Override
    public PrintStream format(Locale l,
                              String format,
                              Object... args) {
        // Each stream formats the arguments on its own, so any toString or Formattable work on an
        // argument runs once per stream.
        mainStream.format(
                          l,
                          format,
                          args);

        for (PrintStream printStream : additionalStreams) {
            printStream.format(
                               l,
                               format,
                               args);
        }
        return this;
    }

    @Override
    public PrintStream format(String format,
                              Object... args) {
        mainStream.format(
                          format,
                          args);

        for (PrintStream printStream : additionalStreams) {
            printStream.format(
                               format,
                               args);
        }
        return this;
    }

    @Override
    public void print(boolean b) {
        mainStream.print(b);

        for (PrintStream printStream : additionalStreams) {
            printStream.print(b);
        }
    }

    @Override
    public void print(char c) {
        mainStream.print(c);

        for (PrintStream printStream : additionalStreams) {
            printStream.print(c);
        }
    }

    @Override
    public void print(char[] s) {
        // A null array throws NullPointerException from mainStream before any extra stream is
        // reached.
        mainStream.print(s);

        for (PrintStream printStream : additionalStreams) {
            printStream.print(s);
        }
    }

    @Override
    public void print(double d) {
        mainStream.print(d);

        for (PrintStream printStream : additionalStreams) {
            printStream.print(d);
        }
    }

    @Override
    public void print(float f) {
        mainStream.print(f);

        for (PrintStream printStream : additionalStreams) {
            printStream.print(f);
        }
    }

    @Override
    public void print(int i) {
        mainStream.print(i);

        for (PrintStream printStream : additionalStreams) {
            printStream.print(i);
        }
    }

    @Override
    public void print(long l) {
        mainStream.print(l);

        for (PrintStream printStream : additionalStreams) {
            printStream.print(l);
        }
    }

    @Override
    public void print(Object obj) {
        // Each stream converts obj to text itself, so obj.toString() runs once for mainStream and
        // once per extra stream.
        mainStream.print(obj);

        for (PrintStream printStream : additionalStreams) {
            printStream.print(obj);
        }
    }

    @Override
    public void print(String s) {
        // A null string prints as "null" in each stream.
        mainStream.print(s);

        for (PrintStream printStream : additionalStreams) {
            printStream.print(s);
        }
    }

    @Override
    public PrintStream printf(Locale l,
                              String format,
                              Object... args) {
        // Each stream's printf formats the arguments separately, as in format.
        mainStream.printf(
                          l,
                          format,
                          args);

        for (PrintStream printStream : additionalStreams) {
            printStream.printf(
                               l,
                               format,
                               args);
        }

        return this;
    }

    @Override
    public PrintStream printf(String format,
                              Object... args) {
        mainStream.printf(
                          format,
                          args);

        for (PrintStream printStream : additionalStreams) {
            printStream.printf(
                               format,
                               args);
        }

        return this;
    }

    @Override
    public void println() {
        // Each stream writes its own line separator.
        mainStream.println();

        for (PrintStream printStream : additionalStreams) {
            printStream.println();
        }
    }

    @Override
    public void println(boolean x) {
        mainStream.println(x);

        for (PrintStream printStream : additionalStreams) {
            printStream.println(x);
        }
    }

    @Override
    public void println(char x) {
        mainStream.println(x);

        for (PrintStream printStream : additionalStreams) {
            printStream.println(x);
        }
    }

    @Override
    public void println(char[] x) {
        mainStream.println(x);

        for (PrintStream printStream : additionalStreams) {
            printStream.println(x);
        }
    }

    @Override
    public void println(double x) {
        mainStream.println(x);

        for (PrintStream printStream : additionalStreams) {
            printStream.println(x);
        }
    }

    @Override
    public void println(float x) {
        mainStream.println(x);

        for (PrintStream printStream : additionalStreams) {
            printStream.println(x);
        }
    }

    @Override
    public void println(int x) {
        mainStream.println(x);

        for (PrintStream printStream : additionalStreams) {
            printStream.println(x);
        }
    }

    @Override
    public void println(long x) {
        mainStream.println(x);

        for (PrintStream printStream : additionalStreams) {
            printStream.println(x);
        }
    }

    @Override
    public void println(Object x) {
        mainStream.println(x);

        for (PrintStream printStream : additionalStreams) {
            printStream.println(x);
        }
    }

    @Override
    public void println(String x) {
        mainStream.println(x);

        for (PrintStream printStream : additionalStreams) {
            printStream.println(x);
        }
    }

    @Override
    public void write(byte[] buf,
                      int off,
                      int len) {
        // The same buf, off and len go to every stream, so each one writes the identical byte
        // range.
        mainStream.write(
                         buf,
                         off,
                         len);

        for (PrintStream printStream : additionalStreams) {
            printStream.write(
                              buf,
                              off,
                              len);
        }
    }

    @Override
    public void write(int b) {
        // Each stream writes only the low eight bits of b.
        mainStream.write(b);

        for (PrintStream printStream : additionalStreams) {
            printStream.write(b);
        }
    }

    @Override
    public void write(byte[] b) throws IOException {
        mainStream.write(b);

        for (PrintStream printStream : additionalStreams) {
            printStream.write(b);
        }
    }
}
