/*
 * Holds the show_rate switch of the app-manage JSON that Gson fills; each Flag wraps one int
 * value.
 */
package com.example.neonphotoeditor.tradingapp;

/**
 * Switches of the app-manage data.
 */
public class Flags {
    private Flag show_rate;

    public Flag getShow_rate() {
        return show_rate;
    }

    public static class Flag {
        private int value;

        public int getValue() {
            return value;
        }
    }
}
