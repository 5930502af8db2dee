/*
 * Static helpers: three-way int and long comparisons, a null-tolerant equality check also exposed
 * as a BiPredicate, and guards that throw on null or non-positive arguments.
 */
package util;

import io.reactivex.functions.BiPredicate;

public final class Utils {

    static final BiPredicate<Object, Object> NO_OP = new NoOpFunction();

    public static int compareInts(int l, int r) {
        // Returns exactly -1, 0 or 1 with no subtraction, so extremes cannot overflow:
        // compareInts(Integer.MIN_VALUE, 1) is -1.
        return l < r ? -1 : (l == r ? 0 : 1);
    }

    public static int compareLongs(long l, long r) {
        return l < r ? -1 : (l == r ? 0 : 1);
    }

    static final class NoOpFunction implements BiPredicate<Object, Object> {
        @Override public boolean test(Object o1, Object o2) { return equal(o1, o2); }
    }

    public static boolean equal(Object o1, Object o2) {
        return (o1 == o2) || (o1 != null && o1.equals(o2));
    }

    public static <T> T requireNonNull(T t, String message) {
        if (t == null) {
            throw new NullPointerException(message);
        }
        return t;
    }

    public static int requirePositive(int value, String message) {
        // Zero is rejected too: a value of 0 with the message "size" throws "size > 0 required but
        // it was 0".
        if (value <= 0) {
            throw new IllegalArgumentException(message + " > 0 required but it was " + value);
        }
        return value;
    }
}
