/*
 * Fetches video records from a server, sorts them by likes from most to fewest and shows them in a
 * two-column grid through HomeAdapter. When Util reports a connection, onCreateView starts
 * HttpAsyncTask and shows a dialog that cannot be cancelled. The task posts a Person built from
 * Contants values and parses the JSON reply into listHomeVideos. It also keeps the raw array in
 * Util.result, then calls init to attach the adapter. While the fragment is still added, the
 * dialog is dismissed once parsing finishes or fails with a JSONException.
 */
package alvalor.allvideo.status.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;

import alvalor.allvideo.status.R;
import alvalor.allvideo.status.activity.Main2Activity;
import alvalor.allvideo.status.adapters.HomeAdapter;
import alvalor.allvideo.status.data.Contants;
import alvalor.allvideo.status.data.Util;
import alvalor.allvideo.status.list.ListHomeVideo;
import alvalor.allvideo.status.list.Person;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavouriteFragment extends Fragment {

    View view;
    HomeAdapter homeAdapter;
    RecyclerView recycleVideo;
    RecyclerView.LayoutManager layoutManager;
    Util util;
    Person person;
    List<ListHomeVideo> listHomeVideos = new ArrayList<>();
    ProgressDialog progressDialog;
    LottieAnimationView lottieAnimationView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_favourite, container, false);
        util = new Util(getActivity());
        if (util.isConnectingToInternet()) {
            lottieAnimationView = view.findViewById(R.id.lottieAnimation);
            recycleVideo = view.findViewById(R.id.recycleVideo);
            recycleVideo.setHasFixedSize(true);
            try {
                // The URL given to the task is whatever Main2Activity.decrypt returns for this
                // fixed string and Main2Activity.AESK. The task runs in the background, so the
                // dialog below is shown before its reply arrives.
                new HttpAsyncTask().execute(Main2Activity.decrypt("t5Di0m1gBX4zLixwZO+ye5V0po/Ag6Cd9NhcPCm7LbGhPD+yMKInlFOvb5kUUUvP", Main2Activity.AESK));
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        else {
            Toast.makeText(getActivity(), "Please Connect to Internet", Toast.LENGTH_LONG).show();
        }

        return view;
    }

    /**
     * Example: likes of "3", "12" and "7" sort to 12, 7, 3, whereas a string comparison would put
     * "7" before "12".
     */
    public class likeComparator implements Comparator<ListHomeVideo> {
        @Override
        public int compare(ListHomeVideo o1, ListHomeVideo o2) {
            // Sorts in descending order because o2 is compared to o1. Likes are compared as
            // numbers.
            return Integer.compare(Integer.parseInt(o2.getLikes()), Integer.parseInt(o1.getLikes()));
        }
    }


    /**
     * Does nothing when the list is empty, so an empty reply leaves the grid with no adapter.
     * Otherwise a new HomeAdapter over the same list and a new two-column vertical grid replace
     * the previous ones.
     */
    public void init() {
        if (listHomeVideos.size() > 0) {
            if (homeAdapter != null) {
                homeAdapter.notifyDataSetChanged();
            }
            homeAdapter = new HomeAdapter(listHomeVideos, getActivity());
            recycleVideo.setAdapter(homeAdapter);
            layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
            recycleVideo.setLayoutManager(layoutManager);
        }

    }

    private class HttpAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            // A new Person is built for each request, with its name, email and pass set from
            // Contants values. util.POST sends it to the URL, and the string it returns becomes
            // the task's result.
            person = new Person();
            person.setName(Contants.RECORDS);
            person.setEmail(Contants.USER_NAME);
            person.setPass(Contants.MOB);
            return util.POST(urls[0], person);
        }
        @Override
        protected void onPostExecute(String result) {
            Log.e("result", "" + result);
            // The answer is dropped when this screen is gone, as after a rotation.
            if (!isAdded()) {
                return;
            }

            try {
                // The reply must hold a response object with an integer status and a result array.
                // A missing piece throws JSONException and jumps to the catch before the list is
                // touched.
                JSONObject obj = new JSONObject(result);
                JSONObject object = obj.getJSONObject("response");
                // The status value is not kept; the call only requires that it exists and is an
                // integer.
                object.getInt("status");
                JSONArray array = object.getJSONArray("result");
                Log.e("array", "" + array);
                // The raw array is also kept in the static Util.result.
                Util.result = array;
                int leng = array.length();
                Log.e("length", "" + leng);
                // Old entries are cleared so that a repeat fetch replaces the list rather than
                // adding to it.
                if (listHomeVideos.size() > 0) {
                    listHomeVideos.clear();
                }
                for (int i = 0; i < leng; i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    ListHomeVideo Items = new ListHomeVideo();
                    // getString throws if any key is missing, which stops the loop and skips init;
                    // the catch dismisses the dialog.
                    Items.setId(jsonObject.getString("id"));
                    Items.setVid_name(jsonObject.getString("vid_name"));
                    Items.setVid_thumb(jsonObject.getString("vid_thumb"));
                    Items.setVideo_url(jsonObject.getString("video_url"));
                    Items.setViews(jsonObject.getString("views"));
                    Items.setLikes(jsonObject.getString("likes"));
                    Items.setCatagory(jsonObject.getString("catagory"));
                    listHomeVideos.add(Items);
                    // Sorting after each add keeps the list in descending order of likes, so the
                    // whole list is sorted when the loop ends.
                    Collections.sort(listHomeVideos,new likeComparator());
                }
                // init runs only after the loop completes, so the grid shows the full sorted list.
                progressDialog.dismiss();
                init();
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
    }
}
