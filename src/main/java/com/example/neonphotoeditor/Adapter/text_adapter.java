/*
 * Lists fonts stored under the assets' font folder. Each row shows the fixed sample text "Neon
 * Photo Editor" in the typeface built from its file name. A tap rebuilds that typeface and passes
 * it to EditImageActivity.onTextTypefaceClick, so the host must be that activity type.
 */
package com.example.neonphotoeditor.Adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.neonphotoeditor.Activity.EditImageActivity;
import com.example.neonphotoeditor.R;

import java.util.ArrayList;

public class text_adapter extends RecyclerView.Adapter<text_adapter.ViewHolder> {
    /**
     * Shared by every bind, so it only holds the typeface of the row bound most recently.
     */
    Typeface typeface1;
    Activity context;
    ArrayList<String> list;

    public text_adapter(Activity context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public text_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_raw, parent, false);
        return new text_adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final text_adapter.ViewHolder holder, int position) {
        // The asset path is "font/" plus the list entry, so an entry "a.ttf" loads "font/a.ttf".
        // The index comes from holder.getAdapterPosition, not from the position parameter.
        // Typeface.createFromAsset throws if no such asset exists.
        typeface1 = Typeface.createFromAsset(context.getAssets(), "font/" + list.get(holder.getAdapterPosition()));
        holder.textView.setText("Neon Photo Editor");
        holder.textView.setTypeface(typeface1);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second Typeface is built when the tap happens, from the holder's current
                // position, so the click uses whatever font the row shows at that moment.
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/" + list.get(holder.getAdapterPosition()));
                ((EditImageActivity) context).onTextTypefaceClick(typeface);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.TV_textStyle);
        }
    }
}
