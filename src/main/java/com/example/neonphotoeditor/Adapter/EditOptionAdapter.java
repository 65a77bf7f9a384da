/*
 * Lists editing options by pairing each label from a string list with the drawable resource at the
 * same index in an icon array. The row whose index equals the shared static
 * Constants.SelectedPosition is highlighted. Taps pass the current row index to
 * EditImageActivity.onClickOption, so the hosting activity must be of that type or the cast throws
 * ClassCastException. The highlight is only applied during binding, so after SelectedPosition
 * changes, the owner must notify the adapter before colors update.
 */
package com.example.neonphotoeditor.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.neonphotoeditor.Activity.EditImageActivity;
import com.example.neonphotoeditor.Constants.Constants;
import com.example.neonphotoeditor.R;

import java.util.ArrayList;

public class EditOptionAdapter extends RecyclerView.Adapter<EditOptionAdapter.ViewHolder> {

    Activity activity;
    ArrayList<String> iconTextArrayList;
    Integer[] icon;

    /**
     * The icon array must be at least as long as the label list, because the count comes from the
     * list and binding indexes the array with the same position. For example, 5 labels with 4
     * icons throws ArrayIndexOutOfBoundsException when binding position 4.
     */
    public EditOptionAdapter(Activity activity, ArrayList<String> iconTextArrayList, Integer[] icon) {
        this.activity = activity;
        this.iconTextArrayList = iconTextArrayList;
        this.icon = icon;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.editoption_raw, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.IV_OptionText.setText(iconTextArrayList.get(position));
        holder.IV_OptionIcon.setImageResource(icon[position]);

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EditImageActivity) activity).onClickOption(holder.getAdapterPosition());
            }
        });


        // Both branches set a color, so a recycled row that was highlighted is reset. With
        // SelectedPosition 2, only row 2 gets selected_color and every other row gets Album_Size.
        if (Constants.SelectedPosition == position) {
            holder.IV_OptionText.setTextColor(activity.getResources().getColor(R.color.selected_color));
        } else {
            holder.IV_OptionText.setTextColor(activity.getResources().getColor(R.color.Album_Size));
        }


    }

    @Override
    public int getItemCount() {
        return iconTextArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView IV_OptionText;
        ImageView IV_OptionIcon;
        LinearLayout layout;

        public ViewHolder(View view) {
            super(view);
            IV_OptionText = view.findViewById(R.id.IV_OptionText);
            IV_OptionIcon = view.findViewById(R.id.IV_OptionIcon);
            layout = view.findViewById(R.id.layout);
        }
    }


}
