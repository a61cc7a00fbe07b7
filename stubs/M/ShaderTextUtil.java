// Stand-in for a shrunk string helper that the shader builder joins its text with.
package M;

public final class ShaderTextUtil {
    public static String concat(String first, String second) {
        return first + second;
    }
}
