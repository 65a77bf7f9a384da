/*
 * Shows sticker images decoded from asset paths in a list. A tap decodes the same asset again and
 * hands the new Bitmap to EditImageActivity.onClickSticker. Decoding runs on the calling thread
 * for every bind and every tap, and no bitmap is cached between them.
 */
package com.example.neonphotoeditor.Adapter;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.neonphotoeditor.Activity.EditImageActivity;
import com.example.neonphotoeditor.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class stickerAdapter extends RecyclerView.Adapter<stickerAdapter.ViewHolder> {

    Activity activity;
    /**
     * Each entry is a path relative to the app's assets root, passed to AssetManager.open as is.
     */
    ArrayList<String> arrayList;


    public stickerAdapter(Activity activity, ArrayList<String> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_raw, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // If decoding yields null, setImageBitmap(null) clears the image and the row shows empty.
        holder.IV_Sticker.setImageBitmap(getBitmapFromAsset(arrayList.get(position)));
        // The editor gets a freshly decoded Bitmap rather than the one displayed, so it is a
        // separate object from the row's image.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EditImageActivity) activity).onClickSticker(getBitmapFromAsset(arrayList.get(position)));
            }
        });

    }


    /**
     * Opens the named asset and decodes it, and try-with-resources closes the stream even if
     * decoding throws. If the asset cannot be opened, the stack trace is printed and null is
     * returned. BitmapFactory also returns null for data it cannot decode, so callers can get null
     * either way.
     */
    private Bitmap getBitmapFromAsset(String strName) {
        AssetManager assetManager = activity.getAssets();

        Bitmap bitmap = null;
        try (InputStream istr = assetManager.open(strName)) {
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView IV_Sticker;
        LinearLayout layout;

        public ViewHolder(View view) {
            super(view);
            IV_Sticker = view.findViewById(R.id.IV_Sticker);
            layout = view.findViewById(R.id.layout);
        }
    }
}
