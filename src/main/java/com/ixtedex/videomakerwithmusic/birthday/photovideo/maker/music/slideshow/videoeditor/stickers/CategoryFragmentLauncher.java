package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers;

import android.os.Build;
import android.transition.Fade;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.p0;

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
            stickersFragment.n1(new Fade());
            stickersFragment.o1(new Fade());
        }
        p0 transaction = owner.G().a();
        transaction.b(R.id.displayContainer, stickersFragment);
        transaction.e();
    }
}
