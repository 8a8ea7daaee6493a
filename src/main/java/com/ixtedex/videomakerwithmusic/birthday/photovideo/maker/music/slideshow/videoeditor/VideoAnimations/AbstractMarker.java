/*
 * Declares an empty package-private abstract class with no members.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

abstract class AbstractMarker {
}
