/*
 * Shows each string of a list as text in its own row, used here for emoji characters. A tap passes
 * the string itself, not its index, to EditImageActivity.onClickEmoji, and the cast requires the
 * host activity to be that type.
 */
package com.example.neonphotoeditor.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.neonphotoeditor.Activity.EditImageActivity;
import com.example.neonphotoeditor.R;

import java.util.ArrayList;

public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.ViewHolder> {

    Activity activity;
    ArrayList<String> emojiArray;

    public EmojiAdapter(Activity activity, ArrayList<String> emojiArray) {
        this.activity = activity;
        this.emojiArray = emojiArray;
    }

    @Override
    public EmojiAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_raw, parent, false);
        return new EmojiAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmojiAdapter.ViewHolder holder, final int position) {

        holder.IV_emojiIcon.setText(emojiArray.get(position));

        // The listener keeps the position from bind time and looks up the string only when tapped.
        // The list must therefore still hold the same entry at that index when the tap arrives.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EditImageActivity) activity).onClickEmoji(emojiArray.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Logs the size on each call, tagged with the activity's toString. RecyclerView queries
        // the count often, so this line logs frequently.
        Log.d(String.valueOf(activity), "getItemCount: " + emojiArray.size());
        return emojiArray.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView IV_emojiIcon;
        LinearLayout layout;

        public ViewHolder(View view) {
            super(view);
            IV_emojiIcon = view.findViewById(R.id.IV_emojiIcon);
            layout = view.findViewById(R.id.layout);
        }
    }
}
