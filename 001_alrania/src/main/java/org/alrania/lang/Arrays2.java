/*
 * Static array helpers built on Guava functions and predicates. The typed transform, which creates
 * its result array by reflection from a Class so the runtime element type is right, is what
 * stringify, join and toList build on; the searches scan from either end and return null when
 * nothing matches.
 */
package org.alrania.lang;

import com.google.common.base.Function;
import com.google.common.base.Functions;
import com.google.common.base.Predicate;
import com.google.common.collect.Lists;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public final class Arrays2 {

    private Arrays2() {
        // do nothing
    }

    /**
     * Returns a plain Object[] of the same length; use the Class overload when a typed array is
     * needed.
     */
    public static <F> Object[] transform(F[] from, Function<? super F, ?> function) {
        int length = from.length;
        Object[] result = new Object[length];
        for (int i = 0; i < length; ++i) {
            result[i] = function.apply(from[i]);
        }
        return result;
    }

    public static <F, T> T[] transform(F[] from, Class<T> clazz,
            Function<? super F, ? extends T> function) {
        int length = from.length;
        @SuppressWarnings("unchecked")
        T[] result = (T[]) Array.newInstance(clazz, length);
        for (int i = 0; i < length; ++i) {
            result[i] = function.apply(from[i]);
        }
        return result;
    }

    public static <F> String[] stringify(F[] from) {
        return transform(from, String.class, Functions.toStringFunction());
    }

    public static <T> String join(T[] arr, Function<? super T, String> function, String separator) {
        return StringUtils.join(transform(arr, String.class, function), separator);
    }

    public static <T> T[] append(T[] arr1, T[] arr2) {
        // copyOf keeps arr1's runtime array type and pads with nulls, which the next line
        // overwrites; e.g. lengths 2 and 3 give 5, with arr2 landing at index 2.
        T[] combination = Arrays.copyOf(arr1, arr1.length + arr2.length);
        System.arraycopy(arr2, 0, combination, arr1.length, arr2.length);
        return combination;
    }

    /**
     * Reverses an array in place, and returns the same array reference.
     * @param arr
     *            the array to be reversed
     * @return the same array as {@code arr}
     */
    public static <T> T[] reverse(T[] arr) {
        for (int i = 0, j = arr.length - 1; i < j; ++i, --j) {
            T temp = arr[i];
            arr[i] = arr[j];
            arr[j] = temp;
        }
        return arr;
    }

    /**
     * Plain int addition, so a total beyond Integer.MAX_VALUE wraps around silently.
     */
    public static int sum(int... arr) {
        int sum = 0;
        for (int i = 0; i < arr.length; ++i) {
            sum += arr[i];
        }
        return sum;
    }

    public static <T> T[] toArray(Iterable<? extends T> iterable, Class<T> expectedClass) {
        List<? extends T> list = Lists.newArrayList(iterable);
        @SuppressWarnings("unchecked")
        T[] arr = (T[]) Array.newInstance(expectedClass, list.size());
        return list.toArray(arr);
    }

    public static <T> T first(final T[] arr, final Predicate<? super T> predicate) {
        return first(arr, 0, predicate);
    }
    
    /**
     * Scans upward from minIndex; null means no match, or a match on a null element.
     */
    public static <T> T first(final T[] arr, final int minIndex, final Predicate<? super T> predicate) {
        for (int i = minIndex; i < arr.length; ++i)
            if (predicate.apply(arr[i]))
                return arr[i];
        return null;
    }

    public static <T> T last(final T[] arr, final Predicate<? super T> predicate) {
        // For an empty array maxIndex is -1, so the loop is skipped and null is returned.
        return last(arr, arr.length - 1, predicate);
    }
    
    public static <T> T last(final T[] arr, final int maxIndex, final Predicate<? super T> predicate) {
        for (int i = maxIndex; i >= 0; --i)
            if (predicate.apply(arr[i]))
                return arr[i];
        return null;
    }

    public static <F, T> List<T> toList(final F[] arr, final Class<T> clazz, final Function<? super F, ? extends T> function) {
        return Arrays.asList(transform(arr, clazz, function));
    }
}
