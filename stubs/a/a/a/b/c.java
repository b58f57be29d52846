/*
 * Stand-in: commons-lang3's StringUtils under the shortened name the app calls. Hands each call on
 * to the real library.
 */
package a.a.a.b;

import org.apache.commons.lang3.StringUtils;

public final class c {
    /** Wraps str in wrapWith unless it already starts and ends with it, so quoting twice is quoting once. */
    public static String a(String str, String wrapWith) {
        return StringUtils.wrapIfMissing(str, wrapWith);
    }

    /** str repeated count times, joined by separator. */
    public static String a(String str, String separator, int count) {
        return StringUtils.repeat(str, separator, count);
    }

    public static String a(Iterable<?> items, String separator) {
        return StringUtils.join(items, separator);
    }

    public static String a(String str) {
        return StringUtils.capitalize(str);
    }
}
