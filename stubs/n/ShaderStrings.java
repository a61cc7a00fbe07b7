// Stand-in for a shrunk string-builder helper that the shader builder and the colour label use.
package n;

public final class ShaderStrings {
    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String appendAndBuild(StringBuilder builder, float value, String tail) {
        return builder.append(value).append(tail).toString();
    }
}
