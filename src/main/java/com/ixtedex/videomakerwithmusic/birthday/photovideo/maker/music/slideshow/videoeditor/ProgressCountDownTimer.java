/*
 * Drives a fake progress percentage on ProgressDialogHelper's text while the real work runs. Each
 * tick turns the time elapsed into a share of 99, and the end of the timer holds the text at 99 %
 * until the caller completes the work.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.os.CountDownTimer;

/**
 * Moves the progress dialog's percentage from 0 towards 99 over the timer's run; completeProgress
 * sets 100 when the work is done.
 */
final class ProgressCountDownTimer extends CountDownTimer {
    final ProgressDialogHelper helper;
    /**
     * Kept because CountDownTimer does not expose the starting duration, and onTick needs it to
     * compute the share.
     */
    private final long total;

    ProgressCountDownTimer(ProgressDialogHelper helper, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.helper = helper;
        this.total = millisInFuture;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: with total 10000 ms and 4000 ms left, the result is 6000 * 99 / 10000 = 59,
        // shown as "59 %". The arithmetic is done in long, so large durations cannot overflow.
        long percent = (total - millisUntilFinished) * 99 / total;
        helper.percentText.setText(percent + " %");
    }

    @Override
    public void onFinish() {
        helper.percentText.setText("99 %");
    }
}
