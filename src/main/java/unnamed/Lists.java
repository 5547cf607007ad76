/*
 * Joins a list's elements into one string with optional separator, prefix, postfix and transform.
 */
package unnamed;

import java.util.List;

public final class Lists {
    // A null argument or a set mask bit (0 separator, 1 prefix, 2 postfix, 3 transform) takes the default.
    public static String joinToString(List list, String separator, String prefix, String postfix, Callback transform, int mask) {
        StringBuilder out = new StringBuilder(prefix == null || (mask & 2) != 0 ? "" : prefix);
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) out.append(separator == null || (mask & 1) != 0 ? ", " : separator);
            // The transform bit is value 8, so mask 15 turns [a, b] into "a, b" whatever arguments
            // are passed.
            out.append(transform == null || (mask & 8) != 0 ? String.valueOf(list.get(i)) : transform.invoke(list.get(i)));
        }
        return out.append(postfix == null || (mask & 4) != 0 ? "" : postfix).toString();
    }
}
