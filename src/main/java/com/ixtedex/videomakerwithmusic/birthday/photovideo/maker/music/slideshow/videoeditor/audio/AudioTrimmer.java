/*
 * Holds a whole mp3 file in memory along with an index of its audio frames, built once by create
 * through readFrames. readFrames skips a leading ID3v2 tag and scans for frame headers with
 * frameLength. It fixes the MPEG version and sample rate from the first valid frame, drops that
 * frame if it is a VBR info frame, and records the offset and length of every frame after it.
 * saveSegment copies only recorded byte ranges, so its output carries no tag and no VBR header.
 * Nothing changes the index after create returns.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.audio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Cuts an mp3 song at frame boundaries. create() reads the file once and notes where each MPEG
 * audio frame (Layer III) lies; saveSegment() then copies a run of whole frames into a new mp3.
 * A leading ID3 tag and a Xing/Info/VBRI header frame are not part of the song's frames.
 */
public class AudioTrimmer {

    /** Told how far the reading has come (0..1); returning false stops it. */
    public interface TrimProgressCallback {
        boolean onProgress(double fraction);
    }

    /**
     * Indexed by the header's 4-bit bitrate field. V1 is used for version field 3 and V2 for the
     * others; frameLength rejects 0 and 15, so fifteen entries are enough.
     */
    private static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    /**
     * Indexed first by the header's version field, then by its 2-bit rate field. Row 1 is null
     * because frameLength rejects that version value, and it rejects rate value 3 as well.
     */
    private static final int[][] SAMPLE_RATES = {{11025, 12000, 8000}, null, {22050, 24000, 16000}, {44100, 48000, 32000}};

    private final byte[] data;
    /**
     * Growable index that doubles when full; only the first numFrames entries are meaningful.
     */
    private int[] offsets = new int[256];
    private int[] lengths = new int[256];
    private int numFrames;
    private int sampleRate;
    private int samplesPerFrame;

    private AudioTrimmer(byte[] data) {
        this.data = data;
    }

    /**
     * Reads the mp3 at path. Gives null when there is no such mp3 file, no frame is found in it,
     * or the callback stops the reading.
     */
    public static AudioTrimmer create(String path, TrimProgressCallback callback) throws IOException {
        if (path == null || !path.toLowerCase().endsWith(".mp3") || !new File(path).isFile()) {
            return null;
        }
        // The whole file is buffered. A short read leaves the tail zero, and the scan treats those
        // bytes as non-frame data.
        byte[] bytes = new byte[(int) new File(path).length()];
        InputStream in = new FileInputStream(path);
        try {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            in.close();
        }
        AudioTrimmer trimmer = new AudioTrimmer(bytes);
        // Also null when the callback cancels; an IOException from reading still propagates.
        if (!trimmer.readFrames(callback) || trimmer.numFrames == 0) {
            return null;
        }
        return trimmer;
    }

    private boolean readFrames(TrimProgressCallback callback) {
        int pos = 0;
        if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            // The ID3v2 size is stored as four 7-bit groups, so the high bit of each byte is
            // masked off; the size excludes the 10-byte header.
            int size = (data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f);
            // Flag bit 0x10 marks a 10-byte footer after the tag, which is skipped too.
            pos = 10 + size + ((data[5] & 0x10) != 0 ? 10 : 0);
        }
        int version = -1;
        // Needs four bytes for a header, and frameLength reads bytes pos to pos+2.
        while (pos + 4 <= data.length) {
            int length = frameLength(pos, version);
            if (length <= 0 || pos + length > data.length) {
                // Anything that is not a whole valid frame is skipped one byte at a time until the
                // next header.
                pos++;
                continue;
            }
            if (version < 0) {
                // The first valid frame fixes the version for the rest of the scan, so stray sync
                // patterns of another version are not taken as frames.
                version = (data[pos + 1] >> 3) & 3;
                sampleRate = SAMPLE_RATES[version][(data[pos + 2] >> 2) & 3];
                // A Layer III frame holds 1152 samples for version field 3 and 576 for the other
                // versions.
                samplesPerFrame = version == 3 ? 1152 : 576;
                // Only the first frame is searched for a Xing, Info or VBRI tag; if one is found,
                // that frame is left out of the index.
                if (isVbrHeader(pos, length)) {
                    pos += length;
                    continue;
                }
            }
            if (numFrames == offsets.length) {
                offsets = Arrays.copyOf(offsets, numFrames * 2);
                lengths = Arrays.copyOf(lengths, numFrames * 2);
            }
            offsets[numFrames] = pos;
            lengths[numFrames] = length;
            numFrames++;
            pos += length;
            // Progress is reported every 100 frames as the share of bytes scanned; at byte
            // 2,000,000 of 4,000,000 it is 0.5.
            if (callback != null && numFrames % 100 == 0 && !callback.onProgress((double) pos / data.length)) {
                return false;
            }
        }
        // A final 1.0 is always reported, and the callback can still cancel here.
        return callback == null || callback.onProgress(1.0);
    }

    // Length in bytes of the Layer III frame whose header starts at pos, or 0 when there is none
    // there (or it belongs to another MPEG version than the frames before it).
    private int frameLength(int pos, int version) {
        int b1 = data[pos + 1] & 0xff;
        int b2 = data[pos + 2] & 0xff;
        // Requires the 0xFF byte and the top three bits of the next byte, which together form the
        // 11-bit sync.
        if ((data[pos] & 0xff) != 0xff || (b1 & 0xe0) != 0xe0) {
            return 0;
        }
        int frameVersion = (b1 >> 3) & 3;
        int layer = (b1 >> 1) & 3;
        int bitrateIndex = b2 >> 4;
        int rateIndex = (b2 >> 2) & 3;
        // Accepts only Layer III headers (layer field 1) with a usable bitrate, a usable rate and,
        // once fixed, the same version.
        if (frameVersion == 1 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3
                || (version >= 0 && frameVersion != version)) {
            return 0;
        }
        int rate = SAMPLE_RATES[frameVersion][rateIndex];
        int padding = (b2 >> 1) & 1;
        if (frameVersion == 3) {
            // Example: 128 kbit/s at 44100 Hz gives 144000 * 128 / 44100 = 417 bytes, or 418 with
            // the padding bit.
            return 144000 * BITRATES_V1[bitrateIndex] / rate + padding;
        }
        return 72000 * BITRATES_V2[bitrateIndex] / rate + padding;
    }

    private boolean isVbrHeader(int pos, int length) {
        // Searches up to 48 bytes of the frame after its 4-byte header, stopping earlier at the
        // end of the frame or the file.
        int end = Math.min(pos + Math.min(length, 48), data.length) - 4;
        for (int i = pos + 4; i <= end; i++) {
            String tag = new String(data, i, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
            if (tag.equals("Xing") || tag.equals("Info") || tag.equals("VBRI")) {
                return true;
            }
        }
        return false;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    /** The number of the song's frames (its length is numFrames * samplesPerFrame / sampleRate s). */
    public int getNumFrames() {
        return numFrames;
    }

    /** Writes numFrames frames from startFrame on (as far as the song goes) into outFile. */
    public void saveSegment(File outFile, int startFrame, int numFrames) throws IOException {
        // Both ends are clamped to the index. With 1000 frames, startFrame 990 and numFrames 50
        // write frames 990 to 999, and a negative start begins at frame 0.
        int start = Math.max(0, Math.min(startFrame, this.numFrames));
        int end = Math.max(start, Math.min(startFrame + numFrames, this.numFrames));
        // An existing outFile is overwritten, and an empty range still creates an empty file.
        OutputStream out = new FileOutputStream(outFile);
        try {
            for (int i = start; i < end; i++) {
                out.write(data, offsets[i], lengths[i]);
            }
        } finally {
            out.close();
        }
    }
}
