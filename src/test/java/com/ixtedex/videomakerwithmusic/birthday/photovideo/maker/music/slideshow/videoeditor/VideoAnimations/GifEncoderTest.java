/*
 * Encodes a two-frame GIF twice, once with dithering and once without, and reads each result back
 * with the JDK's ImageIO GIF reader. The first frame has only transparent and opaque red pixels,
 * and both must come back exactly. The second frame has far more colours than one GIF palette
 * holds. Its alpha must still match pixel for pixel, and its colours must stay within a small mean
 * error of the source.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

/** The encoder's rules: transparent pixels stay transparent, a frame of over 256 colours gets a palette. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifEncoderTest {
    /**
     * Frames are 64 by 64, which is 4096 pixels, so the second frame can give every pixel its own
     * colour.
     */
    private static final int SIZE = 64;

    @Test
    public void transparencyAndFramesOfManyColoursSurviveBothQuantizerPaths() throws Exception {
        int[] few = new int[SIZE * SIZE];
        int[] many = new int[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // The left half is fully transparent (0) and the right half is opaque red. The
                // reads at (3,3) and (50,3) below fall one in each half.
                few[y * SIZE + x] = x < SIZE / 2 ? 0 : 0xFFFF0000;
                // 4096 colours, with a transparent 8x8 corner
                many[y * SIZE + x] = x < 8 && y < 8 ? 0 : 0xFF000000 | x * 4 << 16 | y * 4 << 8 | (x + y) * 2;
            }
        }
        for (boolean dither : new boolean[]{true, false}) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GifEncoder encoder = new GifEncoder(dither);
            encoder.start(out, -1, -1);
            encoder.addFrame(out, Bitmap.createBitmap(few, SIZE, SIZE, Bitmap.Config.ARGB_8888), 150);
            encoder.addFrame(out, Bitmap.createBitmap(many, SIZE, SIZE, Bitmap.Config.ARGB_8888), 150);
            encoder.finish(out);

            // getNumImages(true) searches the whole stream, so a frame that is missing or cut
            // short changes the count.
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(out.toByteArray())));
            assertEquals(2, reader.getNumImages(true));
            BufferedImage first = reader.read(0);
            assertEquals(0, first.getRGB(3, 3) >>> 24);
            assertEquals(0xFFFF0000, first.getRGB(50, 3));

            BufferedImage second = reader.read(1);
            assertEquals(SIZE, second.getWidth());
            long error = 0;
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    int want = many[y * SIZE + x];
                    int got = second.getRGB(x, y);
                    assertEquals("alpha at " + x + "," + y, want >>> 24, got >>> 24);
                    // Only opaque pixels add to the error, because the transparent corner has want
                    // 0 and the loop skips it. Blue, green and red each add their absolute
                    // difference; for example, a red of 100 read back as 96 adds 4.
                    for (int shift = 0; shift < 24 && want != 0; shift += 8) {
                        error += Math.abs((want >> shift & 255) - (got >> shift & 255));
                    }
                }
            }
            // The sum is averaged over 3 × 4096 = 12288 channel samples, and the mean must stay
            // under 8 out of 255.
            assertTrue("mean channel error " + error / (3.0 * SIZE * SIZE), error / (3.0 * SIZE * SIZE) < 8);
        }
    }
}
