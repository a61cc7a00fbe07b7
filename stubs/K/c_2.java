// Stand-in for a shrunk EXIF attribute: one tag's value as the platform's ExifInterface gives it.
package K;

import java.nio.ByteOrder;

public final class c_2 {
    public final String value;

    public c_2(String value) {
        this.value = value;
    }

    public int e(ByteOrder order) {
        return Integer.parseInt(value);
    }
}
