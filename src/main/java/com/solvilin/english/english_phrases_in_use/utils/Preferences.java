package com.solvilin.english.english_phrases_in_use.utils;

/**
 * Holds the time in app that BaseActivity counts, so that it goes on from one screen to the next.
 */
public enum Preferences {
    INSTANCE;

    private long timeInApp;

    public long getTimeInApp() {
        return timeInApp;
    }

    public void setTimeInApp(long timeInApp) {
        this.timeInApp = timeInApp;
    }
}
