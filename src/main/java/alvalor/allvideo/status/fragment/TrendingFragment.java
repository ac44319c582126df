/*
 * Shows videos ranked by view count in a two-column grid. When the device is online, onCreateView
 * starts a background POST and shows a blocking progress dialog. onPostExecute parses the answer
 * into listHomeVideos, sorts it with viewComparator and calls init to put it in the grid,
 * dismissing the dialog whether or not parsing succeeds. Offline, only a toast is shown.
 */
package alvalor.allvideo.status.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

public class TrendingFragment extends Fragment {
    View view;
    RecyclerView recycleVideo;
    ProgressDialog progressDialog;
    HomeAdapter homeAdapter;
    Util util;
    Person person;
    List<ListHomeVideo> listHomeVideos = new ArrayList<>();
    LottieAnimationView lottieAnimationView;
    RecyclerView.LayoutManager layoutManager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_trending,container,false);
        util = new Util(getActivity());
        // Offline, the grid is not wired and no request is sent.
        if(util.isConnectingToInternet()){
            lottieAnimationView = view.findViewById(R.id.lottieAnimation);
            recycleVideo = view.findViewById(R.id.recycleVideo);
            recycleVideo.setHasFixedSize(true);

            try {
                // Same decrypted address as the home screen. The dialog created below is ready
                // before onPostExecute can run, because that callback waits for the main thread
                // this method is using.
                new HttpAsyncTask().execute(Main2Activity.decrypt("t5Di0m1gBX4zLixwZO+ye5V0po/Ag6Cd9NhcPCm7LbGhPD+yMKInlFOvb5kUUUvP", Main2Activity.AESK));
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }else {
            Toast.makeText(getActivity(),"Please Connect to Internet", Toast.LENGTH_LONG).show();
        }
        return view;
    }

    public void init() {
        // An empty answer changes nothing; unlike the home screen, the list is not handed to Util
        // here.
        if (listHomeVideos.size() > 0) {
            if (homeAdapter!=null) {
                homeAdapter.notifyDataSetChanged();
            }
            // The adapter wraps listHomeVideos itself, already sorted by the task.
            homeAdapter = new HomeAdapter(listHomeVideos, getActivity());
            recycleVideo.setAdapter(homeAdapter);
            layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
            recycleVideo.setLayoutManager(layoutManager);

        }
    }


    private class HttpAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {

            person = new Person();
            person.setName(Contants.RECORDS);
            person.setEmail(Contants.USER_NAME);
            person.setPass(Contants.MOB);

            return util.POST(urls[0], person);
        }

        @Override
        protected void onPostExecute(String results) {
            Log.e("result", "" + results);
            // The answer is dropped when this screen is gone, as after a rotation.
            if (!isAdded()) {
                return;
            }
            try {
                JSONObject object = new JSONObject(results);
                JSONObject response = object.getJSONObject("response");
                response.getInt("status");
                JSONArray jsonArray = response.getJSONArray("result");
                Log.e("array", "" + jsonArray);
                // The raw array is kept on Util before it is parsed.
                util.result = jsonArray;
                int size = jsonArray.length();
                Log.e("length", "" + size);

                // Clearing first makes a second answer replace the list instead of adding to it.
                if (listHomeVideos.size() > 0) {
                    listHomeVideos.clear();
                }
                for (int i = 0; i < size; i++) {
                    JSONObject insideObj = jsonArray.getJSONObject(i);
                    ListHomeVideo Items = new ListHomeVideo();
                    Items.setId(insideObj.getString("id"));
                    Items.setVid_name(insideObj.getString("vid_name"));
                    Items.setVid_thumb(insideObj.getString("vid_thumb"));
                    Items.setVideo_url(insideObj.getString("video_url"));
                    Items.setViews(insideObj.getString("views"));
                    Items.setLikes(insideObj.getString("likes"));
                    Items.setCatagory(insideObj.getString("catagory"));
                    listHomeVideos.add(Items);
                    // Sorting after each add keeps the list ordered so far, so after the last add
                    // the whole list runs from most views to fewest.
                    Collections.sort(listHomeVideos, new viewComparator());
                }
                progressDialog.dismiss();

                init();
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Swapping the operands gives descending order of getViews, compared as numbers.
     */
    public class viewComparator implements Comparator<ListHomeVideo> {

        @Override
        public int compare(ListHomeVideo o1, ListHomeVideo o2) {
            // Numeric order: views "9", "120" and "45" come out as 120, 45, 9, whereas comparing
            // the strings would put "9" first. Integer.compare cannot overflow the way subtraction
            // could. A views value that is not a whole number makes parseInt throw
            // NumberFormatException.
            return Integer.compare(Integer.parseInt(o2.getViews()), Integer.parseInt(o1.getViews()));
        }
    }
}
