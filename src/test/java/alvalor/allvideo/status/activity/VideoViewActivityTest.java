/*
 * Launches VideoViewActivity with only the url and title extras. Through ShadowVideoView it checks
 * that the URI was set and playback started, and that the title label shows the extra.
 */
package alvalor.allvideo.status.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import alvalor.allvideo.status.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {

    @Test
    public void playsTheUrlAndShowsTheTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class)
                .putExtra("url", "https://example.com/video/3.mp4")
                .putExtra("title", "Two Hearts");
        // setup runs create, start and resume, so onCreate's start call has already happened when
        // the asserts run.
        VideoViewActivity activity = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();

        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        assertEquals("https://example.com/video/3.mp4", video.getVideoURIString());
        // START is the state ShadowVideoView records once start is called on the view.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals("Two Hearts", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }
}
