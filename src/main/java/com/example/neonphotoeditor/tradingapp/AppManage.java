package com.example.neonphotoeditor.tradingapp;

import java.util.ArrayList;

/**
 * One entry of the app-manage data: the trending apps, the popup ads and the flags.
 */
public class AppManage {
    private ArrayList<Trending_Apps> trending_Apps;
    private ArrayList<Popup_Ads> popup_Ads;
    private Flags flags;

    public ArrayList<Trending_Apps> getTrending_Apps() {
        return trending_Apps;
    }

    public ArrayList<Popup_Ads> getPopup_Ads() {
        return popup_Ads;
    }

    public Flags getFlags() {
        return flags;
    }
}
