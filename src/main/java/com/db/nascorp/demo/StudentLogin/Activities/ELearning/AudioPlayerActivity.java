/*
 * Plays a single audio lesson streamed from the server and lists placeholder topics beneath the
 * player. onCreate sets up the toolbar and fills a RecyclerView with a fixed list through
 * AdapterForLearningDloag, tagged "Audio". It then starts playback at once from a URL built on
 * Api.BASE_URL_After_Login. Leaving the screen by the up arrow or the back button pauses playback
 * first.
 */
package com.db.nascorp.demo.StudentLogin.Activities.ELearning;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arges.sepan.argmusicplayer.Models.ArgAudio;
import com.arges.sepan.argmusicplayer.PlayerViews.ArgPlayerLargeView;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForLearningDloag;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AudioPlayerActivity extends AppCompatActivity {

    private ArgPlayerLargeView mArgPlayerView;
    private RecyclerView mRecyclerViewTopicsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player);

        findViewByIDs();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.AudioPlayer));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Twenty fixed entries: the same ten titles added twice, in the same order.
        List<String> topicsList = new ArrayList<>();
        topicsList.add("English topic 1");
        topicsList.add("Hindi topic 2");
        topicsList.add("Math topic 3");
        topicsList.add("Computer topic 4");
        topicsList.add("Social Science topic 5");
        topicsList.add("Science topic 6");
        topicsList.add("History topic 7");
        topicsList.add("Art & Craft topic 8");
        topicsList.add("Communication topic 9");
        topicsList.add("Extra Curricular Activities topic 10");
        topicsList.add("English topic 1");
        topicsList.add("Hindi topic 2");
        topicsList.add("Math topic 3");
        topicsList.add("Computer topic 4");
        topicsList.add("Social Science topic 5");
        topicsList.add("Science topic 6");
        topicsList.add("History topic 7");
        topicsList.add("Art & Craft topic 8");
        topicsList.add("Communication topic 9");
        topicsList.add("Extra Curricular Activities topic 10");

        LinearLayoutManager layoutManagerNotice = new LinearLayoutManager(this);
        mRecyclerViewTopicsDialog.setLayoutManager(layoutManagerNotice);
        mRecyclerViewTopicsDialog.setItemAnimator(new DefaultItemAnimator());
        // The list is not modified after the adapter is set, which matches setHasFixedSize(true).
        mRecyclerViewTopicsDialog.setHasFixedSize(true);
        AdapterForLearningDloag mAdapterForLearningDloag = new AdapterForLearningDloag (this ,topicsList, "Audio");
        mRecyclerViewTopicsDialog.setAdapter(mAdapterForLearningDloag);

        // Playback starts as soon as the screen is created. The URL is the after-login base URL
        // with a fixed file path appended.
        mPlayAudioFromUrl(
                "Sample Artist",
                "Sound Tests and Clips",
                Api.BASE_URL_After_Login + "/files/lesson-audio.wav");

    }

    /**
     * Wraps the URL in an ArgAudio with the given author and title and hands it to the large
     * player view to play.
     */
    public void mPlayAudioFromUrl(String author, String title, String url) {
        ArgAudio audioFromURL = ArgAudio.createFromURL(author, title, url);
        mArgPlayerView.play(audioFromURL);
    }

    private void findViewByIDs() {
        mArgPlayerView = findViewById(R.id.mArgPlayerLargeView);
        mRecyclerViewTopicsDialog = (RecyclerView) findViewById(R.id.mRecyclerViewTopicsDialog);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routed through onBackPressed so the up arrow also pauses playback before leaving.
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {

        // Pause is called only while audio is playing. The activity then closes through the
        // default back handling.
        if (mArgPlayerView.isPlaying()) {
            mArgPlayerView.pause();
        }

        super.onBackPressed();
    }

} // Closing Class
