/*
 * Carries a reference to the splash screen so that SplashFinishTask can continue from it.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

/**
 * The splash screen that answered the ads config; SplashFinishTask goes on from it.
 */
class SplashHost {
    final SplashScreenActivity activity;

    SplashHost(SplashScreenActivity activity) {
        this.activity = activity;
    }
}
