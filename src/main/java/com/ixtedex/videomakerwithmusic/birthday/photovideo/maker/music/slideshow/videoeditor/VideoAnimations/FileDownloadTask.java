/*
 * Downloads the file at the first given URL into folder/fileName on the AsyncTask background
 * thread, then unpacks it as a zip archive into that same folder with zip4j. While bytes are
 * copied, progress is published as a percent string. onPostExecute then hands the listener the
 * downloaded file on the main thread, or null after any exception. The outputFile field carries
 * this result between the two methods, since doInBackground always returns null.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloadTask extends AsyncTask<String, String, String> {
    private DownloadListener listener;
    private String filePath;
    private File outputFile;
    private String folder;

    public FileDownloadTask(String folder, String fileName, Context context, DownloadListener listener) {
        this.listener = listener;
        this.folder = folder;
        this.filePath = folder + File.separator + fileName;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    public String doInBackground(String... urls) {
        try {

            URL url = new URL(urls[0]);
            URLConnection connection = url.openConnection();
            connection.connect();
            int lengthOfFile = connection.getContentLength();
            InputStream input = new BufferedInputStream(url.openStream());
            outputFile = new File(filePath);
            OutputStream output = new FileOutputStream(outputFile);

            // Bytes are copied in 1024-byte chunks, and total*100 is computed as a long. With a
            // 2048-byte content length and full reads, the first chunk publishes "50" and the
            // second publishes "100".
            byte data[] = new byte[1024];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                publishProgress("" + (int) ((total * 100) / lengthOfFile));
                output.write(data, 0, count);
            }
            // The output is flushed and closed before extraction so that zip4j reads the complete
            // archive.
            output.flush();
            output.close();
            input.close();
            new net.lingala.zip4j.ZipFile(outputFile.getAbsolutePath()).extractAll(folder);
        } catch (Exception e) {
            // A failed download or unzip hands the listener no file.
            outputFile = null;
        }
        return null;
    }

    @Override
    public void onProgressUpdate(String... progress) {
    }

    @Override
    public void onPostExecute(String unused) {
        // The listener is called after a failure too, with a null file.
        if (listener != null) {
            listener.onFileDownloaded(outputFile);
        }
    }

    public interface DownloadListener {
        void onFileDownloaded(File outputFile);
    }
}
