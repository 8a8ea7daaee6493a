/*
 * Writes an animated GIF to an output stream. start writes the signature and fixes the logical
 * screen size, each addFrame clips a bitmap to that size and encodes it, and finish writes the
 * trailer and closes the stream. Each frame is first mapped to an exact palette of up to 256
 * colors; if it has more, it is quantized to 8 bits, with optional Floyd-Steinberg dithering. The
 * indices are then LZW-compressed into sub-blocks of up to 255 bytes. The first frame also carries
 * the global color table, a comment and a loop extension, while later frames carry local tables.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class GifEncoder {
    /**
     * masks[n] keeps the low n bits, so masks[3] is 7; writeBits uses it to take only as many code
     * bits as still fit in the current byte.
     */
    private static final int[] masks;
    /**
     * Index of the byte in dataBlock being filled, which is also the count of finished bytes in
     * the current sub-block.
     */
    private int blockLength;
    private int clearCode;
    private int codeSize;
    /**
     * Palette of the frame being encoded, stored as 0xAARRGGBB; writeColorTable emits only the RGB
     * bytes.
     */
    private int[] colorTable;
    private boolean dither;
    private int endCode;
    /**
     * Stays true until the first frame is written. It decides whether the screen descriptor,
     * global table, comment and loop extension come first, and whether the image descriptor omits
     * a local table.
     */
    private boolean firstFrame;
    private boolean writeLoop;
    /**
     * Bits per palette index for the current frame, also used as the LZW minimum code size.
     */
    private int initCodeSize;
    private int logicalHeight;
    private int logicalWidth;
    private int nextCode;
    /**
     * Free bits left in dataBlock[blockLength]; 8 means the byte is still empty.
     */
    private int pendingBits;
    private int loopCount;
    private byte[] dataBlock;
    /**
     * LZW dictionary kept as linked lists indexed by code. hashPrefix[p] is the first code
     * extending string p, hashNext[c] is the next code sharing c's prefix, and hashSuffix[c] is
     * the byte c appends. A 0 means none, which cannot clash with a real code because new codes
     * start above the end code. The arrays are sized 4097 so every 12-bit code up to 4096 has a
     * slot.
     */
    int[] hashNext;
    int[] hashPrefix;
    int[] hashSuffix;

    static {
        masks = new int[]{0, 1, 3, 7, 15, 31, 63, 127, 255};
    }

    public GifEncoder(boolean dither) {
        this.pendingBits = 8;
        this.initCodeSize = 8;
        this.dataBlock = new byte[256];
        this.hashPrefix = new int[4097];
        this.hashNext = new int[4097];
        this.hashSuffix = new int[4097];
        this.firstFrame = true;
        this.dither = dither;
    }

    /**
     * Tries to index the frame without loss: each distinct RGB gets the next palette slot, and
     * pixels with alpha below 128 share one slot. It returns {bits per pixel, transparent slot or
     * -1}. When a 257th distinct color appears it returns {24, 0} at once, leaving indexedPixels
     * partly filled for the quantizer to overwrite.
     */
    private static int[] buildPalette(int[] pixels, byte[] indexedPixels, int[] palette) {
        final int[] result = new int[2];
        final IntHashMap<Integer> colorIndices = new IntHashMap<>(1023);
        int transparentIndex = -1;
        int transparentColor = -1;
        int colorCount = 0;
        for (int i = 0; i < pixels.length; ++i) {
            int color = 0xFFFFFF & pixels[i];
            // Integer.MAX_VALUE is above any 24-bit RGB value, so the shared transparent key never
            // matches an opaque color.
            if (pixels[i] >>> 24 < 128) {
                if (transparentIndex < 0) {
                    transparentIndex = colorCount;
                    transparentColor = color;
                }
                // all transparent pixels share one palette entry
                color = Integer.MAX_VALUE;
            }
            Integer index = colorIndices.get(color);
            if (index != null) {
                indexedPixels[i] = index.byteValue();
            } else {
                if (colorCount > 255) {
                    // too many colors for a palette, the caller has to quantize
                    result[0] = 24;
                    return result;
                }
                colorIndices.put(color, colorCount);
                indexedPixels[i] = (byte) colorCount;
                // Opaque entries get full alpha; after the loop, the transparent slot is
                // overwritten with the RGB of the first transparent pixel.
                palette[colorCount] = (color | 0xFF000000);
                ++colorCount;
            }
        }
        if (transparentIndex >= 0) {
            palette[transparentIndex] = transparentColor;
        }
        // smallest bit depth that holds all colors
        int bitsPerPixel;
        // Example: 5 colors give 3 bits, since 4 < 5 <= 8; 0 or 1 colors still give 1 bit, and 256
        // colors give 8.
        for (bitsPerPixel = 1; 1 << bitsPerPixel < colorCount; ++bitsPerPixel) {}
        result[0] = bitsPerPixel;
        result[1] = transparentIndex;
        return result;
    }

    /**
     * Maps each opaque pixel to the nearest palette entry through a ColorLookupTable and spreads
     * the rounding error to its neighbours; transparent pixels take transparentIndex directly.
     * Error rows are width + 2 long and hold the current pixel at column + 1. That puts the left
     * neighbour at column and the right one at column + 2, so edge pixels need no bounds checks.
     */
    private static void applyDithering(int[] pixels, int width, int height, byte[] indexedPixels, int colorCount, int[] palette, int transparentIndex) {
        final int rowLength = width + 2;
        int[] redErrors = new int[rowLength];
        int[] greenErrors = new int[rowLength];
        int[] blueErrors = new int[rowLength];
        int[] nextRedErrors = new int[rowLength];
        int[] nextGreenErrors = new int[rowLength];
        int[] nextBlueErrors = new int[rowLength];
        final ColorLookupTable colorLookupTable = new ColorLookupTable();
        colorLookupTable.fillPalette(colorCount, palette);
        int row = 0;
        int index = 0;
        while (row < height) {
            for (int column = 0; column < width; ++column) {
                if (pixels[index] >>> 24 < 128) {
                    indexedPixels[index] = (byte) transparentIndex;
                }
                else {
                    // Each channel is the pixel value plus the error carried to it, clamped to
                    // 0..255 before the lookup.
                    int red = ((pixels[index] & 0xFF0000) >>> 16) + redErrors[column + 1];
                    if (red > 255) {
                        red = 255;
                    }
                    else if (red < 0) {
                        red = 0;
                    }
                    int green = ((pixels[index] & 0xFF00) >>> 8) + greenErrors[column + 1];
                    if (green > 255) {
                        green = 255;
                    }
                    else if (green < 0) {
                        green = 0;
                    }
                    int blue = (pixels[index] & 0xFF) + blueErrors[column + 1];
                    if (blue > 255) {
                        blue = 255;
                    }
                    else if (blue < 0) {
                        blue = 0;
                    }
                    final int paletteIndex = colorLookupTable.colorIndex(red, green, blue);
                    indexedPixels[index] = (byte) paletteIndex;
                    final int redError = red - (palette[paletteIndex] >> 16 & 0xFF);
                    final int greenError = green - (palette[paletteIndex] >> 8 & 0xFF);
                    final int blueError = blue - (palette[paletteIndex] & 0xFF);
                    // Floyd-Steinberg: spread the error to the right and onto the next row
                    redErrors[column + 2] += redError * 7 / 16;
                    nextRedErrors[column] += redError * 3 / 16;
                    nextRedErrors[column + 1] += redError * 5 / 16;
                    nextRedErrors[column + 2] += redError / 16;
                    greenErrors[column + 2] += greenError * 7 / 16;
                    nextGreenErrors[column] += greenError * 3 / 16;
                    nextGreenErrors[column + 1] += greenError * 5 / 16;
                    nextGreenErrors[column + 2] += greenError / 16;
                    blueErrors[column + 2] += blueError * 7 / 16;
                    nextBlueErrors[column] += blueError * 3 / 16;
                    nextBlueErrors[column + 1] += blueError * 5 / 16;
                    nextBlueErrors[column + 2] += blueError / 16;
                }
                ++index;
            }
            // The finished row's buffers are cleared and swapped with the next-row buffers. The
            // errors pushed down become the current row, and the cleared arrays collect errors for
            // the row after.
            Arrays.fill(redErrors, 0);
            Arrays.fill(greenErrors, 0);
            Arrays.fill(blueErrors, 0);
            ++row;
            final int[] swapBlue = blueErrors;
            blueErrors = nextBlueErrors;
            nextBlueErrors = swapBlue;
            final int[] swapRed = nextRedErrors;
            nextRedErrors = redErrors;
            redErrors = swapRed;
            final int[] swapGreen = nextGreenErrors;
            nextGreenErrors = greenErrors;
            greenErrors = swapGreen;
        }
    }

    /**
     * Writes the minimum code size byte and a clear code, then variable-width codes for data, then
     * the end code and the last partial sub-block. data must hold at least one byte, because
     * data[0] is read before the loop.
     */
    private void compressLzw(byte[] data, final OutputStream outputStream) throws IOException {
        int length = data.length;
        // GIF needs a minimum code size of at least 2, so a 1-bit palette is encoded with 2-bit
        // roots.
        if (this.initCodeSize == 1) {
            this.initCodeSize = 2;
        }
        outputStream.write(this.initCodeSize);
        this.initCodeTable(this.initCodeSize);
        this.writeBits(this.clearCode, outputStream);
        int prefix = data[0] & 0xFF;
        int i = 1;
        encode:
        while (i < length) {
            final int symbol = data[i] & 0xFF;
            ++i;
            // Looks up prefix plus symbol in the dictionary. When that string exists, it becomes
            // the new prefix and no code is written yet.
            int code = this.hashPrefix[prefix];
            if (code > 0) {
                // walk the chain of codes that extend the prefix
                while (true) {
                    if (this.hashSuffix[code] == symbol) {
                        prefix = code;
                        continue encode;
                    }
                    if (this.hashNext[code] <= 0) {
                        break;
                    }
                    code = this.hashNext[code];
                }
                // When the string is new, the new code is linked after the last code sharing this
                // prefix, or becomes the prefix's first entry; then the prefix's code is written.
                this.hashNext[code] = this.nextCode;
            }
            else {
                this.hashPrefix[prefix] = this.nextCode;
            }
            this.hashSuffix[this.nextCode] = symbol;
            this.writeBits(prefix, outputStream);
            ++this.nextCode;
            // Widens codes when the next code no longer fits: with 8-bit roots, codes start 9 bits
            // wide and grow once nextCode exceeds 512. At 12 bits the table is reset with a clear
            // code instead.
            if (this.nextCode > 1 << this.codeSize) {
                if (this.codeSize == 12) {
                    this.writeBits(this.clearCode, outputStream);
                    this.initCodeTable(this.initCodeSize);
                }
                else {
                    ++this.codeSize;
                }
            }
            prefix = symbol;
        }
        // The pending prefix is written last, then the end code; blockLength + 1 also sends the
        // partly filled byte.
        this.writeBits(prefix, outputStream);
        this.writeBits(this.endCode, outputStream);
        this.flushBlock(outputStream, this.blockLength + 1);
    }

    /**
     * Writes one sub-block as a length byte followed by that many bytes, then empties dataBlock
     * for the next one.
     */
    private void flushBlock(final OutputStream outputStream, final int length) throws IOException {
        outputStream.write(length);
        outputStream.write(this.dataBlock, 0, length);
        this.blockLength = 0;
        Arrays.fill(this.dataBlock, 0, 255, (byte)0);
    }

    /**
     * Example: 8 root bits give clear code 256, end code 257, 9-bit codes, and 258 as the first
     * free code. The dictionary arrays are zeroed so no string from before the reset is matched.
     */
    private void initCodeTable(int rootBits) {
        this.clearCode = 1 << rootBits;
        this.endCode = this.clearCode + 1;
        this.codeSize = rootBits + 1;
        this.nextCode = this.endCode + 1;
        Arrays.fill(this.hashPrefix, 0);
        Arrays.fill(this.hashNext, 0);
        Arrays.fill(this.hashSuffix, 0);
    }

    /**
     * Lets PaletteQuantizer build up to 2^colorDepth colors and index every pixel; encodeFrame
     * reads the result as bits per pixel and transparent index.
     */
    private static int[] quantizeNoDither(final int[] pixels, final int colorDepth, final byte[] indexedPixels, final int[] palette) {
        final int[] result = new int[2];
        new PaletteQuantizer(pixels, 1 << colorDepth).quantize(indexedPixels, palette, result);
        return result;
    }

    /**
     * Rejects depths outside 1..8 before doing any work. It then builds the palette with
     * PaletteQuantizer and dithers, using the color count createPalette returns and the
     * transparent index it leaves in result[1].
     */
    private static int[] quantizeDither(final int[] pixels, final int width, final int height, final int colorDepth, final byte[] indexedPixels, final int[] palette) {
        if (colorDepth > 8 || colorDepth < 1) {
            throw new IllegalArgumentException("Invalid color depth " + colorDepth);
        }
        final int[] result = new int[2];
        applyDithering(pixels, width, height, indexedPixels, new PaletteQuantizer(pixels, 1 << colorDepth).createPalette(palette, result), palette, result[1]);
        return result;
    }

    /**
     * Appends a codeSize-bit code, least significant bit first. The low pendingBits bits fill the
     * free high end of the current byte, and the rest follow in later bytes. Example: a 9-bit code
     * with 8 free bits fills this byte, puts 1 bit in the next and leaves pendingBits at 7; the
     * next 9-bit code then uses 7 + 2 bits and leaves 6.
     */
    private void writeBits(int code, final OutputStream outputStream) throws IOException {
        final int codeSize = this.codeSize;
        final byte[] dataBlock = this.dataBlock;
        final int blockLength = this.blockLength;
        dataBlock[blockLength] |= (byte)((code & GifEncoder.masks[this.pendingBits]) << 8 - this.pendingBits);
        code >>= this.pendingBits;
        int remainingBits;
        for (remainingBits = codeSize - this.pendingBits; remainingBits > 0; remainingBits -= 8) {
            // A full 255-byte sub-block is written out, and filling restarts at index 0 of the
            // cleared buffer.
            if (++this.blockLength >= 255) {
                this.flushBlock(outputStream, 255);
            }
            this.dataBlock[this.blockLength] |= (byte)(code & 0xFF);
            code >>= 8;
        }
        // remainingBits ends between -7 and 0, so its negation is the number of free bits in the
        // last byte written.
        this.pendingBits = -remainingBits;
    }

    /**
     * Emits a comment extension with the text split into sub-blocks of at most 255 bytes plus a
     * zero terminator; 300 bytes go out as blocks of 255 and 45.
     */
    private void writeComment(final OutputStream outputStream, final String comment) throws IOException {
        outputStream.write(33);
        outputStream.write(254);
        final byte[] bytes = comment.getBytes();
        int fullBlocks = bytes.length / 255;
        int remainder = bytes.length % 255;
        int offset = 0;
        for (int block = 0; block < fullBlocks; ++block) {
            outputStream.write(255);
            outputStream.write(bytes, offset, 255);
            offset += 255;
        }
        if (remainder > 0) {
            outputStream.write(remainder);
            outputStream.write(bytes, offset, remainder);
        }
        outputStream.write(0);
    }

    /**
     * Indexes the pixels with an exact palette, quantizing when that fails, then writes the frame
     * in GIF order. The first frame gets the screen descriptor, global table, comment and optional
     * loop extension. Every frame then gets a graphic control extension, an image descriptor, a
     * local table on later frames, the LZW data and a zero terminator.
     */
    private void encodeFrame(final int[] pixels, final int width, final int height, final int left, final int top, final int delay, final int disposal, final int userInput, final OutputStream outputStream) throws IOException {
        // Each frame starts its bit packing on an empty byte.
        this.pendingBits = 8;
        final byte[] indexedPixels = new byte[width * height];
        this.colorTable = new int[256];
        int[] paletteInfo = buildPalette(pixels, indexedPixels, this.colorTable);
        // A value of 24 from buildPalette means the frame has more than 256 colors.
        if (paletteInfo[0] > 8) {
            this.initCodeSize = 8;
            if (this.dither) {
                paletteInfo = quantizeDither(pixels, width, height, 8, indexedPixels, this.colorTable);
            }
            else {
                paletteInfo = quantizeNoDither(pixels, 8, indexedPixels, this.colorTable);
            }
        }
        this.initCodeSize = paletteInfo[0];
        final int transparentIndex = paletteInfo[1];
        // Color tables hold a power of two entries, so a 5-color palette writes 8, the extra ones
        // taken from unused slots of the 256-entry table.
        final int colorCount = 1 << this.initCodeSize;
        if (this.firstFrame) {
            // Sets the global table flag and color resolution, with initCodeSize - 1 as the table
            // size field.
            byte flags = (byte)(this.initCodeSize - 1 | 0x70 | 0xFFFFFF88);
            byte backgroundIndex;
            // The transparent slot, when there is one, also serves as the background color index.
            if (transparentIndex >= 0) {
                backgroundIndex = (byte)transparentIndex;
            }
            else {
                backgroundIndex = 0;
            }
            this.writeLogicalScreenDescriptor(outputStream, (short)this.logicalWidth, (short)this.logicalHeight, (short)flags, backgroundIndex, (byte)0);
            this.writeColorTable(outputStream, colorCount);
            this.writeComment(outputStream, "Created by ICAFE - https://github.com/dragon66/icafe");
            if (this.writeLoop) {
                this.writeLoopExt(outputStream, this.loopCount);
            }
        }
        this.writeGraphicControlExt(outputStream, delay, transparentIndex, disposal, userInput);
        if (this.firstFrame) {
            // -1 means no local table, so the first frame uses the global table written just
            // before.
            this.writeImageDescriptor(outputStream, width, height, left, top, -1);
            this.firstFrame = false;
        }
        else {
            this.writeImageDescriptor(outputStream, width, height, left, top, this.initCodeSize - 1);
            this.writeColorTable(outputStream, colorCount);
        }
        this.compressLzw(indexedPixels, outputStream);
        outputStream.write(0);
    }

    private void writeFrame(final int[] pixels, final int width, final int height, final int left, final int top, int delay, final OutputStream outputStream) throws IOException {
        // Every frame uses disposal method 2, which GIF defines as restoring the area to the
        // background, with no user input flag.
        this.encodeFrame(pixels, width, height, left, top, delay, 2, 0, outputStream);
    }

    private void writeGraphicControlExt(final OutputStream outputStream, final int delay, final int transparentIndex, final int disposal, final int userInput) throws IOException {
        // GIF delays are in hundredths of a second
        final int round = Math.round(delay / 10.0f);
        final byte[] array = new byte[8];
        array[0] = 33;
        array[1] = -7;
        array[2] = 4;
        // Disposal goes in bits 2-4 and the user input flag in bit 1. Bit 0 is set only when a
        // transparent index exists, so the 0xFF stored for -1 is ignored.
        array[3] = (byte)(array[3] | (disposal & 0x7) << 2 | (userInput & 0x1) << 1);
        array[4] = (byte)(round & 0xFF);
        array[5] = (byte)(round >> 8 & 0xFF);
        array[6] = (byte)transparentIndex;
        array[7] = 0;
        if (transparentIndex >= 0) {
            array[3] |= 0x1;
        }
        outputStream.write(array, 0, 8);
    }

    /**
     * start always asks for the 89a signature, which the extension blocks written later require.
     */
    private void writeHeader(final OutputStream outputStream, final boolean gif89a) throws IOException {
        if (gif89a) {
            outputStream.write("GIF89a".getBytes());
            return;
        }
        outputStream.write("GIF87a".getBytes());
    }

    /**
     * Offsets and sizes are written as little-endian 16-bit values. A negative colorTableBits
     * leaves the packed byte at 0; otherwise the local table flag and size are set.
     */
    private void writeImageDescriptor(final OutputStream outputStream, final int width, final int height, final int left, final int top, final int colorTableBits) throws IOException {
        final byte[] array = {44, (byte) (left & 0xFF), (byte) (left >> 8 & 0xFF), (byte) (top & 0xFF), (byte) (top >> 8 & 0xFF),
                (byte) (width & 0xFF), (byte) (width >> 8 & 0xFF), (byte) (height & 0xFF), (byte) (height >> 8 & 0xFF), 0};
        if (colorTableBits >= 0) {
            array[9] |= colorTableBits | 0x80;
        }
        outputStream.write(array, 0, 10);
    }

    private void writeLogicalScreenDescriptor(final OutputStream outputStream, final short width, final short height, final short flags, final byte backgroundIndex, final byte aspectRatio) throws IOException {
        outputStream.write(new byte[]{(byte) (width & 0xFF), (byte) (width >> 8 & 0xFF), (byte) (height & 0xFF), (byte) (height >> 8 & 0xFF),
                (byte) flags, backgroundIndex, aspectRatio});
    }

    /**
     * Writes an application extension with an 11-byte identifier and a 3-byte sub-block holding 1
     * and a 16-bit repeat count. The count comes from loopCount, which this class never assigns,
     * so 0 is written; by common convention 0 means loop forever.
     */
    private void writeLoopExt(final OutputStream outputStream, final int count) throws IOException {
        outputStream.write(new byte[]{33, -1, 11});
        outputStream.write("NETSCAPE2.0".getBytes());
        outputStream.write(new byte[]{3, 1, (byte) (count & 0xFF), (byte) (count >> 8 & 0xFF), 0});
    }

    /**
     * Writes the first n palette entries as RGB triples, dropping alpha.
     */
    private void writeColorTable(final OutputStream outputStream, final int n) throws IOException {
        final byte[] array = new byte[n * 3];
        int i = 0;
        int offset = 0;
        while (i < n) {
            array[offset++] = (byte)(this.colorTable[i] >> 16 & 0xFF);
            array[offset++] = (byte)(this.colorTable[i] >> 8 & 0xFF);
            array[offset++] = (byte)(this.colorTable[i] & 0xFF);
            ++i;
        }
        outputStream.write(array, 0, n * 3);
    }

    /**
     * Writes the trailer byte and closes the caller's stream.
     */
    public void finish(final OutputStream outputStream) throws IOException {
        outputStream.write(59);
        outputStream.close();
    }

    /**
     * Must run before addFrame, since it writes the signature the screen descriptor follows. A
     * width or height of 0 or less is later replaced by the first bitmap's size.
     */
    public void start(final OutputStream outputStream, final int width, final int height) throws IOException {
        this.writeHeader(outputStream, true);
        this.logicalWidth = width;
        this.logicalHeight = height;
        this.writeLoop = true;
    }

    public void addFrame(final OutputStream outputStream, final Bitmap bitmap, int delay) throws IOException {
        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();
        if (this.firstFrame) {
            if (this.logicalWidth <= 0) {
                this.logicalWidth = bitmapWidth;
            }
            if (this.logicalHeight <= 0) {
                this.logicalHeight = bitmapHeight;
            }
        }
        // A delay of 0 or less becomes 100 ms.
        if (delay <= 0) {
            delay = 100;
        }
        // Frames are clipped to the logical screen from the top-left: a 640x480 bitmap on a
        // 500x500 screen gives a 500x480 frame.
        int width = this.logicalWidth;
        if (bitmapWidth <= width) {
            width = bitmapWidth;
        }
        int height = this.logicalHeight;
        if (bitmapHeight <= height) {
            height = bitmapHeight;
        }
        final int[] pixels = new int[width * height];
        // The stride equals the clipped width, so pixels is a tightly packed row-major copy of
        // that region.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        this.writeFrame(pixels, width, height, 0, 0, delay, outputStream);
    }
}
