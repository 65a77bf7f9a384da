package com.example.neonphotoeditor.tradingapp;

/**
 * An app that the home screen's popup offers; it holds what a trending app holds.
 */
public class Popup_Ads extends Trending_Apps {
}
