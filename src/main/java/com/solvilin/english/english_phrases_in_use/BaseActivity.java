/*
 * Counts the time the user spends in activities that extend this class, one second per tick, and
 * calls showAdsIfAvailable once the total reaches 3.5 minutes. onResume starts the timer from the
 * total stored in Preferences, and onPause stores the total back. The count therefore carries over
 * from one screen to the next. restartAdsTimer stores zero instead, so counting begins again.
 */
package com.solvilin.english.english_phrases_in_use;

import android.app.Activity;
import android.os.Handler;

import com.solvilin.english.english_phrases_in_use.utils.Preferences;

import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public abstract class BaseActivity extends Activity {
    private long totalTime;
    Timer timer;
    private Handler handler = new Handler();
    private static final long NOTIFY_INTERVAL = 1000;

    @Override
    protected void onResume() {
        super.onResume();
        startAdsTimer();
    }

    @Override
    protected void onPause() {
        stopAdsTimer(false);
        super.onPause();
    }

    public void stopAdsTimer(boolean isLoadingContent) {
        Timber.i("Stop timer in [" + getClass().getSimpleName() + "] with time: " + totalTime);
        // When isLoadingContent is true, 0 is saved, so the next startAdsTimer begins counting
        // from zero.
        Preferences.INSTANCE.setTimeInApp(!isLoadingContent ? totalTime : 0);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void restartAdsTimer() {
        // Save zero time in app so that loading content doesn't lead to an Ad, then start a new timer
        stopAdsTimer(true);
        startAdsTimer();
    }

    public void startAdsTimer() {
        totalTime = Preferences.INSTANCE.getTimeInApp();
        timer = new Timer();
        // The first tick comes after 1000 ms and then every 1000 ms after that, on the Timer's own
        // background thread.
        timer.scheduleAtFixedRate(new AdsTimerTask(), NOTIFY_INTERVAL, NOTIFY_INTERVAL);
    }

    public void showAdsIfAvailable() {
        // Put your action here
    }

    class AdsTimerTask extends TimerTask {
        @Override
        public void run() {
            // run on ui thread
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // This Runnable runs on the thread that built the handler, which is the main
                    // thread for an Activity, so totalTime is only changed there.
                    totalTime += NOTIFY_INTERVAL;

                    // 3.5 * 60 * 1000 is 210000 ms. Once the total reaches it, showAdsIfAvailable
                    // is called on every later tick until the total is reset.
                    if (totalTime >= 3.5 * 60 * 1000) {
                        showAdsIfAvailable();
                    }

                    Timber.i("Total time in [" + BaseActivity.this.getClass().getSimpleName() + "]: " + totalTime);
                }
            });
        }

    }
}
