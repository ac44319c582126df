package alvalor.allvideo.status.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import alvalor.allvideo.status.R;
import alvalor.allvideo.status.activity.Main2Activity;
import alvalor.allvideo.status.data.Util;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import videoserver.VideoServer;

/**
 * Starts the server stand-in on a free port of 127.0.0.1 and the app as a user does, and lets
 * the main looper run while the app waits on the server.
 */
public class AppDriver {
    private VideoServer server;
    public ActivityController<Main2Activity> controller;

    public Main2Activity start() throws Exception {
        server = new VideoServer();
        System.setProperty("server.url", server.start(0));
        Util.token = null;
        controller = Robolectric.buildActivity(Main2Activity.class).setup();
        return controller.get();
    }

    public void stop() {
        server.stop();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The given key of each of the stand-in's videos, in its data file's order. */
    public static List<String> videos(String key, String category) throws Exception {
        JSONArray videos = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/videos.json").toPath()))).getJSONArray("videos");
        List<String> values = new ArrayList<>();
        for (int i = 0; i < videos.length(); i++) {
            if (category == null || category.equals(videos.getJSONObject(i).getString("catagory"))) {
                values.add(videos.getJSONObject(i).getString(key));
            }
        }
        return values;
    }

    /** Taps a tab and lets the fragment it shows take its place. */
    public static void showTab(Main2Activity activity, int tab) {
        activity.findViewById(tab).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    public static Fragment shown(Main2Activity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The grid of the shown fragment, once it has at least one row laid out. */
    public static RecyclerView grid(Main2Activity activity) throws InterruptedException {
        waitFor(() -> shown(activity) != null && shown(activity).getView() != null
                && ((RecyclerView) shown(activity).getView().findViewById(R.id.recycleVideo)).getChildCount() > 0);
        return shown(activity).getView().findViewById(R.id.recycleVideo);
    }

    /** A finger's tap on the row at this adapter position. */
    public static void tap(RecyclerView list, int position) throws InterruptedException {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the view with this id in each laid out row, top to bottom. */
    public static List<String> column(RecyclerView grid, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }
}
