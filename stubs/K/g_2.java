// Stand-in for a shrunk EXIF reader: the platform's ExifInterface reads the tags.
package K;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public final class g_2 {
    public final ExifInterface exif;
    // The platform decodes the values itself, so the byte order is only handed back to c_2.e.
    public final ByteOrder f = ByteOrder.BIG_ENDIAN;

    public g_2(InputStream in) throws IOException {
        exif = new ExifInterface(in);
    }

    // The tag's attribute, or null where the image has none
    public c_2 c(String tag) {
        String value = exif.getAttribute(tag);
        return value == null ? null : new c_2(value);
    }
}
