/*
 * Builds an MP4 slideshow with mobile-ffmpeg when an intent arrives, using frame images and
 * optional music taken from the MyApplication singleton. First it sizes and concatenates a looped
 * music track into audio.mp3. Then it waits on the static Create_Images_Service.isImageComplete
 * flag, writes the frame paths as a concat list, and runs one of three commands, chosen by whether
 * music and a frame bitmap are set. The output path is stored in static fields, and the result is
 * sent to listeners as a local broadcast.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.Birthday_Video_preview_activity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.CrashLogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("WrongConstant")
public class Create_video_audio_Service extends IntentService {
    /**
     * Absolute path of the latest output video. It is static, so it is shared across service
     * instances, and it is also copied into MyApplication.currentVideoPath.
     */
    public static String outputPath;



    /**
     * Set by mergeAudio to outputDir/audio.mp3; createVideo passes it to ffmpeg as the audio input
     * in both music branches.
     */
    private File audioFile;
    private File audioListFile;

    /**
     * Target video length in seconds. It must be computed before mergeAudio runs, because the loop
     * there repeats the track until it covers this value.
     */
    private float duration;
    MyApplication app;

    public Create_video_audio_Service() {
        this(Create_video_audio_Service.class.getName());
    }

    public Create_video_audio_Service(String name) {
        super(name);
    }

    /**
     * Appends one line to tempDir/audio.txt, creating the folder and file if needed; mergeAudio
     * feeds that file to ffmpeg as its concat list. Write errors are printed and not thrown, so a
     * failed line is simply absent from the list.
     */
    public static void appendAudioLog(String text) {

        if (!StoragePaths.tempDir.exists()) {
            StoragePaths.tempDir.mkdirs();
        }
        File logFile = new File(StoragePaths.tempDir, "audio.txt");
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
            buf.append(text);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like appendAudioLog but writes to tempDir/video.txt, the concat list of frame images,
     * and also echoes each line to Logcat.
     */
    public static void appendVideoLog(String text) {

        if (!StoragePaths.tempDir.exists()) {
            StoragePaths.tempDir.mkdirs();
        }
        File logFile = new File(StoragePaths.tempDir, "video.txt");
        Log.d("appendVideoLog", "File append " + (text));
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
            buf.append(text);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            Log.d("appendVideoLog", "File ex " + (text));
            e.printStackTrace();
        }
    }

    private void createVideo() {
        // Image duration times image count, minus one: 2 s per image and 5 images give 9.
        duration = (app.getImageDuration() * (app.getSelectedImages().size()) - 1);

        mergeAudio();
        // wait until the frame images have been written
        while (!Create_Images_Service.isImageComplete) {
        }



        // The list is built by appending, so the old file is removed first; otherwise entries from
        // an earlier video would stay at its head.
        File logFile = new File(StoragePaths.tempDir, "video.txt");
        if (logFile.exists()) {
            logFile.delete();
        }
        for (int i = 0; i < app.videoImages.size(); i++) {
            try {
                // Each line uses the concat demuxer's file directive, and -safe 0 in the commands
                // lets these absolute paths through.
                appendVideoLog(String.format("file '%s'", app.videoImages.get(i)));
            } catch (Exception er) {
                er.printStackTrace();
            }
        }
        File videoListFile = new File(StoragePaths.tempDir, "video.txt");
        int rc;
        // The timestamped name is stored both in the static outputPath and in
        // MyApplication.currentVideoPath.
        MyApplication.currentVideoPath = outputPath = new File(StoragePaths.outputDir, buildOutputFileName()).getAbsolutePath();
        String[] cmd;

        // Three commands are possible: no music gives a silent video, music with a frame bitmap
        // adds an overlay, and music alone adds only the audio track.
        if (app.getMusicData() == null) {

            StoragePaths.prepareFolders(this);
            // With an image duration of 2, the input rate string is "15.0". The output is
            // resampled to 30 fps and, having no -t, runs for the whole list.
            cmd = new String[]{"-r", "" + 30.0F / app.getImageDuration(), "-f", "concat", "-safe", "0", "-i", videoListFile.getAbsolutePath(), "-r", "30", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", outputPath};
            Log.e("Oncall"," 1");

        } else {


            if (MyApplication.frameBitmap != null) {


                try {
                    Bitmap bg = MyApplication.frameBitmap;
                    // The bitmap is rescaled only when its size differs from videoWidth by
                    // videoHeight, so the PNG matches the video frame for an overlay at 0:0.
                    if (!(bg.getWidth() == MyApplication.videoWidth && bg.getHeight() == MyApplication.videoHeight)) {
                        bg = Bitmap.createScaledBitmap(bg, MyApplication.videoWidth, MyApplication.videoHeight, true);
                    }


                    File overImage = StoragePaths.frameFile;
                    if (overImage.exists()) {
                        overImage.delete();
                    }


                    FileOutputStream fos = new FileOutputStream(overImage);
                    bg.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    // If no resize was needed, bg is MyApplication.frameBitmap itself, and that
                    // shared bitmap is kept for the next video.
                    if (bg != MyApplication.frameBitmap) {
                        bg.recycle();
                    }
                    System.gc();


                } catch (Exception e) {

                }
                StoragePaths.prepareFolders(this);
                File overImage = StoragePaths.frameFile;

                // Inputs in order are the frame list, the PNG and audio.mp3. The overlay draws the
                // second input over the first at the top-left corner, -t trims to duration, and
                // the output rate repeats the input rate instead of 30.
                cmd = new String[]{"-r", "" + 30.0F / app.getImageDuration(), "-f", "concat", "-safe", "0", "-i", videoListFile.getAbsolutePath(), "-i", overImage.getAbsolutePath(),
                        "-i", audioFile.getAbsolutePath(), "-filter_complex", "overlay= 0:0", "-strict",
                        "experimental", "-r", "" + 30.0F / app.getImageDuration(), "-t", "" + duration,
                        "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-ac", "2", outputPath};
                Log.e("Oncall"," 2");
            } else {
                StoragePaths.prepareFolders(this);
                // -t duration cuts both the video and the looped audio, which mergeAudio makes at
                // least that long, to the same length.
                cmd = new String[]{"-r", "" + 30.0F / app.getImageDuration(), "-f", "concat", "-safe", "0", "-i", videoListFile.getAbsolutePath(),
                        "-i", audioFile.getAbsolutePath(), "-strict", "experimental", "-r", "30",
                        "-t", "" + duration,
                        "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-ac", "2", outputPath};
                Log.e("Oncall"," 3");
                Log.e("Oncall",app.getImageDuration()+"="+duration);
            }
        }
        System.gc();
        // FFmpeg.execute blocks this worker thread until ffmpeg ends, then returns its code.
        rc = FFmpeg.execute(cmd);
        // Listeners get a local "message" broadcast whose "success" extra is "success" or
        // "failed"; a cancelled run sends no broadcast.
        if (rc == Config.RETURN_CODE_SUCCESS) {

            Intent intent = new Intent("message");
            intent.putExtra("success", "success");

            LocalBroadcastManager.getInstance(Create_video_audio_Service.this).sendBroadcast(intent);
            Toast.makeText(getApplicationContext(),"Video Created Successfully !!",Toast.LENGTH_SHORT).show();
            Log.i(Config.TAG, "Command execution completed successfully.");
        } else if (rc == Config.RETURN_CODE_CANCEL) {
            Toast.makeText(getApplicationContext(),"Video Created cancelled !!",Toast.LENGTH_SHORT).show();
            Log.i(Config.TAG, "Command execution cancelled by user.");
        } else {
            Intent intent = new Intent("message");
            intent.putExtra("success", "failed");

            LocalBroadcastManager.getInstance(Create_video_audio_Service.this).sendBroadcast(intent);
            Toast.makeText(getApplicationContext(),"Video Created failed !!",Toast.LENGTH_SHORT).show();
            Log.i(Config.TAG, String.format("Command execution failed with rc=%d and the output below.", rc));
            Config.printLastCommandOutput(Log.INFO);
        }

    }


    /**
     * Names the file by the current time to the second. Locale.ENGLISH keeps the MMM month
     * abbreviation in English whatever the device language, and two runs started in the same
     * second get the same name.
     */
    private String buildOutputFileName() {
        return "video_" + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".mp4";
    }

    private void mergeAudio() {
        // Both files are cleared on every call, even when there is no music, so neither carries
        // over from an earlier video.
        audioListFile = new File(StoragePaths.tempDir, "audio.txt");
        audioFile = new File(StoragePaths.outputDir, "audio.mp3");


        audioFile.delete();


        audioListFile.delete();
        if (app.getMusicData() == null) {
            return;
        }
        // Counts the track lengths already listed, which is the multiplier in the coverage test
        // below.
        int start = 0;
        // The maker stores its tracks before their length is known, so an unknown length is
        // measured from the file; a file that can't be measured is used once.
        if (app.getMusicData().duration <= 0) {
            app.getMusicData().duration = Birthday_Video_preview_activity.getMediaDuration(this, app.getMusicData().label);
        }
        // repeat the track until it covers the whole video duration
        while (true) {


            try {
                appendAudioLog(String.format("file '%s'", app.getMusicData().label));
            } catch (Exception er) {
                er.printStackTrace();
            }

            try {
                // The track duration is compared in milliseconds. An entry is written before each
                // test: a 9 s video and a 4000 ms track give four entries (16 s).
                if ((duration * 1000) <= (app.getMusicData().duration) * (start) || app.getMusicData().duration <= 0) {
                    break;
                }
                start++;
            } catch (Exception er) {
                er.printStackTrace();
            }
        }


        try {
            // -c copy joins the repeated track into audio.mp3 without re-encoding. A failing code
            // is only logged, and createVideo still goes on to hand audioFile to its command.
            int rc = FFmpeg.execute(new String[]{"-f", "concat", "-safe", "0", "-i", audioListFile.getAbsolutePath(), "-c", "copy", "-preset", "ultrafast", "-ac", "2", audioFile.getAbsolutePath()});

            if (rc == Config.RETURN_CODE_SUCCESS) {
                Log.i(Config.TAG, "Command execution completed successfully.");
            } else if (rc == Config.RETURN_CODE_CANCEL) {
                Log.i(Config.TAG, "Command execution cancelled by user.");
            } else {
                Log.i(Config.TAG, String.format("Command execution failed with rc=%d and the output below.", rc));

                Config.printLastCommandOutput(Log.INFO);
            }
        } catch (Throwable e) {
            // Any throwable is passed to CrashLogger and rethrown, so it also ends createVideo
            // before the video command is built.
            CrashLogger.log(null);
            throw e;
        }


    }

    @Override
    public void onHandleIntent(Intent intent) {
        // IntentService calls this on its worker thread, one intent at a time. app must be set
        // first, because createVideo and mergeAudio read it throughout.
        app = MyApplication.getInstance();
        createVideo();
    }
}
