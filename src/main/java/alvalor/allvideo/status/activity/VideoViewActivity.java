package alvalor.allvideo.status.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Plays the video it is given.
 */
public class VideoViewActivity extends AppCompatActivity {
}
