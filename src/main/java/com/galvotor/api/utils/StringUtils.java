/*
 * Small string helpers for null-safe emptiness, joining, capitalizing and counting matches.
 */
package com.galvotor.api.utils;

import java.util.Arrays;
import java.util.Locale;

public class StringUtils {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Joins with commas, as the API's id lists and SQL "IN (...)" lists take them.
     */
    public static String join(Iterable<?> items) {
        return join(items, ",");
    }

    /** Null and empty items are left out, so missing parts leave no trace. */
    public static String join(Iterable<?> items, String separator) {
        StringBuilder joined = new StringBuilder();
        boolean first = true;
        for (Object item : items) {
            if (item == null || item.toString().isEmpty()) {
                continue;
            }
            // The separator goes only between kept items, so joining [1, null, "", 2] gives "1,2",
            // with no leading or doubled comma.
            if (!first) {
                joined.append(separator);
            }
            joined.append(item);
            first = false;
        }
        return joined.toString();
    }

    public static String join(Object[] items, String separator) {
        return join(Arrays.asList(items), separator);
    }

    public static String capitalize(String str) {
        // Locale.US keeps the uppercasing the same whatever the device locale. Null and empty
        // strings come back unchanged.
        return isEmpty(str) ? str : str.substring(0, 1).toUpperCase(Locale.US) + str.substring(1);
    }

    public static int countMatches(String str, String sub) {
        // Null or empty input on either side counts as no match.
        if (isEmpty(str) || isEmpty(sub)) {
            return 0;
        }
        int count = 0;
        // Each search restarts after the previous match, so matches do not overlap: "aaaa" with
        // "aa" counts 2.
        for (int i = str.indexOf(sub); i != -1; i = str.indexOf(sub, i + sub.length())) {
            count++;
        }
        return count;
    }
}
