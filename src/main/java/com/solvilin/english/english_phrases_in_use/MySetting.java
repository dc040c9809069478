package com.solvilin.english.english_phrases_in_use;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: the list theme, the list font and the page style, kept in the default
 * SharedPreferences under ListTheme_Setting, Font_Setting and Style_Setting.
 */
public class MySetting extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
