package com.example.neonphotoeditor.tradingapp;

import java.util.ArrayList;

/**
 * Where the app-manage data comes from, and the data once fetched.
 */
public class AppUtils {
    /** The app-manage server: on this machine, the stand-in of stubs/appmanage serves it. */
    public static String baseUrl = "http://localhost:8642/";
    public static String appManageUrl = baseUrl + "app_manage.json";
    /** The base of the icons' addresses; an entry's icon value follows it. */
    public static String halfUrl = baseUrl + "icons/";
    /** Filled by AdsApiActivity.getAppManageData; empty until then. */
    public static ArrayList<AppManage> appManageArrayList = new ArrayList<>();
}
