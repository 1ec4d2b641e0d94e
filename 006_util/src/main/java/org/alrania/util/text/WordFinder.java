/*
 * Finds a whole word by walking the US-English word boundaries of a fixed text, forward or
 * backward from a position, and comparing each segment between neighbouring boundaries with the
 * target. Segments also include runs of spaces and punctuation. Each search resets the one shared
 * iterator before moving it.
 */
package org.alrania.util.text;

import com.google.common.base.Preconditions;

import java.text.BreakIterator;
import java.util.Locale;

public final class WordFinder
{
    private final String text;
    private final BreakIterator iterator;

    public WordFinder(String text)
    {
        this.text = text;

        iterator = BreakIterator.getWordInstance(Locale.US);
        iterator.setText(text);
    }

    public int getStartOfNextMatch(String match, int startPosition)
    {
        checkStartPosition(startPosition);

        iterator.setText(text);

        int start = prepareIteratorForForwardSearch(startPosition);
        for (int end = iterator.next() ; end != BreakIterator.DONE ; start = end, end = iterator.next())
        {
            final String matchMaybe = text.substring(start, end);
            if (match.equals(matchMaybe))
                return start;
        }

        return -1;
    }

    /**
     * On a boundary, the search starts at startPosition itself, so a word that begins there
     * counts. Position 0 uses first(), since following(-1) would be outside the text. Otherwise
     * the search moves to the next boundary and skips the word under the position: in "cat dog"
     * from 2 it starts at 3 and finds "dog" at 4.
     */
    private int prepareIteratorForForwardSearch(int startPosition)
    {
        if (iterator.isBoundary(startPosition))
        {
            if (startPosition == 0)
                return iterator.first(); // ensure we are at the first boundary

            return iterator.following(startPosition - 1);
        }
        else
            return iterator.following(startPosition);
    }

    private void checkStartPosition(int startPosition)
    {
        Preconditions.checkArgument(startPosition >= 0 && startPosition <= text.length(),
            "startPosition must be >= 0 and < text.length");
    }

    public int getStartOfPreviousMatch(String match, int startPosition)
    {
        checkStartPosition(startPosition);

        iterator.setText(text);

        int end = prepareIteratorForBackwardSearch(startPosition);
        for (int start = iterator.previous() ; start != BreakIterator.DONE ; end = start, start = iterator.previous())
        {
            final String matchMaybe = text.substring(start, end);
            if (match.equals(matchMaybe))
                return start;
        }

        return -1;
    }

    /**
     * Mirrors the forward case: a boundary position is kept as the end, with last() used at the
     * text length. In "cat dog" from 5 the search ends at 4 and finds "cat" at 0.
     */
    private int prepareIteratorForBackwardSearch(int startPosition)
    {
        if (iterator.isBoundary(startPosition))
        {
            if (startPosition == text.length())
                return iterator.last(); // ensure we are at the last boundary

            return iterator.preceding(startPosition + 1);
        }
        else
            return iterator.preceding(startPosition);
    }
}
