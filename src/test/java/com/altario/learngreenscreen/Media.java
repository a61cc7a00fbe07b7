/*
 * Writes test media into the app's cache directory and returns file URIs, and registers videos
 * with Robolectric's ShadowMediaPlayer. The JPEG helper compresses a solid green bitmap. When
 * asked, it splices an EXIF block in right after the first two bytes, so the same pixels can be
 * read with or without a rotation. The video helpers only register data sources with the shadow
 * player. The create listener that video() sets is static and applies to every player created
 * after the call.
 */
package com.altario.learngreenscreen;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Media made for a try: JPEG images, optionally with an EXIF orientation, and a video. */
final class Media {
    // A JPEG of the given size whose EXIF orientation is the given value (0 for no EXIF)
    static Uri jpeg(String name, int width, int height, int orientation) throws IOException {
        // Width and height must be positive, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        // The JPEG is compressed into memory first so that the EXIF segment can be written between
        // its opening marker and the rest of the stream.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        byte[] data = jpeg.toByteArray();
        // A second call with the same name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // These are the JPEG start-of-image marker, and the APP1 segment must follow them
            // directly for EXIF readers to find it.
            out.write(data, 0, 2);
            // With orientation 0, the compressed bytes are written unchanged. Otherwise the value
            // becomes the low byte of the SHORT, so only values 1 to 255 survive the cast.
            if (orientation != 0) {
                // APP1 "Exif" segment: a big-endian TIFF header and one IFD entry, Orientation (SHORT)
                out.write(new byte[] {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
                        'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1,
                        0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, (byte) orientation, 0, 0, 0, 0, 0, 0});
            }
            // The rest of the stream is written from offset 2, so the compressed data after the
            // inserted segment is untouched.
            out.write(data, 2, data.length - 2);
        }
        return Uri.fromFile(file);
    }

    /**
     * Writes the bytes exactly as given, with no check that they form an image. An existing file
     * of that name is overwritten.
     */
    static Uri file(String name, byte[] content) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return Uri.fromFile(file);
    }

    // A 1920 x 1080 video that the media player knows how to play
    static Uri video() {
        Uri video = Uri.parse("content://media/video/1");
        // MediaInfo(1000, 0) gives a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), video),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // ReflectionHelpers sets the shadow's private fields by name. It runs for every player
            // created after this call, whatever that player plays, and replaces any earlier create
            // listener.
            ReflectionHelpers.setField(shadow, "videoWidth", 1920);
            ReflectionHelpers.setField(shadow, "videoHeight", 1080);
        });
        return video;
    }

    // A video that the media player cannot open
    static Uri missingVideo() {
        Uri video = Uri.parse("content://media/video/2");
        // setDataSource on this source throws the given IOException, so code that opens it takes
        // its failure path.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), video),
                new IOException("no such video"));
        return video;
    }
}
