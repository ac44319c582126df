/*
 * Shows a list of ListCategory entries in a RecyclerView, inflating item_category for each row and
 * writing only the category name into its title. The adapter keeps the caller's list reference, so
 * the row count and titles follow that same list object.
 */
package alvalor.allvideo.status.adapters;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import alvalor.allvideo.status.R;
import alvalor.allvideo.status.data.Util;
import alvalor.allvideo.status.list.ListCategory;

import java.util.List;

public class CategoryHomeAdapter extends RecyclerView.Adapter<CategoryHomeAdapter.Holder> {
    Activity activity;
    List<ListCategory> list;
    Util util;

    public CategoryHomeAdapter(List<ListCategory> list, Activity activity) {
        this.list = list;
        this.activity = activity;
        util = new Util(activity);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        // Rows are recycled, so the title is overwritten on every bind; no click handling is
        // attached to the row here.
        holder.tv_title.setText(list.get(position).getCate_name());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class Holder extends RecyclerView.ViewHolder {
        TextView tv_title;
        CardView cv_one;

        /**
         * Child views are looked up once when a row is inflated and reused for every later bind of
         * that row.
         */
        Holder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            cv_one = itemView.findViewById(R.id.cv_one);
        }
    }
}
