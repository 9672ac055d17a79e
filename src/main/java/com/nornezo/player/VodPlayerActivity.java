/*
 * Sets the title view from the "NAME" extra and gives the VideoView a MediaController and the
 * "URL" extra, parsed as a Uri. Playback starts as soon as the activity is created.
 */
package com.nornezo.player;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.nornezo.astorys.R;

/**
 * Plays the "URL" extra, under its "NAME".
 */
public class VodPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_player);
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("NAME"));
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // Uri.parse needs a non-null "URL" extra; DetailTest starts this activity with the same
        // intent the detail screen fired.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("URL")));
        videoView.start();
    }
}
