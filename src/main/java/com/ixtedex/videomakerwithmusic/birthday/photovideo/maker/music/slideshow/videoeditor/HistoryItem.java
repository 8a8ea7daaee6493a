package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

/**
 * One row of history data, filled through setters and read directly by HistoryAdapter.
 */
public class HistoryItem {
  public String title;
  public String label;
  public String imagePath;

  public void setImagePath(String imagePath) {
    this.imagePath = imagePath;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
