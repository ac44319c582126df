/*
 * Runs the real start path against VideoServer as a launcher. It waits for Home's grid, prints
 * each laid-out row's title, category, likes and views, then stops the server.
 */
package alvalor.allvideo.status.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import alvalor.allvideo.status.R;
import alvalor.allvideo.status.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app against the server stand-in and prints the rows Home shows. README's start
 * command runs it; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        Main2Activity activity = driver.start();
        HomeFragment home = (HomeFragment) AppDriver.shown(activity);
        RecyclerView grid = AppDriver.grid(activity);
        System.out.println("Home (title | category | likes | views):");
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.txtTitle);
            TextView likes = grid.getChildAt(i).findViewById(R.id.tv_counter);
            TextView views = grid.getChildAt(i).findViewById(R.id.tv_views);
            // The category is read from HomeFragment's listHomeVideos at the row's adapter
            // position, not from a view in the row.
            String category = home.listHomeVideos.get(grid.getChildAdapterPosition(grid.getChildAt(i))).getCatagory();
            System.out.println(title.getText() + " | " + category + " | " + likes.getText() + " | " + views.getText());
        }
        // Stops VideoServer so that its port does not stay open after the run.
        driver.stop();
    }
}
