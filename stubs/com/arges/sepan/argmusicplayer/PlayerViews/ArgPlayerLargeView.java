// Stand-in for the library ArgMusicPlayer (com.arges.sepan.argmusicplayer), written for this project (not
// the library): a player view showing the track's title and singer, a play/pause button and the state,
// playing through Android's MediaPlayer.
package com.arges.sepan.argmusicplayer.PlayerViews;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arges.sepan.argmusicplayer.Models.ArgAudio;

public class ArgPlayerLargeView extends LinearLayout {

    private final TextView tvTitle;
    private final TextView tvSinger;
    private final TextView tvState;
    private final Button btnPlayPause;
    private MediaPlayer mediaPlayer;
    private boolean prepared;

    public ArgPlayerLargeView(Context context) {
        this(context, null);
    }

    /**
     * Only a title, singer, one play/pause button and a state line are built, whereas the
     * library's large view also shows a seek bar with played and total time.
     */
    public ArgPlayerLargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(18);
        tvSinger = new TextView(context);
        tvState = new TextView(context);
        btnPlayPause = new Button(context);
        btnPlayPause.setText("Play");
        btnPlayPause.setEnabled(false);
        btnPlayPause.setOnClickListener(v -> {
            if (isPlaying()) {
                pause();
            } else {
                resume();
            }
        });
        addView(tvTitle);
        addView(tvSinger);
        addView(btnPlayPause);
        addView(tvState);
    }

    public void play(ArgAudio audio) {
        release();
        tvTitle.setText(audio.getAudioName());
        tvSinger.setText(audio.getSinger());
        tvState.setText("Loading…");
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            btnPlayPause.setEnabled(true);
            resume();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            btnPlayPause.setText("Play");
            tvState.setText("Finished");
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            showError();
            return true;
        });
        try {
            mediaPlayer.setDataSource(audio.getPath());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            showError();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            btnPlayPause.setText("Play");
            tvState.setText("Paused");
        }
    }

    private void resume() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
            btnPlayPause.setText("Pause");
            tvState.setText("Playing");
        }
    }

    private void showError() {
        prepared = false;
        btnPlayPause.setEnabled(false);
        btnPlayPause.setText("Play");
        tvState.setText("This audio cannot be played");
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }
}
