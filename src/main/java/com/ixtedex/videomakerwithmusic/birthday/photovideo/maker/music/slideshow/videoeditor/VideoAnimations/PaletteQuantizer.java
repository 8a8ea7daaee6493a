/*
 * Quantizes the pixels in three stages that share the histogram arrays. The constructor counts the
 * opaque pixels into cells and adds up their real channel values. createPalette splits boxes over
 * those counts, gives each box the average colour of its pixels and records in cellIndex which
 * palette index each cell has. quantize needs cellIndex filled, so it always runs createPalette
 * before it writes any index.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import java.util.ArrayList;
import java.util.List;

/**
 * Reduces a frame of ARGB pixels to at most maxColors palette entries for GifEncoder, by median cut
 * over a histogram of 32 levels per channel. The boxes are IntBounds in cells (X red, Y green, Z
 * blue) whose volume is the number of pixels inside. Pixels with alpha below 128 share one
 * transparent entry, which comes right after the opaque colours.
 */
class PaletteQuantizer {
    private static final int LEVELS = 32;
    private final int[] pixels;
    private final int maxColors;
    /**
     * 32 × 32 × 32 = 32768 cells. The cell index is red << 10 | green << 5 | blue, with each
     * channel in 0–31.
     */
    private final int[] counts = new int[LEVELS * LEVELS * LEVELS];
    /**
     * Real channel values, not the 5-bit levels, so a palette colour is the exact average of its
     * pixels. They are long because a large frame could overflow an int sum.
     */
    private final long[] sumRed = new long[counts.length];
    private final long[] sumGreen = new long[counts.length];
    private final long[] sumBlue = new long[counts.length];
    /** The palette index of each histogram cell. */
    private final int[] cellIndex = new int[counts.length];
    private boolean hasTransparent;

    PaletteQuantizer(int[] pixels, int maxColors) {
        this.pixels = pixels;
        this.maxColors = maxColors;
        for (int pixel : pixels) {
            // Alpha is read with an unsigned shift. For example, 0x7FFFFFFF has alpha 127, is
            // counted as transparent and is left out of the histogram.
            if (pixel >>> 24 < 128) {
                hasTransparent = true;
                continue;
            }
            int cell = cellOf(pixel);
            counts[cell]++;
            sumRed[cell] += (pixel >> 16) & 0xFF;
            sumGreen[cell] += (pixel >> 8) & 0xFF;
            sumBlue[cell] += pixel & 0xFF;
        }
    }

    private static int cellOf(int pixel) {
        // Takes the top 5 bits of each channel. For example, 0xFF808080 gives red, green and blue
        // level 16, and the cell is 16 << 10 | 16 << 5 | 16 = 16912.
        return ((pixel >> 19) & 31) << 10 | ((pixel >> 11) & 31) << 5 | ((pixel >> 3) & 31);
    }

    /**
     * Fills palette with the opaque colours, then the transparent entry if any pixel is
     * transparent. Sets info[0] to the bits per pixel and info[1] to the transparent index (-1 for
     * none). Returns the number of opaque colours.
     */
    int createPalette(int[] palette, int[] info) {
        List<IntBounds> boxes = new ArrayList<>();
        IntBounds all = new IntBounds();
        // The starting box covers every level up to 31 on each axis. shrink then narrows it to the
        // filled cells.
        all.maxX = all.maxY = all.maxZ = LEVELS - 1;
        // Returns false when every pixel is transparent or there are no pixels. In that case no
        // opaque colour is made and colorCount stays 0.
        if (shrink(all)) {
            boxes.add(all);
        }
        // One entry is kept back for transparency. For example, maxColors 256 with transparent
        // pixels allows 255 opaque boxes.
        int limit = maxColors - (hasTransparent ? 1 : 0);
        while (boxes.size() < limit) {
            IntBounds largest = null;
            long best = 0;
            for (IntBounds box : boxes) {
                // The score is pixel count times longest side, so a large, wide box is split
                // first. A box of one cell scores 0 and is never chosen.
                long score = (long) box.volume * longestSide(box);
                if (score > best) {
                    best = score;
                    largest = box;
                }
            }
            // Stops early when every box is a single cell, so there are fewer colours than the
            // limit.
            if (largest == null) {
                break;
            }
            boxes.add(split(largest));
        }
        // The number of opaque colours. Index i of boxes becomes palette index i.
        int colorCount = boxes.size();
        for (int i = 0; i < colorCount; i++) {
            IntBounds box = boxes.get(i);
            long red = 0, green = 0, blue = 0;
            for (int r = box.minX; r <= box.maxX; r++) {
                for (int g = box.minY; g <= box.maxY; g++) {
                    for (int b = box.minZ; b <= box.maxZ; b++) {
                        int cell = r << 10 | g << 5 | b;
                        // Empty cells inside the box get index i too, but no pixel ever reads
                        // them.
                        cellIndex[cell] = i;
                        red += sumRed[cell];
                        green += sumGreen[cell];
                        blue += sumBlue[cell];
                    }
                }
            }
            // Divides by the pixel count, not the cell count, so empty cells do not pull the
            // average down. Alpha is forced to 0xFF.
            palette[i] = 0xFF000000 | (int) (red / box.volume) << 16 | (int) (green / box.volume) << 8 | (int) (blue / box.volume);
        }
        int entries = colorCount;
        info[1] = -1;
        if (hasTransparent) {
            // The transparent entry comes right after the opaque colours and is all zero. The
            // palette array must have room for colorCount + 1 entries.
            palette[colorCount] = 0;
            info[1] = colorCount;
            entries++;
        }
        // The smallest bit count of at least 1 whose power of two covers the entries. For example,
        // 5 entries give 3 bits, and 1 or 0 entries give 1 bit.
        int bits = 1;
        while (1 << bits < entries) {
            bits++;
        }
        info[0] = bits;
        return colorCount;
    }

    /** Builds the palette as createPalette does and writes each pixel's palette index. */
    void quantize(byte[] indexedPixels, int[] palette, int[] info) {
        // Filling cellIndex is a side effect that the loop below depends on.
        createPalette(palette, info);
        for (int i = 0; i < pixels.length; i++) {
            // Transparent pixels use info[1]. This is never -1 here, because such a pixel set
            // hasTransparent when the object was built. indexedPixels must be at least as long as
            // pixels.
            indexedPixels[i] = (byte) (pixels[i] >>> 24 < 128 ? info[1] : cellIndex[cellOf(pixels[i])]);
        }
    }

    private static int longestSide(IntBounds box) {
        // The widest extent in cells. For example, red 3–10, green 0–2 and blue 5–5 give 7.
        return Math.max(box.maxX - box.minX, Math.max(box.maxY - box.minY, box.maxZ - box.minZ));
    }

    /** Tightens the box around its filled cells and counts its pixels; false when it is empty. */
    private boolean shrink(IntBounds box) {
        // The minimums start above every level and the maximums below, so the first filled cell
        // sets all six bounds.
        int minX = LEVELS, minY = LEVELS, minZ = LEVELS, maxX = -1, maxY = -1, maxZ = -1, volume = 0;
        for (int r = box.minX; r <= box.maxX; r++) {
            for (int g = box.minY; g <= box.maxY; g++) {
                for (int b = box.minZ; b <= box.maxZ; b++) {
                    int count = counts[r << 10 | g << 5 | b];
                    if (count > 0) {
                        volume += count;
                        minX = Math.min(minX, r);
                        maxX = Math.max(maxX, r);
                        minY = Math.min(minY, g);
                        maxY = Math.max(maxY, g);
                        minZ = Math.min(minZ, b);
                        maxZ = Math.max(maxZ, b);
                    }
                }
            }
        }
        box.minX = minX;
        box.maxX = maxX;
        box.minY = minY;
        box.maxY = maxY;
        box.minZ = minZ;
        box.maxZ = maxZ;
        box.volume = volume;
        // An empty box keeps its inverted bounds and volume 0. createPalette drops it only for the
        // first, whole box.
        return volume > 0;
    }

    /**
     * Cuts the box across its longest side where half of its pixels lie on each side; the box keeps
     * the lower part and the upper part is returned. Both parts hold pixels, since a tight box has
     * some on its first and last planes.
     */
    private IntBounds split(IntBounds box) {
        int side = longestSide(box);
        // Ties go to red, then green, then blue.
        int axis = box.maxX - box.minX == side ? 0 : box.maxY - box.minY == side ? 1 : 2;
        int start = axis == 0 ? box.minX : axis == 1 ? box.minY : box.minZ;
        // Pixel totals per plane along the chosen axis, with index 0 at the box's low edge.
        int[] planes = new int[side + 1];
        for (int r = box.minX; r <= box.maxX; r++) {
            for (int g = box.minY; g <= box.maxY; g++) {
                for (int b = box.minZ; b <= box.maxZ; b++) {
                    planes[(axis == 0 ? r : axis == 1 ? g : b) - start] += counts[r << 10 | g << 5 | b];
                }
            }
        }
        int cut = 0;
        // Moves the cut until the lower part holds at least half the pixels, but never past side -
        // 1, so the upper part keeps at least one plane. For example, planes [5, 1, 1, 5] with
        // volume 12 stop at cut 1, splitting 6 and 6.
        for (int sum = planes[0]; cut < side - 1 && sum * 2 < box.volume; sum += planes[++cut]) {
        }
        IntBounds upper = new IntBounds();
        upper.minX = box.minX;
        upper.maxX = box.maxX;
        upper.minY = box.minY;
        upper.maxY = box.maxY;
        upper.minZ = box.minZ;
        upper.maxZ = box.maxZ;
        // The box keeps planes up to start + cut. The copy takes the planes after it.
        if (axis == 0) {
            box.maxX = start + cut;
            upper.minX = start + cut + 1;
        } else if (axis == 1) {
            box.maxY = start + cut;
            upper.minY = start + cut + 1;
        } else {
            box.maxZ = start + cut;
            upper.minZ = start + cut + 1;
        }
        // Both parts are tightened again, which also updates their volumes for the next scoring
        // round.
        shrink(box);
        shrink(upper);
        return upper;
    }
}
