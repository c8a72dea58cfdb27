/*
 * Static text shortcuts: one wraps a string in a new StringBuilder, the other joins strings in
 * argument order.
 */
package app.common.text.helpers;

public class StringHelper {

    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    public static String concat(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            text.append(part);
        }
        return text.toString();
    }
}
