/*
 * Lists the .mp4 files found under Download/VideoSongStatus on external storage in a two-column
 * grid, and opens a tapped one in VideoViewActivity. onCreateView checks for a connection and
 * starts AsyncTaskRunner only when online. The task's onPreExecute clears the shared
 * listHomeVideos and shows a spinner. doInBackground then fills that list through the recursive
 * getfile, and onPostExecute attaches MyAlbum_Adapter, which reads the same list on each bind. The
 * scan reads only local files, yet it is skipped when Util reports no connection, and the user
 * sees a toast instead.
 */
package alvalor.allvideo.status.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;

import alvalor.allvideo.status.R;
import alvalor.allvideo.status.activity.VideoViewActivity;
import alvalor.allvideo.status.data.Util;
import alvalor.allvideo.status.list.ListHomeVideo;

import java.io.File;
import java.util.ArrayList;

public class DownloadFragment extends Fragment {

    View view;
    RecyclerView recycleVideo;
    RecyclerView.LayoutManager layoutManager;
    Util util;
    MyAlbum_Adapter myAlbum_adapter;
    /**
     * Shared by getfile, which appends to it, and by the adapter, which reads it by position; it
     * is cleared at the start of each scan.
     */
    ArrayList<ListHomeVideo> listHomeVideos = new ArrayList<>();
    LottieAnimationView lottieAnimationView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_download, container, false);
        util = new Util(getActivity());
        // The views are looked up only inside this branch, so when offline they stay null and no
        // adapter is ever set.
        if (util.isConnectingToInternet())
        {
            lottieAnimationView = view.findViewById(R.id.lottieAnimation);
            recycleVideo = view.findViewById(R.id.recycleVideo);
            recycleVideo.setHasFixedSize(true);
            // The task must start after recycleVideo is found, because onPostExecute sets its
            // adapter and layout manager.
            new AsyncTaskRunner().execute();
        }
        else {
            Toast.makeText(getActivity(), "Please Connect to Internet", Toast.LENGTH_LONG).show();
        }
        return view;
    }

    /**
     * Reads entries from the fragment's listHomeVideos by position, and its item count is that
     * list's size at the moment it is asked.
     */
    private class MyAlbum_Adapter extends RecyclerView.Adapter<MyAlbum_Adapter.MyViewHolder> {
        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imdVideo;
            TextView  txtTitle;
            LinearLayout ll_list;
            CardView cv_one;

            MyViewHolder(View view) {
                super(view);
                imdVideo = view.findViewById(R.id.imdVideo);
                txtTitle = view.findViewById(R.id.txtTitle);
                ll_list = view.findViewById(R.id.ll_list);
                cv_one = view.findViewById(R.id.cv_one);

            }

        }
        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_download, null));
        }
        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // A null or empty thumbnail path is not handed to Glide. A toast appears instead, each
            // time such an item is bound, so scrolling back to it shows the toast again.
            if (listHomeVideos.get(position).getVid_thumb() != null && !listHomeVideos.get(position).getVid_thumb().equalsIgnoreCase("")){
                Glide.with(getActivity()).load(listHomeVideos.get(position).vid_thumb).into(holder.imdVideo);
            }
            else {
                Toast.makeText(getActivity(), "No Image Found", Toast.LENGTH_SHORT).show();
            }
            String path = listHomeVideos.get(position).vid_name;
            // Example: for a vid_name ending in /VideoSongStatus/clip one.mp4, this gives /clip
            // one.mp4, then /clip one once .mp4 is removed, then clip one once the slash is
            // removed. getfile stores full paths, so its entries contain a slash.
            String title = path.substring(path.lastIndexOf("/"));
            title = title.replace(".mp4","");
            title = title.replace("/","");

            holder.txtTitle.setText(title);
            holder.imdVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads the entry at the position captured when this holder was
                    // bound, and the title currently shown in the holder.
                    Intent intent = new Intent(getActivity(), VideoViewActivity.class);
                    intent.putExtra("url", listHomeVideos.get(position).video_url);
                    intent.putExtra("title", holder.txtTitle.getText().toString());
                    startActivity(intent);
                }
            });

        }
        @Override
        public int getItemCount() {
            return listHomeVideos.size();
        }
    }

    // collects all .mp4 files under the given directory, recursing into subdirectories
    public ArrayList<ListHomeVideo> getfile(File dir, String fileType, Context mContext) {

        // listFiles returns null for a missing or unreadable directory, and the check below treats
        // that like an empty one, returning the list unchanged.
        File[] listFile = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    // The return value is not needed because the recursive call appends to the
                    // same field list, so files from subdirectories land in the shared list in
                    // listing order.
                    getfile(listFile[i], fileType, mContext);

                } else {
                    // Only names ending in .mp4 are added, and only when fileType is "video". The
                    // same full path serves as thumbnail, name and playback URL.
                    ListHomeVideo listVideo = new ListHomeVideo();
                    if ("video".equals(fileType)) {
                        if (listFile[i].getName().endsWith(".mp4")) {
                            listVideo.vid_thumb = listFile[i].toString();
                            listVideo.vid_name = listFile[i].toString();
                            listVideo.video_url = listFile[i].toString();
                            listHomeVideos.add(listVideo);
                        }
                    }

                }

            }
        }
        // Returns the field itself, so the assignment in doInBackground leaves the same list in
        // place.
        return listHomeVideos;
    }

    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        private ProgressDialog progress;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(getActivity());
            progress.setMessage("Loading...");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Cleared on the UI thread before doInBackground starts, so a repeat scan does not add
            // duplicate entries.
            listHomeVideos.clear();
            progress.show();
        }
        @Override
        protected String doInBackground(String... params) {
            File sdDir = Environment.getExternalStorageDirectory();
            // Scans the Download/VideoSongStatus folder at the root of external storage; if the
            // folder is missing, the list is empty.
            File file = new File(sdDir + File.separator + "Download/VideoSongStatus/");
            listHomeVideos = getfile(file, "video", getActivity());
            return null;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The list is dropped when this screen is gone, as after a rotation.
            if (!isAdded()) {
                return;
            }
            progress.dismiss();
            // A new adapter and a two-column vertical grid are set only after the scan, so the
            // grid stays empty until then.
            myAlbum_adapter = new MyAlbum_Adapter();
            recycleVideo.setAdapter(myAlbum_adapter);
            layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
            recycleVideo.setLayoutManager(layoutManager);
        }
    }

}
