/*
 * Drives ContentActivity under Robolectric. Each page is opened with a SUBJECT extra, and the HTML
 * it loads into its WebView is inspected. The tests cover the stylesheet picked from
 * Style_Setting, closing when there is no subject or when back is pressed, speaking typed text
 * through MainActivity.t1, and the rate dialog. Each test first sets up a MainActivity, because
 * the speech engine lives there.
 */
package com.solvilin.english.english_phrases_in_use;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

    @Before
    public void startMain() {
        // MainActivity owns the TextToSpeech that the content page speaks through.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * setup() runs the activity through create, start and resume. The page is therefore built
     * before the helper returns.
     */
    private static ActivityController<ContentActivity> open(String subject) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
                .putExtra("SUBJECT", subject);
        return Robolectric.buildActivity(ContentActivity.class, intent).setup();
    }

    private static String page(ContentActivity activity) {
        WebView webView = activity.findViewById(R.id.webView);
        // Reads the HTML string last passed to loadDataWithBaseURL, as recorded by the WebView
        // shadow. It is not the URL.
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /**
     * The header right button is driven by a touch event rather than by performClick. Only an
     * ACTION_DOWN at (0, 0) is sent.
     */
    private static void touch(ContentActivity activity, int id) {
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /**
     * Idling the main looper runs the posted dismiss and listener work, so the checks after a
     * press see its effect.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageShowsTheDecryptedPhraseInTheChosenStyleAndComesBackAfterRecreation() {
        ActivityController<ContentActivity> controller = open("Piece of cake");
        String page = page(controller.get());
        // The stored phrase must come out as this exact title and paragraph markup.
        assertTrue(page.contains("<h2>Piece of cake</h2><p>Something that is very easy to do.</p>"));
        // With no Style_Setting stored, the page links dark.css.
        assertTrue(page.contains("href=\"file:///android_asset/css/dark.css\""));

        PreferenceManager.getDefaultSharedPreferences(controller.get()).edit().putString("Style_Setting", "light").commit();
        // A pause and resume alone picks up the new style, so the style is read again on resume.
        controller.pause().resume();
        assertTrue(page(controller.get()).contains("href=\"file:///android_asset/css/light.css\""));

        // After recreation, the page is rebuilt from the same intent and still uses the stored
        // light style.
        controller.recreate();
        assertTrue(page(controller.get()).contains("<h2>Piece of cake</h2>"));
        assertTrue(page(controller.get()).contains("css/light.css"));
    }

    @Test
    public void withoutSubjectTheScreenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class);
        // setup() completes, but the activity has already called finish because the intent has no
        // SUBJECT.
        assertTrue(Robolectric.buildActivity(ContentActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void backButtonClosesThePage() {
        ContentActivity activity = open("Break the ice").get();
        activity.findViewById(R.id.header_left_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void soundButtonSpeaksTheTypedText() {
        ContentActivity activity = open("Break the ice").get();
        ((EditText) activity.findViewById(R.id.pronunciation_text)).setText("icebreaker");
        activity.findViewById(R.id.sound).performClick();
        // The spoken text comes from the pronunciation field, not from the page subject.
        assertEquals("icebreaker", shadowOf(MainActivity.t1).getLastSpokenText());
    }

    @Test
    public void rateDialogLaterClosesItAndRateOpensTheStoreOnce() {
        ContentActivity activity = open("Break the ice").get();
        touch(activity, R.id.header_right_btn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        // Later must not start any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        touch(activity, R.id.header_right_btn);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent is a market details URI built from the package name, which here equals
        // the application id.
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, store.getDataString());

        touch(activity, R.id.header_right_btn);
        // The flag is now stored, so no new dialog appears. The latest dialog is still the one
        // Rate dismissed.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
