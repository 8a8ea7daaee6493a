/*
 * Maps a time in seconds to the index of the audio frame that plays at it, for code that counts in
 * whole frames of a fixed sample count.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.audio;

/**
 * Conversions between time and audio frames.
 */
public final class MathUtils {

    private MathUtils() {
    }

    /**
     * The frame that plays at the given second, rounded to the nearest frame: at 22050 Hz with 576
     * samples a frame, 3 s is frame 115. Without a frame size (no trimmer) it is 0.
     */
    public static int secondsToFrames(double seconds, int sampleRate, int samplesPerFrame) {
        // Guards the division, so a zero or negative frame size gives frame 0 instead of a result
        // from it.
        if (samplesPerFrame <= 0) {
            return 0;
        }
        // The int cast truncates toward zero, so adding 0.5 rounds non-negative values to nearest:
        // 1 s at 22050 Hz and 576 samples is 38.28, plus 0.5 is 38.78, giving frame 38.
        return (int) (seconds * sampleRate / samplesPerFrame + 0.5);
    }
}
