/*
 * Sends one of the user's saved videos to the server. onCreate lists the .mp4 files of the video
 * folder, newest first. A tap hands the chosen file to uploadVideo, which checks the mobile
 * number, reads the whole file into memory and posts it raw with Volley. The server's JSON reply
 * decides whether the screen closes.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The contest's upload: lists the user's saved videos (My creations, newest first) and sends the
 * tapped one, with the mobile number entered and the id of its song, to the server's upload_video;
 * All videos (get_all_video) lists it afterwards.
 */
public class Upload_Activity extends AppCompatActivity {
    /**
     * Holds the files in the same order as the list rows, so a row's position indexes this list
     * directly.
     */
    final List<File> videos = new ArrayList<>();
    EditText mobileText;
    View progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mobileText = findViewById(R.id.edt_mobile);
        progressLayout = findViewById(R.id.layout_progressbar);
        // listFiles returns null when the folder is missing or cannot be read. The list then stays
        // empty and the empty text is shown.
        File[] files = StoragePaths.videoDir.listFiles();
        if (files != null) {
            // Sorts by lastModified in descending order. For example, files changed at 300 and 500
            // are listed as 500, then 300.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            // The filter runs after the sort, so the kept videos stay newest first. Other file
            // types are dropped.
            for (File file : files) {
                if (file.getName().endsWith(".mp4")) {
                    videos.add(file);
                }
            }
        }
        // Built from videos in the same order, so row i and videos.get(i) always refer to the same
        // file.
        List<String> names = new ArrayList<>();
        for (File file : videos) {
            names.add(file.getName());
        }
        ListView listView = findViewById(R.id.list_videos);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                uploadVideo(videos.get(position));
            }
        });
        findViewById(R.id.textempty).setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void uploadVideo(File video) {
        String mobile = mobileText.getText().toString().trim();
        // The number is trimmed before the check, so input made only of spaces counts as empty and
        // nothing is sent.
        if (mobile.isEmpty()) {
            Toast.makeText(this, "Enter your mobile number", Toast.LENGTH_SHORT).show();
            return;
        }
        // The whole file is read before any request is made. A read failure shows a toast and
        // stops without touching the progress view.
        final byte[] body = new byte[(int) video.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(video))) {
            in.readFully(body);
        } catch (IOException e) {
            Toast.makeText(this, "Can't read " + video.getName(), Toast.LENGTH_SHORT).show();
            return;
        }
        // the song the video was saved with (ShareVideoActivity keeps it under the file name)
        String mp3Id = new AdsPreferences(this).getNullableValue(video.getName());
        // Both values are URL-encoded. A video with no stored song is sent with an empty mp3_id.
        String url = ServerSettings.base() + "/wedding_video_maker/service/upload_video?mobile=" + Uri.encode(mobile)
                + "&mp3_id=" + Uri.encode(mp3Id == null ? "" : mp3Id);
        progressLayout.setVisibility(View.VISIBLE);
        // The progress layout is shown before sending and hidden in both the success and the error
        // listener.
        Request<String> request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressLayout.setVisibility(View.GONE);
                try {
                    JSONObject answer = new JSONObject(response);
                    // Both "message" and "status" must be present. If either is missing or the
                    // reply is not JSON, the catch shows "Upload failed" and the progress layout
                    // stays hidden.
                    Toast.makeText(Upload_Activity.this, answer.getString("message"), Toast.LENGTH_SHORT).show();
                    // Only status "1" closes the screen. Any other status keeps it open after
                    // showing the server's message.
                    if (answer.getString("status").equals("1")) {
                        finish();
                    }
                } catch (JSONException e) {
                    Toast.makeText(Upload_Activity.this, "Upload failed", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressLayout.setVisibility(View.GONE);
                Toast.makeText(Upload_Activity.this, "Upload failed", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Overriding both methods makes Volley send the file bytes as the body, instead of
            // form-encoded parameters.
            @Override
            public String getBodyContentType() {
                return "video/mp4";
            }

            @Override
            public byte[] getBody() {
                return body;
            }
        };
        // Caching is off because every upload is a fresh POST.
        request.setShouldCache(false);
        // The timeout is 60 seconds with 0 retries, so a slow upload fails once instead of being
        // sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        // A new request queue is created for every upload.
        Volley.newRequestQueue(this).add(request);
    }
}
