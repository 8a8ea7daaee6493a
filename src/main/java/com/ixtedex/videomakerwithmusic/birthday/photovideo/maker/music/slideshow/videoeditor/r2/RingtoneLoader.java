/*
 * Builds one Ringtone for each entry AssetManager lists under the ringtones asset folder, in
 * listing order.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.r2;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class RingtoneLoader {


    public static List<Ringtone> loadRingtones(Context context) {
        List<Ringtone> ringtones = new ArrayList<>();

        AssetManager assetManager = context.getAssets();
        String path = "ringtones";

        try {
            String[] files = assetManager.list(path);
            for (String file : files) {
                Ringtone ringtone = new Ringtone(file);
                ringtones.add(ringtone);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ringtones;
    }
}
