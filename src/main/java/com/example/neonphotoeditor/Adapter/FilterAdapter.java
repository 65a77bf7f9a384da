/*
 * Renders one preview per entry of the static Constants.filterList. Each preview shows the same
 * bitmap tinted by that entry's color filter, and a tap reports the index to
 * EditImageActivity.onClickFilter. The item count comes from the filter array length, not from the
 * bitmap, so the bitmap only decides what each preview shows.
 */
package com.example.neonphotoeditor.Adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.neonphotoeditor.Activity.EditImageActivity;
import com.example.neonphotoeditor.Constants.Constants;
import com.example.neonphotoeditor.R;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    Activity activity;
    /**
     * May be null, in which case a bundled drawable is shown in every preview instead.
     */
    Bitmap image;

    public FilterAdapter(Activity activity, Bitmap image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_raw, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // The fallback ic_banner is decoded afresh on every bind of every row, because nothing
        // keeps the decoded bitmap.
        if (image == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_banner);
            holder.IV_filter.setImageBitmap(bitmap);
        } else {
            holder.IV_filter.setImageBitmap(image);
        }

        // The filter is set on every bind, so a recycled view takes the filter of its new
        // position. Row i always pairs with filterList[i].
        holder.IV_filter.setColorFilter(Constants.filterList[position]);

        // The bind-time position is reported, which is the same index used to pick the preview's
        // filter.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EditImageActivity) activity).onClickFilter(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return Constants.filterList.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView IV_filter;
        LinearLayout layout;

        public ViewHolder(View view) {
            super(view);
            IV_filter = view.findViewById(R.id.IV_filter);
            layout = view.findViewById(R.id.layout);
        }
    }


}
