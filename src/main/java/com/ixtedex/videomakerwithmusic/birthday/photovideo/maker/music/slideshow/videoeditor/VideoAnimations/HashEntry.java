/*
 * Holds one IntHashMap slot: an int key, its value and a flag marking the slot occupied.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

class HashEntry<V> {
    int key;
    boolean occupied;
    V value;

    HashEntry(int key, V value, boolean occupied) {
        this.key = key;
        this.value = value;
        this.occupied = occupied;
    }
}
