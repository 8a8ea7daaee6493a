/*
 * Declares an empty abstract class that is visible only within its package.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.base;

abstract class BaseModel {
}
