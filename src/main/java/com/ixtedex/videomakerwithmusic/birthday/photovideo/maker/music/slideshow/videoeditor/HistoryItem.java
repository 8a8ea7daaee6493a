/*
 * Plain data holder for one history entry: a title, a link and an image path, set directly or
 * through setters.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

public class HistoryItem {
  public String title;
  public String link;
  public String imagePath;

  public void setImagePath(String imagePath) {
    this.imagePath = imagePath;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
