/*
 * Shows the home screen: a horizontal strip of fixed category labels above a two-column grid of
 * videos fetched from a server. When the device is online, onCreateView starts a background POST,
 * builds the category strip, shows a blocking progress dialog and loads an interstitial ad. The
 * POST's answer is parsed into listHomeVideos, which init then puts in the grid and hands to Util.
 * Tapping a category rebuilds the grid from listHomeVideos filtered by that label, after showing
 * the interstitial if one is loaded. listHomeVideos is the shared state: the task fills it, init
 * shows it and every category tap reads it.
 */
package alvalor.allvideo.status.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import alvalor.allvideo.status.R;
import alvalor.allvideo.status.activity.Main2Activity;
import alvalor.allvideo.status.adapters.CategoryHomeAdapter;
import alvalor.allvideo.status.adapters.HomeAdapter;
import alvalor.allvideo.status.data.Contants;
import alvalor.allvideo.status.data.RecyclerItemClickListener;
import alvalor.allvideo.status.data.Util;
import alvalor.allvideo.status.list.ListCategory;
import alvalor.allvideo.status.list.ListHomeVideo;
import alvalor.allvideo.status.list.Person;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    View view;
    RecyclerView recycleVideo, recycleCategory;
    ProgressDialog progressDialog;
    HomeAdapter homeAdapter;
    Person person;
    Util util;
    /**
     * Labels of the category strip in display order; onItemClick repeats the same labels by
     * position, so the two must be kept in the same order.
     */
    static String[] nameArray = {"New Video","All","Punjabi","Love", "Sad", "Cute","Marathi"};
    private List<ListCategory> data;
    CategoryHomeAdapter categoryHomeAdapter;
    /**
     * Every video from the last parsed answer, in server order; cleared and refilled on each
     * answer and never filtered in place.
     */
    List<ListHomeVideo> listHomeVideos = new ArrayList<>();
    LottieAnimationView lottieAnimationView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Created on every run of onCreateView but given an ad unit and a request only when online;
     * showInterstitial checks isLoaded before using it.
     */
    InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        util = new Util(getActivity());
        mInterstitialAd= new InterstitialAd(getActivity());
        // Offline, none of the views below are wired, no request is sent and only a toast is
        // shown; the inflated layout is returned as it is.
        if (util.isConnectingToInternet()) {
            try {
                // The endpoint address is decrypted with Main2Activity's key at run time; if that
                // throws, the stack trace is printed and no request starts. Starting the task
                // before progressDialog exists works because onPostExecute is posted to the main
                // thread, which is busy in this method, so it cannot run before the dialog is
                // created.
                new HttpAsyncTask().execute(Main2Activity.decrypt("t5Di0m1gBX4zLixwZO+ye5V0po/Ag6Cd9NhcPCm7LbGhPD+yMKInlFOvb5kUUUvP", Main2Activity.AESK));
            } catch (Exception e) {
                e.printStackTrace();
            }

            lottieAnimationView = view.findViewById(R.id.lottieAnimation);
            recycleVideo = view.findViewById(R.id.recycleVideo);
            recycleVideo.setHasFixedSize(true);
            recycleCategory = view.findViewById(R.id.recycleCategory);
            recycleCategory.setHasFixedSize(true);
            recycleCategory.setItemAnimator(new DefaultItemAnimator());
            data = new ArrayList<>();
            // One ListCategory per label, so the strip has seven entries whose positions 0 to 6
            // match the branches of onItemClick.
            for (int i = 0; i < nameArray.length; i++) {
                data.add(new ListCategory(nameArray[i]));
            }



            categoryHomeAdapter = new CategoryHomeAdapter(data, getActivity());
            recycleCategory.setAdapter(categoryHomeAdapter);

            // Horizontal and not reversed, so the labels scroll sideways in array order.
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recycleCategory.setLayoutManager(layoutManager);

            recycleCategory.addOnItemTouchListener(
                    new RecyclerItemClickListener(getActivity(), recycleCategory, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                           // A fresh list for each tap; matching items are copied into new
                           // ListHomeVideo objects, so the filtered grid never shares objects with
                           // listHomeVideos.
                           List<ListHomeVideo> listHome= new ArrayList<>();
                            // Position 0 keeps only items whose category equals New Video ignoring
                            // case, so a catagory of "new video" matches; each later branch does
                            // the same with its own label.
                            if (position == 0) {
                                // The ad, if one is loaded, appears on top while the grid
                                // underneath is rebuilt.
                                showInterstitial();
                                listHome.clear();
                                for (int i=0; i<listHomeVideos.size();i++){
                                    if (listHomeVideos.get(i).getCatagory().equalsIgnoreCase("New Video")){
                                        listHome.add(new ListHomeVideo(listHomeVideos.get(i).getId(),listHomeVideos.get(i).getVid_name(),listHomeVideos.get(i).getVid_thumb(),listHomeVideos.get(i).getVideo_url(),listHomeVideos.get(i).getViews(),listHomeVideos.get(i).getLikes(),listHomeVideos.get(i).getCatagory()));
                                    }
                                }
                                // setAdapter replaces whatever adapter the grid held, so from this
                                // tap on the grid shows only listHome.
                                homeAdapter = new HomeAdapter(listHome, getActivity());
                                homeAdapter.notifyDataSetChanged();

                                recycleVideo.setAdapter(homeAdapter);

                            }
                            // Position 1, All, copies every item with no filter.
                            if (position == 1) {
                                showInterstitial();
                                listHome.clear();
                                for (int i=0; i<listHomeVideos.size();i++){

                                        listHome.add(new ListHomeVideo(listHomeVideos.get(i).getId(),listHomeVideos.get(i).getVid_name(),listHomeVideos.get(i).getVid_thumb(),listHomeVideos.get(i).getVideo_url(),listHomeVideos.get(i).getViews(),listHomeVideos.get(i).getLikes(),listHomeVideos.get(i).getCatagory()));

                                }
                                homeAdapter = new HomeAdapter(listHome, getActivity());
                                homeAdapter.notifyDataSetChanged();

                                recycleVideo.setAdapter(homeAdapter);
                            }

                            if (position == 2) {
                                showInterstitial();
                                listHome.clear();
                                for (int i=0; i<listHomeVideos.size();i++){
                                    if (listHomeVideos.get(i).getCatagory().equalsIgnoreCase("Punjabi")){
                                        listHome.add(new ListHomeVideo(listHomeVideos.get(i).getId(),listHomeVideos.get(i).getVid_name(),listHomeVideos.get(i).getVid_thumb(),listHomeVideos.get(i).getVideo_url(),listHomeVideos.get(i).getViews(),listHomeVideos.get(i).getLikes(),listHomeVideos.get(i).getCatagory()));
                                    }
                                }
                                homeAdapter = new HomeAdapter(listHome, getActivity());
                                homeAdapter.notifyDataSetChanged();

                                recycleVideo.setAdapter(homeAdapter);

                            }
                            if (position == 3) {
                                showInterstitial();
                                listHome.clear();
                                for (int i=0; i<listHomeVideos.size();i++){
                                    if (listHomeVideos.get(i).getCatagory().equalsIgnoreCase("Love")){
                                        listHome.add(new ListHomeVideo(listHomeVideos.get(i).getId(),listHomeVideos.get(i).getVid_name(),listHomeVideos.get(i).getVid_thumb(),listHomeVideos.get(i).getVideo_url(),listHomeVideos.get(i).getViews(),listHomeVideos.get(i).getLikes(),listHomeVideos.get(i).getCatagory()));
                                    }
                                }
                                homeAdapter = new HomeAdapter(listHome, getActivity());
                                homeAdapter.notifyDataSetChanged();

                                recycleVideo.setAdapter(homeAdapter);

                            }
                            if (position == 4) {
                                showInterstitial();
                                listHome.clear();
                                for (int i=0; i<listHomeVideos.size();i++){
                                    if (listHomeVideos.get(i).getCatagory().equalsIgnoreCase("Sad")){
                                        listHome.add(new ListHomeVideo(listHomeVideos.get(i).getId(),listHomeVideos.get(i).getVid_name(),listHomeVideos.get(i).getVid_thumb(),listHomeVideos.get(i).getVideo_url(),listHomeVideos.get(i).getViews(),listHomeVideos.get(i).getLikes(),listHomeVideos.get(i).getCatagory()));
                                    }
                                }
                                homeAdapter = new HomeAdapter(listHome, getActivity());
                                homeAdapter.notifyDataSetChanged();
                                recycleVideo.setAdapter(homeAdapter);
                            }
                            if (position == 5) {
                                showInterstitial();
                                listHome.clear();
                                for (int i=0; i<listHomeVideos.size();i++){
                                    if (listHomeVideos.get(i).getCatagory().equalsIgnoreCase("Cute")){
                                        listHome.add(new ListHomeVideo(listHomeVideos.get(i).getId(),listHomeVideos.get(i).getVid_name(),listHomeVideos.get(i).getVid_thumb(),listHomeVideos.get(i).getVideo_url(),listHomeVideos.get(i).getViews(),listHomeVideos.get(i).getLikes(),listHomeVideos.get(i).getCatagory()));
                                    }
                                }
                                homeAdapter = new HomeAdapter(listHome, getActivity());
                                homeAdapter.notifyDataSetChanged();
                                recycleVideo.setAdapter(homeAdapter);
                            }
                            // Position 6 is the last of the seven labels; no branch handles any
                            // higher position.
                            if (position == 6) {
                                showInterstitial();
                                listHome.clear();
                                for (int i=0; i<listHomeVideos.size();i++){
                                    if (listHomeVideos.get(i).getCatagory().equalsIgnoreCase("Marathi")){
                                        listHome.add(new ListHomeVideo(listHomeVideos.get(i).getId(),listHomeVideos.get(i).getVid_name(),listHomeVideos.get(i).getVid_thumb(),listHomeVideos.get(i).getVideo_url(),listHomeVideos.get(i).getViews(),listHomeVideos.get(i).getLikes(),listHomeVideos.get(i).getCatagory()));
                                    }
                                }
                                homeAdapter = new HomeAdapter(listHome, getActivity());
                                homeAdapter.notifyDataSetChanged();
                                recycleVideo.setAdapter(homeAdapter);

                            }
                        }

                        @Override
                        public void onLongItemClick(View view, int position) {

                        }
                    })
            );


            // Not cancelable; it is dismissed once the answer comes, whether or not it parses.
            progressDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();


            /*for  admob */
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
            // The request lists two test devices, which get test ads; the reload in
            // showInterstitial builds its request without them.
            adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("4EB8C94ED0F551A0BDC34DA30EDE4B71")
                    .build();
            mInterstitialAd.loadAd(adRequest);
        } else {
            Toast.makeText(getActivity(), "Please Connect to Internet", Toast.LENGTH_LONG).show();
        }
        return view;
    }


    /* for show interstitial ads */
    private void showInterstitial() {
        // Only an ad that has finished loading is shown; otherwise the tap goes on without an ad
        // and nothing is queued.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // The listener is replaced on each show; closing the ad starts loading the next one,
            // so a later tap can show an ad again.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }

            });
        }
    }


    public void init() {
        // An answer with no items leaves the grid and util.arraylistVideos as they were.
        if (listHomeVideos.size() > 0) {
            // Util gets the same list object, not a copy, so later refills by the task show
            // through it.
            util.arraylistVideos = listHomeVideos;
            if (homeAdapter!=null) {
                homeAdapter.notifyDataSetChanged();
            }
            // This adapter wraps listHomeVideos itself, so every item shows unfiltered, as with
            // the All category.
            homeAdapter = new HomeAdapter(listHomeVideos, getActivity());
            recycleVideo.setAdapter(homeAdapter);
            // Two columns, scrolling vertically.
            layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
            recycleVideo.setLayoutManager(layoutManager);

        }
    }


    private class HttpAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {

            // The request body is built from constants in Contants.
            person = new Person();
            person.setName(Contants.RECORDS);
            person.setEmail(Contants.USER_NAME);
            person.setPass(Contants.MOB);

            // Only urls[0] is used; whatever util.POST returns reaches onPostExecute as results.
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
                // Expects {"response":{"status":int,"result":[objects]}}. Text that is not JSON,
                // or any missing key, goes to the catch, which dismisses the dialog and skips
                // init.
                JSONObject object = new JSONObject(results);
                JSONObject response = object.getJSONObject("response");
                // The key must be present as an int, but any value passes.
                response.getInt("status");
                JSONArray jsonArray = response.getJSONArray("result");
                Log.e("array", "" + jsonArray);
                // The raw array is kept on Util as it arrived, alongside the parsed list.
                util.result = jsonArray;
                int size = jsonArray.length();
                Log.e("length", "" + size);

                // Clearing first makes a second answer replace the list instead of adding to it.
                if (listHomeVideos.size() > 0) {
                    listHomeVideos.clear();
                }
                for (int i = 0; i < size; i++) {
                    // Each element needs all seven keys. A missing key throws partway through the
                    // loop, leaving listHomeVideos partly filled and init not called. getString
                    // turns numbers into text, so a views value of 15 becomes "15".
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
                }
                progressDialog.dismiss();
                init();
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
    }
}
