/*
 * Shows a list of Trending_Apps records, each with its name and an icon Glide loads from
 * AppUtils.halfUrl joined to the record's icon value. A tap calls ViraniConstant.rateApp with the
 * record's app id. The list starts empty and is replaced as a whole through setData, which
 * refreshes every row. Because getItemCount checks for null, passing null to setData leaves an
 * empty list on screen.
 */
package com.example.neonphotoeditor.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.neonphotoeditor.R;
import com.example.neonphotoeditor.tradingapp.AppUtils;
import com.example.neonphotoeditor.tradingapp.Trending_Apps;
import com.virani.socialshare.ViraniConstant;

import java.util.ArrayList;

public class SplashTrandingAdapter extends RecyclerView.Adapter<SplashTrandingAdapter.ViewHolder> {
    private static final String TAG = "TradingAppAdapter";
    /**
     * Starts as an empty list, so the count is 0 before setData is ever called.
     */
    private ArrayList<Trending_Apps> data = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;

    public SplashTrandingAdapter(Activity activity) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
    }

    /**
     * Keeps a reference to the given list rather than a copy, then rebinds all rows, since no
     * per-item change is tracked.
     */
    public void setData(ArrayList<Trending_Apps> arrayList) {
        this.data = arrayList;

        notifyDataSetChanged();
    }

    public SplashTrandingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.splash_trading_grid_row, parent, false));
    }

    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            // Concatenating with "" makes a null name show as the text "null". Selecting the title
            // lets a marquee-ellipsized title scroll.
            holder.txtAppTitle.setText(data.get(position).getApp_name() + "");
            holder.txtAppTitle.setSelected(true);
            // The icon URL is a plain string join, so the icon value must be the remaining part of
            // the address after halfUrl.
            Glide.with(activity).load(AppUtils.halfUrl + data.get(position).getApp_icon()).centerCrop().into(holder.imgAppLogo);
        } catch (Exception e) {
            Log.e(TAG, "onBindViewHolder: ");
        }

        holder.main.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The app id is read from the current data list at tap time, using the position
                // captured at bind time.
                ViraniConstant.rateApp(activity, data.get(position).getApp_id());

            }
        });
    }

    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAppLogo;
        TextView txtAppTitle;
        RelativeLayout main;
        LinearLayout rowbg;
        TextView txtadhint;

        ViewHolder(View view) {
            super(view);
            imgAppLogo = view.findViewById(R.id.imgAppLogo);
            txtAppTitle = view.findViewById(R.id.txtAppTitle);
            main = view.findViewById(R.id.main);
            rowbg = view.findViewById(R.id.rowbg);
            txtadhint = view.findViewById(R.id.txtadhint);
        }
    }
}
