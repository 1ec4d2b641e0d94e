/*
 * Parses INI-style lines into an IniFileSettingsHolder. Each line is trimmed; blank lines and
 * lines starting with '#' are skipped, a "[name]" line sets the current section, and a line with
 * no '=' is recorded as invalid. Other lines go to a new Tokenizer, which builds the key and value
 * from the delimiter tokens and either adds them under the current section or records the line as
 * invalid. parseSettings recreates invalidLines on each call, so the invalid-line queries describe
 * the last parse.
 */
package org.alrania.util.settings;

import com.google.common.collect.Sets;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.StringTokenizer;

import org.alrania.io.KongaIoUtils;
import org.alrania.lang.KongaStringUtils;

public final class IniFileSettingsParser {

  //Characters that split a line into tokens (returned as tokens themselves)
  private static final String DELIMITERS = "\"'=\\#";

  //Constants
  private static final char ESCAPE_CHAR = '\\';
  private static final String ESCAPE_CHAR_STR = "\\";

  /**
   * Section for the key lines that follow; it starts as the empty string, is set by isNewSection
   * and is copied into each Tokenizer.
   */
  private String currentSection = "";
  private LinkedHashSet<String> invalidLines;

  public IniFileSettingsHolder parseSettingsFile(File file) throws IOException {
    return parseSettings(KongaIoUtils.readLines(file));
  }

  public IniFileSettingsHolder parseSettings(String[] lines) {
    invalidLines = Sets.newLinkedHashSet();
    IniFileSettingsHolder settings = new IniFileSettingsHolder();

    for (String line : lines) {
      handleLine(line, settings);
    }

    return settings;
  }

  public Set<String> getInvalidLines() {
    return Sets.newLinkedHashSet(invalidLines);
  }

  public boolean hasInvalidLines() {
    return !invalidLines.isEmpty();
  }

  private void handleLine(String line, IniFileSettingsHolder settings) {
    line = line.trim();

    if (needsParsing(line)) {
      Tokenizer tokenizer = new Tokenizer(currentSection, line, settings);
      tokenizer.process();
    }
  }

  private boolean needsParsing(String line) {
    // Order matters: "[a=b]" is taken as a section before the '=' test, and only lines that are
    // neither comments nor sections reach isKeyValueEntry, which records invalid lines.
    return hasData(line) && !isNewSection(line) && isKeyValueEntry(line);
  }

  private boolean hasData(String line) {
    return !line.isEmpty() && !isComment(line);
  }

  private boolean isComment(String line) {
    return line.charAt(0) == '#';
  }

  private boolean isNewSection(String line) {
    if (line.startsWith("[") && line.endsWith("]")) {
      currentSection = KongaStringUtils.unwrap(line);
      return true;
    }
    return false;
  }

  private boolean isKeyValueEntry(String line) {
    if (line.indexOf('=') < 0) {
      System.err.println("Invalid entry: " + line);
      invalidLines.add(line);
      return false;
    }
    return true;
  }

  private final class Tokenizer {
    private final IniFileSettingsHolder settings;
    private final String currentSection;
    private final String line;

    private String token;
    private String previousToken;
    private boolean quoted;
    private boolean dquoted;
    private boolean isName = true;
    private String name = "";
    private String value = "";
    private boolean stop;

    public Tokenizer(String currentSection, String line, IniFileSettingsHolder settings) {
      this.currentSection = currentSection;
      this.line = line;
      this.settings = settings;
    }

    public void process() {
      tokenizeLine();
      handleResult();
    }

    /**
     * For the line key = "a=b" # c, the first '=' ends the name "key ", the second is appended to
     * the value because a double quote is open, and the '#' after the closing quote stops the
     * loop, so the value is " "a=b" " before trimming and unquoting.
     */
    private void tokenizeLine() {
      StringTokenizer st = new StringTokenizer(line, DELIMITERS, true);
      while (st.hasMoreTokens() && !stop) {
        token = st.nextToken();
        if (token.equals("\"")) {
          processDoubleQuote();
        } else if (token.equals("'")) {
          processSingleQuote();
        } else if(token.equals("=")) {
          processEqualSign();
        } else if(token.equals(ESCAPE_CHAR_STR)) {
          // A single backslash adds nothing and only marks the next token as escaped; a second one
          // in a row is kept as a literal backslash, so a\b gives ab and a\\b gives a\b.
          if (isEscapeChar(previousToken)) {
            processNonDelimiter();
            //Don't take this \-token into account !
            previousToken = null;
            continue;
          }
        } else if (token.equals("#")) {
          handleHashMark();
        } else {
          processNonDelimiter();
        }
        previousToken = token;
      }
    }

    /**
     * Rejects the line when quotes remain open, when no '=' outside quotes was reached (as in "a
     * #= b", where '#' stops the loop first), or when the trimmed key is empty.
     */
    private boolean isValidEntry() {
      if (quoted || dquoted) {
        //Error case !
        //Should be something like : Bla='aaa'bbb'
        System.err.println("Invalid entry contains quotes that are not closed: " + line);
        return false;
      }
      if (isName) {
        System.err.println("Invalid entry has no key value (it is probably commented out)" + line);
        return false;
      }
      if (name.length() == 0) {
        System.err.println("Invalid entry has empty key value: " + line);
        return false;
      }
      return true;
    }

    private void processDoubleQuote() {
      processNonDelimiter();
      // previousToken still holds the token before this quote, so an escaped quote is kept as text
      // without toggling, and a double quote inside single quotes is plain text; the quote itself
      // is appended either way.
      if (!isEscapeChar(previousToken) && !quoted) {
        dquoted = !dquoted;
      }
    }

    private void processSingleQuote() {
      processNonDelimiter();
      if (!isEscapeChar(previousToken) && !dquoted) {
        quoted = !quoted;
      }
    }

    private void processEqualSign() {
      //First equal sign found -> this starts the value and doesn't count for the name part...
      if (isEscapeChar(previousToken) || quoted || dquoted) {
        processNonDelimiter();
      }
      else {
        isName = false;
      }
    }

    private void handleHashMark() {
      if (isEscapeChar(previousToken) || quoted || dquoted) {
        processNonDelimiter();
      }
      else {
        //Comment encountered -> stop processing of line
        stop = true;
      }
    }

    private void processNonDelimiter() {
      if (isName) {
          name += token;
      }
      else {
          value += token;
      }
    }

    private void handleResult() {
      name = KongaStringUtils.unquote(name.trim());
      value = KongaStringUtils.unquote(value.trim());
      if (isValidEntry()) {
        settings.addValue(currentSection, name, value);
      }
      else {
        invalidLines.add(line);
      }
    }

    private final boolean isEscapeChar(String s) {
      return s != null && s.length() == 1 && s.charAt(0) == ESCAPE_CHAR;
    }
  }
}
