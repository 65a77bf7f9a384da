/*
 * Displays each image path from a list as a Glide-loaded thumbnail, with a placeholder drawable
 * until the load finishes, and reports taps to the hosting activity by row index. Every bind reads
 * the list handed in at construction, so this adapter and its caller share one list, and changes
 * to it only show after the owner notifies the adapter.
 */
package com.example.neonphotoeditor.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.neonphotoeditor.Activity.BucketImagesActivity;
import com.example.neonphotoeditor.R;

import java.util.List;

public class BucketImagesAdapter extends RecyclerView.Adapter<BucketImagesAdapter.viewHolder> {

    Activity activity;
    /**
     * Holds paths or URIs that Glide can load. Row i shows entry i, and the item count is this
     * list's size.
     */
    List<String> bucketimagesList;

    public BucketImagesAdapter(Activity activity, List<String> bucketimagesList) {
        this.activity = activity;
        this.bucketimagesList = bucketimagesList;
    }
    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.bucket_images_raw,parent,false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(viewHolder holder,int position) {
        // The placeholder fills the recycled ImageView at once, so the previous row's image does
        // not linger while the new load runs.
        Glide.with(activity).load(bucketimagesList.get(position)).
                placeholder(R.drawable.ic_placeholder).
                into(holder.IV_BucketImages);

        // The index is read when the tap happens, not captured at bind time, so it stays correct
        // after rows shift. It is NO_POSITION (-1) if the holder is no longer bound. Taps do
        // nothing unless the host is a BucketImagesActivity.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity instanceof BucketImagesActivity) {
                    ((BucketImagesActivity) activity).onClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return bucketimagesList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        ImageView IV_BucketImages;
        LinearLayout layout;

        public viewHolder(View view) {
            super(view);

            IV_BucketImages = view.findViewById(R.id.IV_BucketImages);
            layout = view.findViewById(R.id.layout);
        }
    }
}
