/*
 * Clamps values into the closed range [min, max].
 */
package org.alrania.lang;

public final class Intervals {

    public static int valueWithin(final int value, final int min, final int max) {
        // E.g. 12 in [0, 10]: min gives 10, max keeps it; if min exceeds max, min wins.
        return Math.max(Math.min(max, value), min);
    }

    public static double valueWithin(final double value, final double min, final double max) {
        return Math.max(Math.min(max, value), min);
    }

    private Intervals() {
        // do nothing
    }
}
