// Stand-in for a shrunk string helper: appends two strings and builds the text.
package M;

public final class a_2 {
    public static String l(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
