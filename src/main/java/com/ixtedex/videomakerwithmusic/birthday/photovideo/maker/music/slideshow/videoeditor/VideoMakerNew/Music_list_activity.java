/*
 * Reads the device's music from MediaStore and lists it in a ListView through a TrackListAdapter
 * that shares one MediaPlayer with the activity, and narrows the list as the user types a search.
 * What a row tap does depends on the static MyApplication.musicSource: 1 returns RESULT_OK, 2
 * hands the track to MyApplication.setMusicData, and both then finish the screen; any other value
 * ignores the tap. Playback is stopped before a selection finishes, on pause, on destroy and on
 * any phone-state broadcast. The player is reset on pause and released on destroy. onCreate must
 * run bindViews before setupList, because setupList attaches listeners to the views it finds.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel.FontApplier;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.r2.AudioTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Screen that lists device music for picking a track. Playback goes through the TrackListAdapter
 * adapter, and the result goes either to MyApplication or to the caller.
 */
@SuppressLint("WrongConstant")
public class Music_list_activity extends AppCompatActivity {
    /**
     * Registered in setupList and unregistered in onDestroy, so it must be non-null by the time
     * the activity is destroyed.
     */
    private BroadcastReceiver phoneStateReceiver;
    private ArrayList<AudioTrack> songList;
    private ListView listView;
    private ImageView searchIcon;
    public TrackListAdapter musicAdapter;
    /**
     * Holds the last result of musicAdapter.filterTracks for the search text. It stays null until
     * the first keystroke, which is how returnSelectedSong tells whether a row position refers to
     * the full list or the filtered one.
     */
    public List<AudioTrack> filteredList;
    /**
     * Row index of the last tapped item, read by returnSelectedSong and confirmSelection.
     */
    public int selectedPosition;
    public RelativeLayout searchButtonLayout;
    public EditText searchEditText;
    private ImageView backArrow;
    private LinearLayout searchLayout;
    TextView titleText;
    RelativeLayout bannerContainer;
    AdsPreferences adsPreferences;
    /**
     * Created in setupList and handed to the adapter; it is reset in onPause and released in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private MyApplication app;

    /**
     * Returns tracks sorted by title in ascending order, keeping only rows whose path passes
     * isSupportedFile and whose duration is non-zero. If the query returns a null cursor, the loop
     * is skipped and the result is an empty list.
     */
    private ArrayList<AudioTrack> loadSongs() {
        ArrayList<AudioTrack> songs = new ArrayList<>();
        String[] projection = new String[5];
        projection[0] = "_id";
        projection[1] = "title";
        projection[2] = "_data";
        projection[3] = "_display_name";
        projection[4] = "duration";
        // MediaStore flags music rows with a non-zero is_music value, so this selection leaves out
        // ringtones, alarms and other audio.
        StringBuilder selection= new StringBuilder();
        selection.append("is_music");
        selection.append(" != 0");
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection.toString(), null, "title ASC");
        // The 0 defaults are never used to read data, because the loop below runs only when the
        // cursor is non-null.
        int idColumn = cursor != null ? cursor.getColumnIndex("_id") : 0;
        int durationColumn = 0;
        int titleColumn = cursor != null ? cursor.getColumnIndex("title") : 0;
        int displayNameColumn = cursor != null ? cursor.getColumnIndex("_display_name") : 0;
        int dataColumn = cursor != null ? cursor.getColumnIndex("_data") : 0;
        if (cursor != null) {
            durationColumn = cursor.getColumnIndex("duration");
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                if (isSupportedFile(path)) {
                    AudioTrack audioTrack = new AudioTrack();
                    cursor.getLong(idColumn);
                    audioTrack.title = cursor.getString(titleColumn);
                    audioTrack.path = path;
                    audioTrack.label = path;
                    audioTrack.duration = cursor.getLong(durationColumn);
                    audioTrack.displayName = cursor.getString(displayNameColumn);
                    // A 185-second file, reported as 185000 ms, is kept, while a row whose
                    // duration is 0 is dropped even if its path is supported.
                    if (audioTrack.duration != 0L) {
                        songs.add(audioTrack);
                    }
                }
            }
        }
        return songs;
    }

    /**
     * onCreate calls this once, after bindViews. It builds the track list, player and adapter,
     * then wires the search icon, back arrow, search text, row taps and the phone-state receiver.
     */
    private void setupList() {
        // The empty view is attached only while songList is still null, that is, before the first
        // load. ListView shows it whenever the adapter has no rows.
        if (this.songList == null) {
            this.listView.setEmptyView(findViewById(R.id.empty_list_item));
        }
        this.songList = loadSongs();
        this.mediaPlayer = new MediaPlayer();
        // The adapter shares this MediaPlayer, so onDestroy must stop the adapter before
        // releasing the player.
        this.musicAdapter = new TrackListAdapter(this.songList, this.mediaPlayer, this);
        this.listView.setAdapter(this.musicAdapter);
        // Swaps the search button for the edit text, makes the text focusable, focuses it and
        // forces the soft keyboard open.
        this.searchIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Music_list_activity.this.searchButtonLayout.setVisibility(View.INVISIBLE);
                Music_list_activity.this.searchEditText.setVisibility(View.VISIBLE);
                Music_list_activity.this.searchEditText.setFocusable(true);
                Music_list_activity.this.searchEditText.setFocusableInTouchMode(true);
                Music_list_activity.this.searchEditText.requestFocus();
                ((InputMethodManager) Music_list_activity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });
        this.backArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Music_list_activity.this.onBackPressed();
            }
        });
        this.searchEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            // Each change lower-cases the whole text with the default locale and filters again, so
            // typing "Ro" filters with "ro". The returned list replaces filteredList.
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                Music_list_activity.this.filteredList = Music_list_activity.this.musicAdapter.filterTracks(Music_list_activity.this.searchEditText.getText().toString().toLowerCase(Locale.getDefault()));
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Music_list_activity.this.selectedPosition = position;
                // The pick mode is static state on MyApplication that this screen reads and does
                // not set, apart from resetting it below.
                int pickMode = MyApplication.musicSource;
                if (pickMode == 1) {
                    Music_list_activity.this.confirmSelection();
                } else if (pickMode == 2) {
                    Music_list_activity.this.returnSelectedSong();
                } else {
                    return;
                }
                // Reset only after mode 1 or 2 has been handled, so a second tap while the screen
                // is finishing falls into the ignored case.
                MyApplication.musicSource = 0;
            }
        });
        IntentFilter intentFilter = new IntentFilter("android.intent.action.PHONE_STATE");
        this.phoneStateReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // Both branches stop playback, so any phone-state broadcast, ringing or not,
                // silences the preview.
                if (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCallState() != TelephonyManager.CALL_STATE_RINGING) {
                    try {
                        Music_list_activity.this.musicAdapter.stopPlayback();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Music_list_activity.this.musicAdapter.stopPlayback();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        registerReceiver(this.phoneStateReceiver, intentFilter);
    }

    /**
     * Also applies the title font. searchLayout is found here only for onBackPressed to test its
     * visibility.
     */
    private void bindViews() {
        this.searchEditText = (EditText) findViewById(R.id.editText_search);
        this.listView = (ListView) findViewById(R.id.listView);
        this.searchIcon = (ImageView) findViewById(R.id.search_icon);
        this.titleText = (TextView) findViewById(R.id.music);
        FontApplier.applyFont(this, this.titleText);
        this.backArrow = (ImageView) findViewById(R.id.back_arrow);
        this.searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        this.searchButtonLayout = (RelativeLayout) findViewById(R.id.search_button_layout);

    }

    /**
     * Accepts only non-empty paths ending in lower-case ".mp3" or ".mp4". endsWith is
     * case-sensitive, so "song.MP3" is rejected.
     */
    private boolean isSupportedFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (path.endsWith(".mp3") || path.endsWith(".mp4")) {
            return true;
        }
        return false;
    }

    /**
     * The Ad Manager banner takes its unit ID from the KEY_BANNER preference. bannerContainer must
     * already be assigned, which onCreate does before calling this.
     */
    public void showAdMobBanner() {
        AdManagerAdView adView = new AdManagerAdView(this);
        adView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(adsPreferences.getNullableValue(AdsPreferences.KEY_BANNER));
        adView.loadAd(new AdManagerAdRequest.Builder().build());
        bannerContainer.addView(adView);
    }

    /**
     * The Facebook banner is 50 dp high and takes its placement ID from the KEY_FB_BANNER
     * preference. It is added to bannerContainer before loading, so it appears once its content
     * arrives.
     */
    public void showFacebookBanner() {
        AdView adView = new AdView(this, adsPreferences.getNullableValue(AdsPreferences.KEY_FB_BANNER), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Handles pick mode 2. It stores the chosen track in MyApplication, stops playback, finishes
     * the screen and hides the keyboard tied to the back arrow's window.
     */
    public void returnSelectedSong() {
        AudioTrack audioTrack;
        // Until the first keystroke, row positions index songList directly. After that they index
        // the list the last filter returned.
        if (this.filteredList == null) {
            audioTrack = this.songList.get(this.selectedPosition);
        } else {
            audioTrack = this.filteredList.get(this.selectedPosition);
        }
        app.setMusicData(audioTrack);
        try {
            this.musicAdapter.stopPlayback();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        finish();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(this.backArrow.getWindowToken(), 0);
        }
    }

    /**
     * Handles pick mode 1. It stops playback and returns RESULT_OK with no extras, always taking
     * the position from the full song list.
     */
    public void confirmSelection() {
        AudioTrack audioTrack = this.songList.get(this.selectedPosition);
        try {
            this.musicAdapter.stopPlayback();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * When searchLayout is visible, this clears the search text and filter, stops playback, drops
     * focus, hides the keyboard and finishes the screen. Otherwise it only hides the keyboard and
     * falls back to the default back handling.
     */
    public void onBackPressed() {
        if (this.searchLayout.getVisibility() == View.VISIBLE) {
            this.searchButtonLayout.setVisibility(View.VISIBLE);
            this.searchLayout.setVisibility(View.INVISIBLE);
            this.searchEditText.setText("");
            this.musicAdapter.filterTracks("");
            try {
                this.musicAdapter.stopPlayback();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            this.searchEditText.setFocusable(false);
            this.searchEditText.setFocusableInTouchMode(false);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.backArrow.getWindowToken(), 0);
            finish();
            return;
        }
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.backArrow.getWindowToken(), 0);
        super.onBackPressed();
    }

    /**
     * Order matters here. bindViews and the bannerContainer lookup run before the banner and
     * setupList code that uses them, and app is assigned before any row tap can reach
     * returnSelectedSong.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.music_list_layout);

        bindViews();
        adsPreferences = new AdsPreferences(this);
        bannerContainer = (RelativeLayout) findViewById(R.id.banner_container);
        // A status of 0 selects the Ad Manager banner; any other value selects the Facebook
        // banner.
        if (adsPreferences.getAdsStatus() == 0) {
            showAdMobBanner();
        } else {
            showFacebookBanner();
        }
        app = MyApplication.getInstance();
        setupList();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.listView.getRootView().getWindowToken(), 0);
    }

    /**
     * The player is released only after the adapter has stopped using it. unregisterReceiver needs
     * the receiver that setupList registered.
     */
    public void onDestroy() {
        try {
            this.musicAdapter.stopPlayback();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
        unregisterReceiver(this.phoneStateReceiver);
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Clears the adapter's filter and stops playback before resetting the shared player, so the
     * adapter is not left playing on a player that has just been reset.
     */
    public void onPause() {
        if (this.musicAdapter != null) {
            this.musicAdapter.filterTracks("");
            try {
                this.musicAdapter.stopPlayback();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // The adapter keeps using this player after a resume, so it is only reset here and
        // released in onDestroy.
        if (this.mediaPlayer != null) {
            try {
                this.mediaPlayer.reset();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        super.onPause();
    }
}
