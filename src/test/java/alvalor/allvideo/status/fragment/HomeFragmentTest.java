/*
 * Tests the launch path and the home screen against VideoServer: the token, the grid's contents,
 * the category filter, rotation while a request is in flight, and the offline case. driver.start
 * points server.url at the server and clears Util.token, so every test begins without a token.
 * grid waits for the first laid-out rows. The rotation test holds AsyncTask work on a
 * PausedExecutorService, so the answers arrive only after recreate.
 */
package alvalor.allvideo.status.fragment;

import static alvalor.allvideo.status.fragment.AppDriver.column;
import static alvalor.allvideo.status.fragment.AppDriver.grid;
import static alvalor.allvideo.status.fragment.AppDriver.videos;
import static alvalor.allvideo.status.fragment.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;

import alvalor.allvideo.status.R;
import alvalor.allvideo.status.activity.Main2Activity;
import alvalor.allvideo.status.data.Util;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeFragmentTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void stopServer() {
        driver.stop();
    }

    @Test
    public void startGetsTokenThenShowsHome() throws Exception {
        Main2Activity activity = driver.start();
        // The stand-in refuses Getrecords without the token, so rows show only if it flowed.
        assertTrue(grid(activity).getChildCount() > 0);
        // Util.token is static, so this proves something only because driver.start cleared it
        // before the activity ran.
        assertNotNull(Util.token);
        assertTrue(AppDriver.shown(activity) instanceof HomeFragment);
    }

    @Test
    public void homeShowsEveryVideoOnceTheAnswerIsParsed() throws Exception {
        RecyclerView grid = grid(driver.start());
        // Comparing whole lists checks the order too: the grid must show the videos in the data
        // file's order.
        assertEquals(videos("vid_name", null), column(grid, R.id.txtTitle));
        assertEquals(videos("likes", null), column(grid, R.id.tv_counter));
        assertEquals(videos("views", null), column(grid, R.id.tv_views));
        // The most recent dialog must be closed once the answer has been parsed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void categoryShowsOnlyItsVideosAndAllShowsEvery() throws Exception {
        Main2Activity activity = driver.start();
        RecyclerView grid = grid(activity);
        RecyclerView categories = AppDriver.shown(activity).getView().findViewById(R.id.recycleCategory);

        List<String> love = videos("vid_name", "Love");
        // Position 3 of the category strip is expected to be Love; the wait ends once the grid
        // holds exactly Love's titles.
        AppDriver.tap(categories, 3);
        waitFor(() -> column(grid, R.id.txtTitle).equals(love));
        assertEquals(love, column(grid, R.id.txtTitle));

        AppDriver.tap(categories, 1);
        // Position 1 is expected to show every video; the wait ends at seven titles, and the next
        // assert checks their order against the data file.
        waitFor(() -> column(grid, R.id.txtTitle).size() == 7);
        assertEquals(videos("vid_name", null), column(grid, R.id.txtTitle));
    }

    /** Rotates while the held answers wait, then lets them come to the old and new screens. */
    private void rotateThenAnswer(PausedExecutorService held) throws Exception {
        // recreate destroys the shown activity and builds a new one while the answer is still
        // held, so the held answer comes back to a task whose activity is gone.
        driver.controller.recreate();
        // runAll delivers the held answers for both the old activity and the new one; only the new
        // activity is checked for rows.
        held.runAll();
        // reset undoes overrideExecutor so that later tasks run normally.
        ShadowPausedAsyncTask.reset();
        assertTrue(grid(driver.controller.get()).getChildCount() > 0);
    }

    @Test
    public void rotatingWhileAnAnswerIsOnItsWayShowsHomeAgain() throws Exception {
        PausedExecutorService held = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(held);
        driver.start();
        rotateThenAnswer(held); // the token's answer
        // Set again because rotateThenAnswer reset it, so Home's request from the tab tap is held
        // as well.
        ShadowPausedAsyncTask.overrideExecutor(held);
        AppDriver.showTab(driver.controller.get(), R.id.tab_home);
        rotateThenAnswer(held); // Home's answer
    }

    @Test
    public void offlineShowsToastAndSendsNothing() throws Exception {
        // With no active network, Util.isConnectingToInternet is false, so Main2Activity skips the
        // token request and shows Home directly.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Main2Activity activity = driver.start();
        waitFor(() -> AppDriver.shown(activity) != null);
        assertEquals("Please Connect to Internet", ShadowToast.getTextOfLatestToast());
        // Still null, since driver.start cleared it and no token request was sent.
        assertNull(Util.token);
        // Home sets no adapter when it does not fetch.
        assertNull(((RecyclerView) AppDriver.shown(activity).getView().findViewById(R.id.recycleVideo)).getAdapter());
    }
}
