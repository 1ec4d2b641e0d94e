/*
 * Splits delimited text held in a FileContents into records and values, reading one character at a
 * time through fc.at, where '\0' ends the input and CR or LF ends a record. readRecord skips blank
 * lines, stores the record start, reads the first value as the record's identifier and then calls
 * readValue until a line end. readValue leaves the current value's span in pos1 and pos2 and sets
 * the null flag, and getValue and isNull read that shared state. So they describe only the value
 * read most recently.
 */
package org.alrania.plugin.pipeline.system;

import java.io.IOException;

public class TextParser implements DocParser {

    protected boolean isFlat;

    protected char delimiter;

    protected char qualifier;

    protected long pos0 = 0;

    protected long pos1 = 0;

    /**
     * Holds the end of the last value while readValue runs, but readRecord then overwrites it with
     * the record end.
     */
    protected long pos2 = -1;

    /**
     * Copy of the first value's span, kept because each later readValue overwrites pos1 and pos2.
     */
    protected long id_pos1;

    protected long id_pos2;

    protected boolean bNull = false;

    protected FileContents fc;

    public TextParser(FileContents fc, char qualifier, char delimiter, boolean isFlat) {
        this.fc = fc;
        this.qualifier = qualifier;
        this.delimiter = delimiter;
        this.isFlat = isFlat;
    }

    public long getBeginRecordPos() {
        return pos0;
    }

    public long getEndRecordPos() {
        return pos2;
    }

    public boolean isNull() {
        return bNull;
    }

    /**
     * Reads one value starting at p and returns the position after its delimiter, or the position
     * of the line break or '\0'. With delimiter ',' and qualifier '"' on "ab",x at p=0, the loop
     * stops on the closing quote at 3. pos2 becomes 4, and 5 is returned.
     */
    public long readValue(long p) throws IOException {
        char c = fc.at(p);
        pos1 = p;
        if (c == qualifier) {
            p++;
            while ((c = fc.at(p)) != '\0') {// the qualifier or a line break ends the value
                if (c == qualifier || c == '\r' || c == '\n')
                    break;
                // Skipping the escaped character keeps an escaped qualifier from closing the
                // value.
                if (c == '\\') // backslash escapes the next char
                    p++;
                p++;
            }
            if (c == qualifier) {// step past the closing qualifier
                p++;
                c = fc.at(p);
            }
            // The span ends after the closing qualifier, so any text before the delimiter is
            // passed over but not kept.
            pos2 = p;
            while (c != delimiter && c != '\r' && c != '\n' && c != '\0') {
                p++;
                c = fc.at(p);
            }
        } else {
            while (c != delimiter && c != '\r' && c != '\n' && c != '\0') {
                p++;
                c = fc.at(p);
            }
            pos2 = p;
        }
        if (c == delimiter) {
            p++;
        }
        // A value is null only when its span is empty, as between two adjacent delimiters; a
        // quoted "" spans two characters and is not null.
        bNull = (pos2 == pos1);
        return p;
    }

    public boolean isEndOfRecord(long p) throws IOException {
        char c = fc.at(p);
        if (c == '\0' || c == '\r' || c == '\n') {
            return true;
        }
        return false;
    }

    public boolean isEndOfFile(long p) throws IOException {
        return fc.at(p) == '\0';
    }

    public String getIdentifier() throws IOException {
        // A flat layout gives records no identifier.
        if (isFlat) {
            return "";
        }
        String ident = fc.getStr(id_pos1, (int) (id_pos2 - id_pos1));
        // Qualifiers are stripped from any qualified identifier, so an empty one gives "".
        if (ident.length() >= 2) {
            if (ident.charAt(0) == qualifier && ident.charAt(ident.length() - 1) == qualifier) {
                ident = ident.substring(1, ident.length() - 1);
            }
        }
        return ident;
    }

    public String getValue(long startPos, int length) throws IOException {
        // The null check uses the most recent value, whatever startPos and length are passed.
        if (bNull) {
            return null;
        }
        return getValue(fc.getStr(startPos, length), qualifier);
    }

    /**
     * Returns -1 when nothing but line breaks remains; otherwise it returns the position of the
     * line break or '\0' that ends the record, which the next call skips.
     */
    public long readRecord(long startPos) throws IOException {
        long p = startPos;
        char c = fc.at(p);
        while (c == '\n' || c == '\r') {
            p++;
            c = fc.at(p);
            if (c == '\0') {
                break;
            }
        }
        if (c == '\0')
            return -1;
        pos0 = p;
        p = readValue(p);
        id_pos1 = pos1;
        id_pos2 = pos2;
        while (!isEndOfRecord(p))
            p = readValue(p);
        // After this, getEndRecordPos reports the record end rather than the end of the last
        // value.
        pos2 = p;
        return p;
    }

    public boolean isClosingTag() {
        return false;
    }

    public String getStr(long p, int len) throws IOException {
        if (len <= 0)
            return "";
        return fc.getStr(p, len);
    }

    /**
     * Text that does not start with the qualifier is returned unchanged; otherwise the opening
     * qualifier is dropped and escapes are decoded.
     */
    private static String getValue(String valueWithEscapes, char qualifier) {
        int length = valueWithEscapes.length();
        if (length == 0)
            return valueWithEscapes;
        char first = valueWithEscapes.charAt(0);
        if (first != qualifier)
            return valueWithEscapes;
        StringBuilder sb = new StringBuilder(length);
        int i = 1;
        char c;
        // Stops at the first unescaped qualifier, so the closing quote and any trailing text
        // after it are dropped; a lone "\"\"" yields an empty string.
        while (i < length && (c = valueWithEscapes.charAt(i)) != '\0' && c != qualifier && c != '\r' && c != '\n') {
            if (c == '\\') {
                i++;
                if (i == length - 1) {
                    throw new RuntimeException("last character is escape, the escaped character is missing.");
                }
                c = valueWithEscapes.charAt(i);// the escaped character
                switch (c) {
                case '\\':
                case '"':
                case '\'':
                    break;
                case 'b':
                    c = '\b';
                    break;
                case 't':
                    c = '\t';
                    break;
                case 'n':
                    c = '\n';
                    break;
                case 'f':
                    c = '\f';
                    break;
                case 'r':
                    c = '\r';
                    break;
                // An unknown escape is kept as written, so \a stays as the two characters
                // backslash and a.
                default:
                    sb.append('\\');// we don't replace the escape,add it
                    // back to the output
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }

    /**
     * Prints sample inputs and their decoded forms to standard output.
     */
    public static void main(String[] args) {
        String str = "\"\\a\"";
        System.out.println(str + "\nResult1:" + getValue(str, '"'));
        str = "\"\"";
        System.out.println(str + "\nResult2:" + getValue(str, '"'));
        str = "\"\\n\"";
        System.out.println(str + "\nResult3:" + getValue(str, '"'));
        str = "\"\\n\\n\"";
        System.out.println(str + "\nResult4:" + getValue(str, '"'));
        str = "\"\\\\\"";
        System.out.println(str + "\nResult5:" + getValue(str, '"'));

    }
}
