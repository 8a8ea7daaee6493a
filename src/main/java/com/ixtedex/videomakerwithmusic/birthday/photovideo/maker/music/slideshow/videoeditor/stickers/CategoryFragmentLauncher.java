/*
 * Reacts to a category choice by creating a StickersFragment for that id and replacing whatever
 * fragment sits in the activity's displayContainer. Fade enter and exit transitions are set only
 * when the SDK check passes. The same steps are repeated inline in Sticker_Selection when the
 * first category is shown.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers;

import android.os.Build;
import android.transition.Fade;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;

class CategoryFragmentLauncher implements CategorySelectListener{
    final Sticker_Selection owner;

    CategoryFragmentLauncher(Sticker_Selection owner) {
        this.owner = owner;
    }

    @Override
    public void onCategorySelected(String catId){
        Fragment stickersFragment = StickersFragment.newInstance(catId,
                owner.getApplicationContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            stickersFragment.setEnterTransition(new Fade());
            stickersFragment.setExitTransition(new Fade());
        }
        FragmentTransaction transaction = owner.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.displayContainer, stickersFragment);
        // commit schedules the replacement rather than running it at once.
        transaction.commit();
    }
}
