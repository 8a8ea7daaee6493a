/*
 * Receives the result of the color dialog: a cancellation, or the chosen color int.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.color;

public interface AmbilWarnaListener {
	public void onCancel(AmbilWarnaDialog dialog);
	public void onColorChosen(AmbilWarnaDialog dialog, int color);
}
