/*
 * Streams a video from a URL passed in the intent into a VideoView with media controls, starting
 * playback once the stream is prepared. A missing URL, or the text "null", shows a toast and
 * leaves the empty screen up. Up and back both finish the activity.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.R;

/**
 * Plays the video whose URL arrives in the "healthRecordImageURL" extra, with the standard
 * playback controls.
 */
public class VideoPlayActivity extends AppCompatActivity {

    VideoView videoPlayView;
    LoadingUtils loadingUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        setTitle("Video");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        loadingUtils = new LoadingUtils(this);
        videoPlayView = (VideoView) findViewById(R.id.videoPlayView);

        String url = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString("healthRecordImageURL");
        }
        // Returning here leaves the activity open with no video attached. The loader has not been
        // shown yet, so nothing needs hiding.
        if (url == null || url.equals("null")) {
            Toast.makeText(getApplicationContext(), "Video Not Found", Toast.LENGTH_SHORT).show();
            return;
        }

        MediaController mediaController = new MediaController(this);
        // Anchoring to the view places the control bar over the video.
        mediaController.setAnchorView(videoPlayView);
        videoPlayView.setMediaController(mediaController);
        // The loader stays up while the stream buffers; prepared and error both hide it.
        loadingUtils.show();
        videoPlayView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                loadingUtils.hide();
                // Playback starts only after preparation, because the stream is prepared
                // asynchronously after the URI is set.
                videoPlayView.start();
            }
        });
        videoPlayView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                loadingUtils.hide();
                Toast.makeText(getApplicationContext(), "Can't play this video", Toast.LENGTH_SHORT).show();
                // Returning true marks the error handled, so VideoView shows no error dialog of
                // its own and no completion callback follows.
                return true;
            }
        });
        // The URI is set last, so both listeners are already in place when preparation finishes or
        // fails.
        videoPlayView.setVideoURI(Uri.parse(url));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
