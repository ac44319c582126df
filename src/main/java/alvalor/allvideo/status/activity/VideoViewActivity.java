/*
 * Plays one video from the launching Intent: onCreate copies four text extras into their labels,
 * then wires a MediaController to the VideoView and starts playback of the "url" extra.
 */
package alvalor.allvideo.status.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import alvalor.allvideo.status.R;

/**
 * Plays the extra "url" and shows the title, category, views and likes it is given; extras that
 * are not given show as blank.
 */
public class VideoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_category)).setText(getIntent().getStringExtra("category"));
        ((TextView) findViewById(R.id.tv_views)).setText(getIntent().getStringExtra("views"));
        ((TextView) findViewById(R.id.tv_counter)).setText(getIntent().getStringExtra("likes"));

        VideoView videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        // Anchoring to the VideoView places the playback controls over the video;
        // setMediaController then lets a tap on the video bring them up.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        // start is called right after the URI is set, with no prepared listener; playback begins
        // once the source is ready.
        videoView.start();
    }
}
