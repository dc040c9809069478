/*
 * Checks MainActivity under Robolectric. One test covers the list built from the data asset
 * folder, with its numbered rows, theme colours from themes/theme.xml and a header typeface.
 * Others cover the lastVersion and num_click_lv counters in the default SharedPreferences, the
 * case-insensitive search filter, and opening ContentActivity with the row's name as SUBJECT.
 * Recreating the activity must shut down the old static speech engine and leave a new, live one in
 * MainActivity.t1. The settings screen must offer exactly what the assets hold, and a theme and
 * font picked there must apply once MainActivity resumes from a stop.
 */
package com.solvilin.english.english_phrases_in_use;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Asks the adapter for a fresh row view at this position, so the row reflects the current
     * filter and theme. The cast assumes rows are TextViews.
     */
    private static TextView row(MainActivity activity, int position) {
        ListView list = activity.findViewById(R.id.listView);
        return (TextView) list.getAdapter().getView(position, null, list);
    }

    /**
     * Expects the view's background to be a ColorDrawable and returns its colour as an int.
     */
    private static int background(MainActivity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void startListsEveryDataFileInTheThemeAndRecordsTheVersion() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] names = activity.getAssets().list("data");
        ListView list = activity.findViewById(R.id.listView);

        // The test assets hold exactly three data files, and every one of them becomes a row.
        assertEquals(3, names.length);
        assertEquals(names.length, list.getAdapter().getCount());
        // Row text is the position plus one, then " - ", then the name. Index 0 gives "1 - "
        // followed by names[0].
        assertEquals("1 - " + names[0], row(activity, 0).getText().toString());
        assertEquals("3 - " + names[2], row(activity, 2).getText().toString());
        // With no ListTheme_Setting stored, the first theme in the file is the one applied.
        XmlPraser.CustomTheme theme = new XmlPraser().parse("themes/theme.xml", activity).get(0);
        assertEquals(Color.parseColor(theme.itemText), row(activity, 0).getCurrentTextColor());
        assertEquals(Color.parseColor(theme.primary), background(activity, R.id.main));
        assertEquals(Color.parseColor(theme.primary), background(activity, R.id.titlebar));
        assertNotNull(((TextView) activity.findViewById(R.id.header_text)).getTypeface());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Starting the activity records the current version code and leaves the click count at 0.
        assertEquals(BuildConfig.VERSION_CODE, prefs.getInt("lastVersion", -1));
        assertEquals(0, prefs.getInt("num_click_lv", -1));
    }

    @Test
    public void startingAgainShutsDownTheEarlierSpeechEngine() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextToSpeech first = MainActivity.t1;

        main.recreate();

        // Recreation must shut down the engine that was in the static field before and replace it
        // with a new one that is not shut down.
        assertTrue(shadowOf(first).isShutdown());
        assertFalse(shadowOf(MainActivity.t1).isShutdown());
    }

    @Test
    public void searchNarrowsTheListCaseInsensitivelyAndClearingBringsAllBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.search);
        ListView list = activity.findViewById(R.id.listView);

        search.setText("CAKE");
        // "CAKE" matches "Piece of cake", so the filter ignores case.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Piece of cake", list.getAdapter().getItem(0));
        // Numbering follows the filtered position, so the only match is shown as 1 even though it
        // is not first among all names.
        assertEquals("1 - Piece of cake", row(activity, 0).getText().toString());

        search.setText("");
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void tappingARowCountsTheClickAndOpensItsPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search)).setText("weather");

        row(activity, 0).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Under the weather", started.getStringExtra("SUBJECT"));
        // One tap raises num_click_lv from 0 to 1.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("num_click_lv", -1));
    }

    @Test
    public void settingsOfferWhatTheAssetsHoldAndAThemeAndFontPickedApplyOnReturn() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        View settings = activity.findViewById(R.id.header_right_btn);
        // Settings open on an ACTION_DOWN touch alone, without a full click.
        settings.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MySetting.class.getName(), started.getComponent().getClassName());

        MySetting setting = Robolectric.buildActivity(MySetting.class, started).setup().get();
        ListPreference theme = (ListPreference) setting.findPreference("ListTheme_Setting");
        ListPreference font = (ListPreference) setting.findPreference("Font_Setting");
        ListPreference style = (ListPreference) setting.findPreference("Style_Setting");
        ArrayList<XmlPraser.CustomTheme> themes = new XmlPraser().parse("themes/theme.xml", activity);
        assertEquals(themes.size(), theme.getEntryValues().length);
        // Theme entry values are list indexes as strings, "0" to "n-1", one for each theme in the
        // file. The last value is therefore size minus one.
        assertEquals(String.valueOf(themes.size() - 1), theme.getEntryValues()[themes.size() - 1]);
        ArrayList<String> css = new ArrayList<String>();
        // Style entry values are css file names without the ".css" suffix.
        for (CharSequence name : style.getEntryValues()) {
            css.add(name + ".css");
        }
        // Both sides are sorted first, so only the set of names matters, not their order.
        assertEquals(sorted(activity.getAssets().list("css")), sorted(css.toArray(new String[0])));
        assertEquals(sorted(activity.getAssets().list("fonts")),
                sorted(Arrays.copyOf(font.getEntryValues(), font.getEntryValues().length, String[].class)));

        theme.setValue("1");
        font.setValue("BuxtonSketch.ttf");
        // setValue persists the choices. MainActivity must apply them on its way back through
        // restart and resume, and value "1" selects themes.get(1).
        main.pause().stop().restart().start().resume();

        assertEquals(Color.parseColor(themes.get(1).primary), background(activity, R.id.main));
        assertEquals(Color.parseColor(themes.get(1).titleText),
                ((TextView) activity.findViewById(R.id.header_text)).getCurrentTextColor());
        assertEquals(Color.parseColor(themes.get(1).itemText), row(activity, 0).getCurrentTextColor());
        // The chosen font file name ends up in the static field ListViewAdapter.textFont.
        assertEquals("BuxtonSketch.ttf", ListViewAdapter.textFont);
    }

    /**
     * Sorts a clone, so the caller's array keeps its order. The result is a string, so two arrays
     * compare equal by their contents.
     */
    private static String sorted(String[] names) {
        String[] copy = names.clone();
        Arrays.sort(copy);
        return Arrays.toString(copy);
    }
}
