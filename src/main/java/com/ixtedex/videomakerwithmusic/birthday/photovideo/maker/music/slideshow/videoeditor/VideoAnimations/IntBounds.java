/*
 * Holds mutable minimum and maximum ints for three axes plus a volume.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

final class IntBounds {
    int minX;
    int maxX;
    int minY;
    int maxY;
    int minZ;
    int maxZ;
    int volume;

    IntBounds() {
    }
}
