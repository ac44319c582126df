/*
 * Runs the main activity under Robolectric and checks what each bottom tab shows: the count order
 * in the trending and favourite grids, that each tab's dialog closes when requests carry a token
 * the server rejects, which files the download tab lists and what tapping one launches, and the
 * more-apps list and the link a tap opens. Each test starts the activity through the driver,
 * fetches the first grid, switches tab with showTab and reads one text view from every row with
 * column.
 */
package alvalor.allvideo.status.fragment;

import static alvalor.allvideo.status.fragment.AppDriver.column;
import static alvalor.allvideo.status.fragment.AppDriver.grid;
import static alvalor.allvideo.status.fragment.AppDriver.videos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import alvalor.allvideo.status.R;
import alvalor.allvideo.status.activity.Main2Activity;
import alvalor.allvideo.status.activity.VideoViewActivity;
import alvalor.allvideo.status.data.Util;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TabsTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void stopServer() {
        driver.stop();
    }

    /** The stand-in's counts, most first as numbers: "9" comes after "12" and "105". */
    private static List<String> mostFirst(String key) throws Exception {
        List<String> counts = videos(key, null);
        // Integer.parseInt gives numeric order, so "105", "12", "9" come out in that order; a
        // reversed string sort would put "9" first. A count that isn't a whole number makes
        // parseInt throw.
        counts.sort(Comparator.comparing((String count) -> Integer.parseInt(count)).reversed());
        return counts;
    }

    @Test
    public void trendingShowsMostViewsFirst() throws Exception {
        Main2Activity activity = driver.start();
        grid(activity);
        AppDriver.showTab(activity, R.id.tab_trending);
        assertEquals(mostFirst("views"), column(grid(activity), R.id.tv_views));
    }

    @Test
    public void favouriteShowsMostLikesFirst() throws Exception {
        Main2Activity activity = driver.start();
        grid(activity);
        AppDriver.showTab(activity, R.id.tab_favourite);
        assertEquals(mostFirst("likes"), column(grid(activity), R.id.tv_counter));
    }

    @Test
    public void anErrorAnswerLetsTheDialogGo() throws Exception {
        Main2Activity activity = driver.start();
        grid(activity);
        // The stand-in answers an unknown token with a message where the list should be.
        Util.token = "expired";
        for (int tab : new int[] {R.id.tab_home, R.id.tab_trending, R.id.tab_favourite, R.id.tab_more}) {
            AppDriver.showTab(activity, tab);
            // The dialog is taken right after the tab switch, so it is the one that tab opened,
            // before the wait.
            Dialog dialog = ShadowDialog.getLatestDialog();
            AppDriver.waitFor(() -> !dialog.isShowing());
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void downloadListsEveryMp4AndPlaysTheTappedOne() throws Exception {
        // The nested old folder checks that mp4 files in subfolders are listed, and notes.txt
        // checks that other files are left out.
        File folder = new File(Environment.getExternalStorageDirectory(), "Download/VideoSongStatus");
        File nested = new File(folder, "old/beach.mp4");
        // createNewFile throws IOException if the parent folder is missing, so the folders are
        // made first.
        nested.getParentFile().mkdirs();
        nested.createNewFile();
        new File(folder, "party.mp4").createNewFile();
        new File(folder, "notes.txt").createNewFile();
        Main2Activity activity = driver.start();
        grid(activity);

        AppDriver.showTab(activity, R.id.tab_download);
        RecyclerView grid = grid(activity);
        List<String> titles = column(grid, R.id.txtTitle);
        // Titles are the file names without ".mp4"; they are sorted so the check does not depend
        // on the order of the rows.
        assertEquals(Arrays.asList("beach", "party"), titles.stream().sorted().toList());

        // The title's position in the column is used as the child index, so this relies on column
        // returning texts in child order.
        grid.getChildAt(titles.indexOf("beach")).findViewById(R.id.imdVideo).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        // The url extra is the file's full path, including the old subfolder.
        assertEquals(nested.getPath(), intent.getStringExtra("url"));
        assertEquals("beach", intent.getStringExtra("title"));
    }

    @Test
    public void moreAppsListsEachAppAndATapOpensItsLink() throws Exception {
        Main2Activity activity = driver.start();
        grid(activity);
        AppDriver.showTab(activity, R.id.tab_more);
        RecyclerView apps = AppDriver.shown(activity).getView().findViewById(R.id.recycleApps);
        // The app rows appear only after the list is filled, so the test waits until the
        // RecyclerView has a child.
        AppDriver.waitFor(() -> apps.getChildCount() > 0);
        assertEquals(Arrays.asList("Photo Frames", "Ringtone Maker"), column(apps, R.id.tv_text));

        // Child 1 is "Ringtone Maker" by the assertion above, so its link is the one expected in
        // the intent.
        apps.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/apps/ringtone-maker", intent.getDataString());
    }
}
