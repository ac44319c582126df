/*
 * Lists ListMoreApp entries as rows with an icon and a name, and opens each entry's link when its
 * row is tapped. The icon is loaded with Glide from the entry's icon string. The tap sends an
 * ACTION_VIEW intent, so whichever installed app handles that link opens it.
 */
package alvalor.allvideo.status.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import alvalor.allvideo.status.R;
import alvalor.allvideo.status.data.Util;
import alvalor.allvideo.status.list.ListMoreApp;

import java.util.List;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.Holder>  {

    Activity activity;
    List<ListMoreApp> list;
    Util util;


    public MoreAppAdapter(List<ListMoreApp> list, Activity activity) {
        this.list = list;
        this.activity = activity;
        util = new Util(activity);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_app, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // A missing or empty icon raises a toast on every bind, so scrolling that row back into
        // view shows it again.
        if (list.get(position).getAppIcon() != null && !list.get(position).getAppIcon().equalsIgnoreCase("")) {
            Glide.with(activity).load(list.get(position).getAppIcon()).into(holder.iv_img);
        } else {
            Toast.makeText(activity, "No Image Found", Toast.LENGTH_SHORT).show();
        }

        holder.tv_title.setText(list.get(position).getAppName());

        // The listener is set again on each bind, capturing that bind's position so a recycled row
        // opens its current entry.
        holder.ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no installed app can handle the parsed link, startActivity throws
                // ActivityNotFoundException, which is not caught here.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getAppLink()));
                activity.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        TextView tv_title;
        LinearLayout ll_more;

        Holder(View itemView) {
            super(itemView);
            // The title field is bound to the view with ID tv_text, not tv_title.
            tv_title = itemView.findViewById(R.id.tv_text);
            iv_img = itemView.findViewById(R.id.iv_img);
            ll_more = itemView.findViewById(R.id.ll_more);
        }
    }


}
