/*
 * End-to-end tests of the home grid's like and play buttons against VideoServer. AppDriver starts
 * the server and the app, grid waits for laid-out rows, and videos reads the expected values from
 * the server's data file. Each test checks the count shown right after the click and, after Home
 * is reopened, the count the server now returns. The h2000dp qualifier gives a screen tall enough
 * that no scrolling happens, so getChildAt(i) is adapter position i.
 */
package alvalor.allvideo.status.adapters;

import static alvalor.allvideo.status.fragment.AppDriver.column;
import static alvalor.allvideo.status.fragment.AppDriver.grid;
import static alvalor.allvideo.status.fragment.AppDriver.videos;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import alvalor.allvideo.status.R;
import alvalor.allvideo.status.activity.Main2Activity;
import alvalor.allvideo.status.activity.VideoViewActivity;
import alvalor.allvideo.status.fragment.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeAdapterTest {
    private final AppDriver driver = new AppDriver();

    /**
     * Each test starts its own server in driver.start, so each one must be stopped here to free
     * its port.
     */
    @After
    public void stopServer() {
        driver.stop();
    }

    /**
     * The expected text after one increment, e.g. "41" becomes "42"; throws NumberFormatException
     * if the data holds a non-number.
     */
    private static String plusOne(String count) {
        return Integer.toString(Integer.parseInt(count) + 1);
    }

    @Test
    public void likeCountsOneMoreAndShowsTheLikedHeart() throws Exception {
        Main2Activity activity = driver.start();
        View row = grid(activity).getChildAt(0);
        // Worked out from the data file before the click, because the click changes the shown
        // text.
        String likes = plusOne(videos("likes", null).get(0));

        row.findViewById(R.id.iv_unlike).performClick();
        assertEquals(likes, ((TextView) row.findViewById(R.id.tv_counter)).getText().toString());
        // getCreatedFromResId names the drawable the heart's background was built from, so this
        // checks that the liked image is now shown.
        assertEquals(R.drawable.like, shadowOf(row.findViewById(R.id.iv_unlike).getBackground()).getCreatedFromResId());

        // A new fetch shows the stand-in's count.
        AppDriver.showTab(activity, R.id.tab_home);
        assertEquals(likes, column(grid(activity), R.id.tv_counter).get(0));
    }

    @Test
    public void playCountsOneMoreViewThenOpensThePlayerWithThatRow() throws Exception {
        Main2Activity activity = driver.start();
        RecyclerView grid = grid(activity);
        // Another row's heart first: the player must get the played row's likes, not these.
        grid.getChildAt(0).findViewById(R.id.iv_unlike).performClick();
        // Row 2 is used so that its values stay apart from row 0's, whose likes were just changed.
        View row = grid.getChildAt(2);
        String views = plusOne(videos("views", null).get(2));

        row.findViewById(R.id.imdVideo).performClick();
        assertEquals(views, ((TextView) row.findViewById(R.id.tv_views)).getText().toString());
        // The click doesn't queue the Intent right away, so the test runs the main looper until
        // one appears.
        AppDriver.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(videos("video_url", null).get(2), intent.getStringExtra("url"));
        assertEquals(videos("vid_name", null).get(2), intent.getStringExtra("title"));
        assertEquals(videos("catagory", null).get(2), intent.getStringExtra("category"));
        assertEquals(views, intent.getStringExtra("views"));
        assertEquals(videos("likes", null).get(2), intent.getStringExtra("likes"));

        // A second tap on the same grid plays again.
        row.findViewById(R.id.imdVideo).performClick();
        AppDriver.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity already took the first Intent off the queue, so this poll waits
        // for the Intent from the second tap.
        assertEquals(videos("video_url", null).get(2), shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        AppDriver.showTab(activity, R.id.tab_home);
        // Both plays were counted on the server, so the refetched grid shows the original views
        // plus two.
        assertEquals(plusOne(views), column(grid(activity), R.id.tv_views).get(2));
    }
}
