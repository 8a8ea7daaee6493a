/*
 * Lists the device's music files from the media store in a searchable ListView. Each row's play
 * button previews its track. A row tap stores the chosen track with MyApplication and finishes
 * with RESULT_OK. onCreate binds the views, then setupScreen queries the tracks, builds
 * RingtoneAdapter, wires search and selection, and registers a phone-state receiver that stops
 * playback. RingtoneAdapter holds the playback state shared with RingtoneRowClickListener and the
 * completion listeners: the row preview in currentPlayer, the activity's MediaPlayer in player,
 * and at most one marked row in playingRows.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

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
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.r2.AudioTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("WrongConstant")
public class SDcard_music_list_activity extends AppCompatActivity {
    public RingtoneAdapter adapter;
    public ImageView backArrow;
    /**
     * The unfiltered result of storeAudioFiles, also passed by reference to the adapter as its
     * source list.
     */
    public ArrayList<AudioTrack> audioList;
    /**
     * The list object returned by filterTracks, which is the adapter's own filteredTracks.
     */
    public List<AudioTrack> filteredList;
    private ListView listView;
    private MediaPlayer mediaPlayer;
    private BroadcastReceiver phoneStateReceiver;
    /**
     * Indexes adapter.filteredTracks, the list as currently shown, not audioList.
     */
    public int selectedPosition;
    private ImageView searchIcon;
    private LinearLayout searchLayout;
    public RelativeLayout searchButtonLayout;
    public EditText searchEditText;

    /**
     * Backs the list with filteredTracks. Every position used by getView, playingRows, the row
     * listeners and selectedPosition refers to that list.
     */
    public class RingtoneAdapter extends BaseAdapter {
        public Context context;
        /**
         * The looping preview created by a row tap; null whenever no preview exists.
         */
        public MediaPlayer currentPlayer;
        public List<AudioTrack> filteredTracks;
        public boolean isPlaying;
        /**
         * The row last tapped. filterTracks reads it against the list before rebuilding it.
         */
        int playingPosition = 0;
        /**
         * The activity's MediaPlayer. The completion listeners are set on it, and it is passed to
         * each track's prepare.
         */
        public MediaPlayer player;
        /**
         * setRowPlaying clears it before marking, so at most one row is true.
         */
        public SparseBooleanArray playingRows;
        private List<AudioTrack> sourceTracks;

        public RingtoneAdapter(List<AudioTrack> list, MediaPlayer mediaPlayer, Context context) {
            this.sourceTracks = list;
            this.context = context;
            this.player = mediaPlayer;
            this.playingRows = new SparseBooleanArray();
            this.filteredTracks = new ArrayList<>();
            // A copy, so filterTracks can clear and refill it without touching sourceTracks.
            this.filteredTracks.addAll(list);
        }

        /**
         * Releases the player handed in at construction, releases and drops the row preview, and
         * unmarks every row. Callers wrap this call in try/catch.
         */
        public void stopPlayback() {
            if (this.player != null) {
                try {
                    // Reset comes before release. Any exception is printed, and the preview
                    // release below still runs.
                    this.player.reset();
                    this.player.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (this.currentPlayer != null) {
                this.currentPlayer.release();
                this.currentPlayer = null;
            }
            // Clearing marks here does not notify the adapter, so play icons change on the next
            // redraw.
            this.playingRows.clear();
        }

        /**
         * Case-insensitive substring match on getPath(), which holds the display name. For
         * example, "MP3" matches "song.mp3". An empty query restores all tracks. A running preview
         * is released first, because row positions change after filtering.
         */
        public List<AudioTrack> filterTracks(String query) {
            String lowerQuery = query.toLowerCase(Locale.getDefault());
            if (this.currentPlayer != null && this.currentPlayer.isPlaying()) {
                this.currentPlayer.release();
                this.currentPlayer = null;
                this.player.setOnCompletionListener(new AdapterPlaybackEnded(this));
                // playingPosition still indexes the pre-filter list here, because the clear comes
                // after.
                if (!this.playingRows.get(this.playingPosition)) {
                    this.filteredTracks.get(this.playingPosition).prepare(this.context, this.player);
                }
                toggleRowPlaying(this.playingPosition);
            }
            this.filteredTracks.clear();
            if (lowerQuery.length() == 0) {
                this.filteredTracks.addAll(this.sourceTracks);
            } else {
                String name="";
                for (AudioTrack track : this.sourceTracks) {
                    try {
                        // A null getPath() makes toLowerCase throw, and the catch leaves that
                        // track out of the result.
                        name = track.getPath().toLowerCase(Locale.getDefault());
                        if (name.contains(lowerQuery)) {
                            this.filteredTracks.add(track);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
            notifyDataSetChanged();
            // The adapter's own list is returned, so callers share it rather than holding a copy.
            return this.filteredTracks;
        }

        /**
         * Passing false unmarks every row, not just position; with row 5 marked, setRowPlaying(3,
         * false) clears row 5 too.
         */
        public void setRowPlaying(int position, boolean playing) {
            this.playingRows.clear();
            if (playing) {
                this.playingRows.put(position, true);
            }
            notifyDataSetChanged();
        }

        /**
         * With row 2 marked, toggling 2 clears all marks; with row 4 marked instead, toggling 2
         * marks 2 and drops 4.
         */
        public void toggleRowPlaying(int position) {
            setRowPlaying(position, !this.playingRows.get(position));
        }

        public int getCount() {
            return this.filteredTracks.size();
        }

        public Object getItem(int position) {
            return this.filteredTracks.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View view, ViewGroup viewGroup) {
            ItemViewHolder itemViewHolder;
            // Rows are recycled: a new view stores its ItemViewHolder in its tag, and a reused one
            // reads it back.
            if (view == null) {
                view = LayoutInflater.from(this.context).inflate(R.layout.ringtone_list_row1, viewGroup, false);
                itemViewHolder = new ItemViewHolder(this);
                itemViewHolder.playButton = view.findViewById(R.id.play_button);
                itemViewHolder.optionsButton = view.findViewById(R.id.row_options_button1);
                itemViewHolder.titleView = (TextView) view.findViewById(R.id.ringtone_title);
                view.setTag(itemViewHolder);
            } else {
                itemViewHolder = (ItemViewHolder) view.getTag();
            }
            // The icon and both listeners are set on every bind, because a recycled view may come
            // from another row.
            itemViewHolder.playButton.setImageResource(this.playingRows.get(position) ? R.drawable.pause_h5 : R.drawable.play_h5);
            itemViewHolder.playButton.setOnClickListener(new RingtoneRowClickListener(this, position));
            itemViewHolder.optionsButton.setOnClickListener(new RowOptionsClickListener(this, position));
            // getName() supplies the title the row shows, while search matches getPath().
            itemViewHolder.titleView.setText(this.filteredTracks.get(position).getName());
            return view;
        }
    }

    ///store music data
    private ArrayList<AudioTrack> storeAudioFiles()
    {
        // Queries the external audio table for music rows sorted by title. It keeps those with an
        // .mp3 or .mp4 path and non-zero duration. A null cursor yields an empty list.
        ArrayList<AudioTrack> tracks = new ArrayList<>();
        String[] columns={
                android.provider.MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION
        };
        // Only rows the media store flags as music are returned.
        String selection = android.provider.MediaStore.Audio.AudioColumns.IS_MUSIC + " != 0";
        Cursor cursor= this.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                selection,
                null,
                MediaStore.Audio.Media.TITLE + " ASC");

        // Column indexes are looked up once. The 0 fallbacks are never read, because the loop
        // needs a cursor.
        int indexId = cursor != null ? cursor.getColumnIndex(MediaStore.Audio.Media._ID) : 0;
        int indexName = cursor != null ? cursor.getColumnIndex(MediaStore.Audio.Media.TITLE) : 0;
        int indexDisplayName = cursor != null ? cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME) : 0;
        int indexPath = cursor != null ? cursor.getColumnIndex(MediaStore.Audio.Media.DATA) : 0;
        int indexDuration =  cursor != null ?  cursor.getColumnIndex(MediaStore.Audio.Media.DURATION): 0;

        if(cursor!=null)
        {
            while(cursor.moveToNext())
            {
                String path= cursor.getString(indexPath);
                if(!isAudioFile(path)){
                    continue;
                }
                String title="";
                AudioTrack track= new AudioTrack();
                long mediaId = cursor.getLong(indexId);
                title= cursor.getString(indexName);
                // name gets TITLE for display, label gets the DATA path that row taps parse into a
                // Uri, and path gets the DISPLAY_NAME that search matches.
                track.name= title;
                track.label=path;
                track.duration = cursor.getLong(indexDuration);
                track.path = cursor.getString(indexDisplayName);

                // Rows with zero duration are dropped.
                if (track.duration != 0) {
                    tracks.add(track);

                }
            }
            cursor.close();
        }
        return tracks;
    }

    /**
     * Must run after setContentView, since findViewById searches the content view, and before
     * setupScreen, which uses these fields.
     */
    private void bindViews() {

        this.searchEditText = (EditText) findViewById(R.id.editText_search);
        this.listView = (ListView) findViewById(R.id.listView);
        this.searchIcon = (ImageView) findViewById(R.id.search_icon);
        this.backArrow = (ImageView) findViewById(R.id.back_arrow);
        this.searchLayout = (LinearLayout) findViewById(R.id.search_layout);

        this.searchButtonLayout = (RelativeLayout) findViewById(R.id.search_button_layout);
    }


    /**
     * The suffix test is case-sensitive: song.mp3 and clip.mp4 pass, SONG.MP3 does not. Null or
     * empty paths fail.
     */
    private boolean isAudioFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.endsWith(".mp3") || path.endsWith(".mp4");
    }

    /**
     * selectedPosition indexes filteredTracks, so the saved track is the one tapped in the
     * filtered list.
     */
    public void finishWithSelection() {
        // The picked track becomes the app's music, as the maker's music list does.
        MyApplication.getInstance().setMusicData(this.adapter.filteredTracks.get(this.selectedPosition));
        try {
            this.adapter.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No data Intent is attached; the choice travels through setMusicData.
        setResult(RESULT_OK);
        finish();
    }

    public void onBackPressed() {
        // With the search bar open, back clears the query, stops preview playback, hides the
        // keyboard and finishes. Otherwise it goes through the default back handling.
        if (this.searchLayout.getVisibility() == View.VISIBLE) {
            this.searchButtonLayout.setVisibility(View.VISIBLE);
            this.searchLayout.setVisibility(View.INVISIBLE);
            // Clearing the text fires onTextChanged, which also calls filterTracks with an empty
            // query.
            this.searchEditText.setText("");
            this.adapter.filterTracks("");
            try {
                this.adapter.stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The field takes no focus again until the search icon's click listener re-enables it.
            this.searchEditText.setFocusable(false);
            this.searchEditText.setFocusableInTouchMode(false);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.backArrow.getWindowToken(), 0);
            finish();
            return;
        }
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.backArrow.getWindowToken(), 0);
        super.onBackPressed();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.default_list_layout1);
        bindViews();

        MyApplication.init();
        setupScreen();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.listView.getRootView().getWindowToken(), 0);
    }

    private void setupScreen() {
        // audioList is null on the first call, so the empty view is attached then. ListView shows
        // it whenever the adapter has no rows, as with no music found or no search match.
        if (this.audioList == null) {
            this.listView.setEmptyView(findViewById(R.id.empty_list_item));
        }
        this.audioList = storeAudioFiles();
        // This player becomes the adapter's player; onPause and onDestroy release it.
        this.mediaPlayer = new MediaPlayer();
        this.adapter = new RingtoneAdapter(this.audioList, this.mediaPlayer, this);
        this.listView.setAdapter(this.adapter);
        // Opens search by showing the field, making it focusable and forcing the soft keyboard
        // open.
        this.searchIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                searchButtonLayout.setVisibility(View.INVISIBLE);
                searchEditText.setVisibility(View.VISIBLE);
                searchEditText.setFocusable(true);
                searchEditText.setFocusableInTouchMode(true);
                searchEditText.requestFocus();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });
        this.backArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        this.searchEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Runs on every edit, including the setText in onBackPressed, and keeps filteredList
            // pointing at the adapter's list.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filteredList = adapter.filterTracks(SDcard_music_list_activity.this.searchEditText.getText().toString().toLowerCase(Locale.getDefault()));
            }
        });

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // ListView positions match filteredTracks, which the adapter shows.
                SDcard_music_list_activity.this.selectedPosition = position;
                SDcard_music_list_activity.this.finishWithSelection();
            }
        });

        this.phoneStateReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                int callState = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCallState();
                try {
                    // Both branches call stopPlayback, so ringing and every other call state stop
                    // playback alike.
                    if (callState != TelephonyManager.CALL_STATE_RINGING) {
                        adapter.stopPlayback();
                    } else {
                        adapter.stopPlayback();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Registered on each setupScreen call and unregistered in onDestroy.
        registerReceiver(phoneStateReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    public void onDestroy() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
        // Pairs with the registration in setupScreen.
        unregisterReceiver(this.phoneStateReceiver);
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar up button.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onPause() {
        if (this.mediaPlayer != null) {
            try {
                // Errors from reset or release are printed, so onPause still reaches
                // super.onPause.
                this.mediaPlayer.reset();
                this.mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }


}
