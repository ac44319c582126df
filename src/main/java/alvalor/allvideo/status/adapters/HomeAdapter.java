/*
 * Binds ListHomeVideo items to rows that show a thumbnail, title, like count and view count, and
 * reports likes and views to a server. Tapping the like icon starts a LikeTask and raises the
 * row's shown like count. Tapping the thumbnail while online starts a ViewTask, raises the shown
 * view count, then loads an interstitial ad and opens VideoViewActivity once that ad closes or
 * fails to load. Both tasks build a Person and send it through Util.POST to a URL decrypted from a
 * fixed string.
 */
package alvalor.allvideo.status.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import alvalor.allvideo.status.R;
import alvalor.allvideo.status.activity.Main2Activity;
import alvalor.allvideo.status.activity.VideoViewActivity;
import alvalor.allvideo.status.data.Contants;
import alvalor.allvideo.status.data.Util;
import alvalor.allvideo.status.list.ListHomeVideo;
import alvalor.allvideo.status.list.Person;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.Holder> {

    /**
     * Only ITEM_TYPE_NORMAL (0) is handled in the switch below; 0 is also what RecyclerView's
     * default getItemViewType returns.
     */
    private static final int ITEM_TYPE_HEADER = 1;
    private static final int ITEM_TYPE_NORMAL = 0;
    /**
     * Name of the private SharedPreferences file opened in the constructor.
     */
    private static final String mypreference = "mypref";
    InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    String result, result1;
    private int firstTime = 1;
    private Activity activity;
    private String likes, views;
    private List<ListHomeVideo> list;
    private Util util;
    private String id, category, view, view1;
    private Person person;
    private SharedPreferences sp;




    public HomeAdapter(List<ListHomeVideo> list, Activity activity) {

        this.list = list;
        this.activity = activity;
        util = new Util(activity);

        // One interstitial per adapter, shared by every row; its ad unit ID is filled in on the
        // first thumbnail tap.
        mInterstitialAd = new InterstitialAd(activity);
        sp = activity.getSharedPreferences(mypreference,Context.MODE_PRIVATE);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        Holder holder = null;

        int layout;

        // Util.isTrue is a static flag read at inflation time; when it is 1, every row uses the
        // random layout whatever the viewType.
        if (Util.isTrue == 1) {
            layout = R.layout.item_random_adapter;
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            holder = new Holder(itemView);
        } else {
            switch (viewType) {
                case ITEM_TYPE_NORMAL:
                    layout = R.layout.item_home_adapter;
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                    holder = new Holder(itemView);
                    break;
            }

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") int position) {
        // Counts arrive as strings and are parsed here, so a value that is not a decimal integer
        // makes Integer.parseInt throw. One-element arrays let the anonymous listeners below
        // change the counts, since captured locals must be effectively final.
        final int[] viewCount = {Integer.parseInt(list.get(position).getViews())};
        final int[] likeCount = {Integer.parseInt(list.get(position).getLikes())};
        if (list.get(position).getVid_thumb() != null && !list.get(position).getVid_thumb().equalsIgnoreCase("")) {
            Glide.with(activity).load(list.get(position).getVid_thumb()).into(holder.imdVideo);
            // Util.image is static and overwritten on each bind, so it holds the thumbnail of the
            // most recently bound row, not of a tapped one.
            Util.image = list.get(position).getVid_thumb();
        } else {
            Toast.makeText(activity, "No Image Found", Toast.LENGTH_SHORT).show();
        }
        holder.txtTitle.setText(list.get(position).getVid_name());
        holder.tv_counter.setText(list.get(position).getLikes());
        holder.tv_views.setText(list.get(position).getViews());


        // The raised like count lives only in likeCount; the list item is not changed. If the list
        // holds "12", a tap shows 13, but rebinding the row parses "12" again and shows 12.
        holder.iv_unlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // id and category are adapter fields shared by all rows. They must be set before
                // the task is created, which keeps its own copy for doInBackground.
                id = list.get(position).getId();
                category = list.get(position).getCatagory();

                try {
                    // An exception from decrypt or execute is only printed, and the steps below
                    // still run.
                    new LikeTask().execute(Main2Activity.decrypt("t5Di0m1gBX4zLixwZO+ye5V0po/Ag6Cd9NhcPCm7LbGhPD+yMKInlFOvb5kUUUvP", Main2Activity.AESK));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The shown count goes up whether or not the request was sent or succeeded.
                likeCount[0]++;
                likes = Integer.toString(likeCount[0]);
                holder.tv_counter.setText(likes);
                // Nothing in this adapter sets the background back, so a recycled row can keep the
                // like drawable.
                holder.iv_unlike.setBackgroundResource(R.drawable.like);

            }
        });


        holder.imdVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection the tap does nothing: no request, no count change, no ad
                // and no navigation.
                if (util.isConnectingToInternet()) {
                    id = list.get(position).getId();
                    category = list.get(position).getCatagory();
                    try {
                        new ViewTask().execute(Main2Activity.decrypt("t5Di0m1gBX4zLixwZO+ye5V0po/Ag6Cd9NhcPCm7LbGhPD+yMKInlFOvb5kUUUvP", Main2Activity.AESK));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    viewCount[0]++;
                    views = Integer.toString(viewCount[0]);
                    holder.tv_views.setText(views);

                            /*#########  Interstitial Ad  #########*/

                    // The ad unit ID may be set only once, so only the first tap sets it.
                    if (mInterstitialAd.getAdUnitId() == null) {
                        mInterstitialAd.setAdUnitId(activity.getString(R.string.interstitial_full_screen));
                    }

                    // A new request is built on every tap, with two test devices registered.
                    adRequest = new AdRequest.Builder()
                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                            .addTestDevice("4EB8C94ED0F551A0BDC34DA30EDE4B71")
                            .build();


                    mInterstitialAd.loadAd(adRequest);

                    // Each tap replaces the listener, so the callbacks act on the position and
                    // counts captured by the latest tap.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // The ad is shown as soon as it loads; the video opens only from
                            // onAdClosed or onAdFailedToLoad.
                            showInterstitial();
                        }

                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(activity, VideoViewActivity.class);
                            intent.putExtra("url", list.get(position).getVideo_url());
                            intent.putExtra("title", list.get(position).getVid_name());
                            intent.putExtra("category", list.get(position).getCatagory());
                            // views is an adapter field, set by the most recent thumbnail
                            // tap; the likes are this row's own count.
                            intent.putExtra("views", views);
                            intent.putExtra("likes", Integer.toString(likeCount[0]));
                            intent.putExtra("view_holder", 1);
                            activity.startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // A failed ad load opens the video straight away, with the same extras
                            // as after the ad is closed.
                            Intent intent = new Intent(activity, VideoViewActivity.class);
                            intent.putExtra("url", list.get(position).getVideo_url());
                            intent.putExtra("title", list.get(position).getVid_name());
                            intent.putExtra("category", list.get(position).getCatagory());
                            intent.putExtra("views", views);
                            intent.putExtra("likes", Integer.toString(likeCount[0]));
                            intent.putExtra("view_holder", 1);
                            activity.startActivity(intent);
                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdLeftApplication() {

                        }
                    });

                }
            }
        });
    }


    /**
     * Guards show() so it runs only when the ad reports that it is loaded.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The same request as Util.POST, which every other screen uses.
     */
    public String POST(String url, Person person) {
        // Delegates to the Util built in the constructor, which was given this adapter's activity.
        return util.POST(url, person);
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView imdVideo;
        TextView txtTitle, txtCategory, tv_counter, tv_views;
        LinearLayout ll_list;
        ImageView iv_unlike;

        Holder(View itemView) {
            super(itemView);
            imdVideo = itemView.findViewById(R.id.imdVideo);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtCategory = itemView.findViewById(R.id.txtCategory);
            tv_counter = itemView.findViewById(R.id.tv_counter);
            tv_views = itemView.findViewById(R.id.tv_views);
            ll_list = itemView.findViewById(R.id.ll_list);
            iv_unlike = itemView.findViewById(R.id.iv_unlike);

        }
    }

    /**
     * Sends a view report for the video in vid and the category in cate, with Contants.VIEWS as
     * the name field; the reply is parsed but changes nothing in the adapter.
     */
    private class ViewTask extends AsyncTask<String, Void, String> {
        /**
         * Field initializers run when new ViewTask() is called on the click thread, which captures
         * id and category before later taps overwrite them.
         */
        private final String vid = id, cate = category;

        @Override
        protected String doInBackground(String... urls) {
            // person is an adapter field, so concurrent tasks replace each other's instance; each
            // task passes its own new object straight to POST.
            person = new Person();
            person.setName(Contants.VIEWS);
            person.setEmail(Contants.USER_NAME);
            person.setPass(Contants.MOB);
            person.setCate(cate);
            person.setVid(vid);
            return POST(urls[0], person);
        }

        @Override
        protected void onPostExecute(String results) {
            Log.e("result", "" + results);
            try {
                JSONObject jObj = new JSONObject(results);
                JSONObject response = jObj.getJSONObject("response");
                // The status and result values are read and discarded; a missing key throws
                // JSONException, which is caught and only printed.
                response.getInt("status");
                response.getString("result");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The same as ViewTask except that the name field is Contants.LIKE, which marks the request as
     * a like.
     */
    private class LikeTask extends AsyncTask<String, Void, String> {
        private final String vid = id, cate = category;

        @Override
        protected String doInBackground(String... urls) {
            person = new Person();
            person.setName(Contants.LIKE);
            person.setEmail(Contants.USER_NAME);
            person.setPass(Contants.MOB);
            person.setCate(cate);
            person.setVid(vid);
            return POST(urls[0], person);
        }

        @Override
        protected void onPostExecute(String results) {
            Log.e("result", "" + results);
            try {
                JSONObject jObj = new JSONObject(results);
                JSONObject response = jObj.getJSONObject("response");
                response.getInt("status");
                response.getString("result");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


}
