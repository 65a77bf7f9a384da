/*
 * Lists groups of images described by ImageListModel objects. Each row loads the model's first
 * image path through Glide and shows the model's name plus a count from a parallel string list in
 * parentheses. Taps send the row position to GallaryBucketActivity.onClick, so the hosting
 * activity must be that type or the cast fails.
 */
package com.example.neonphotoeditor.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.neonphotoeditor.Activity.GallaryBucketActivity;
import com.example.neonphotoeditor.R;
import com.example.neonphotoeditor.model.ImageListModel;

import java.util.ArrayList;
import java.util.List;

public class GallaryAdapter extends RecyclerView.Adapter<GallaryAdapter.viewHolder> {

    Activity activity;
    List<ImageListModel> imageListModels;
    ArrayList<String> countArray;

    /**
     * countArray runs parallel to imageListModels, so entry i is the count shown for model i. It
     * needs at least as many entries as the model list, since only the model list sets the item
     * count.
     */
    public GallaryAdapter(Activity activity, List<ImageListModel> imageListModels, ArrayList<String> countArray) {
        this.activity = activity;
        this.imageListModels = imageListModels;
        this.countArray = countArray;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.gallary_bucket_raw, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, final int position) {

        // The placeholder shows in the recycled view until the first image of this group loads.
        Glide.with(activity).load(imageListModels.get(position).getFirstImageContainedPath()).
                placeholder(R.drawable.ic_placeholder).
                into(holder.IV_BucketLogo);

        holder.TV_BucketName.setText(imageListModels.get(position).getName());
        // The count string is used as given, so "12" is shown as "(12)" with no number formatting.
        holder.TV_BucketSize.setText("(" + countArray.get(position) + ")");
        // The position captured at bind time is passed on tap, matching the model shown in this
        // row.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GallaryBucketActivity) activity).onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageListModels.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        ImageView IV_BucketLogo;
        TextView TV_BucketName, TV_BucketSize;
        RelativeLayout layout;

        public viewHolder(View view) {
            super(view);
            IV_BucketLogo = view.findViewById(R.id.IV_BucketLogo);
            TV_BucketName = view.findViewById(R.id.TV_BucketName);
            TV_BucketSize = view.findViewById(R.id.TV_BucketSize);
            layout = view.findViewById(R.id.layout);
        }
    }
}
