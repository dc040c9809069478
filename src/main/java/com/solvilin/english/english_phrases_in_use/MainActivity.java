/*
 * Main screen that lists every file in the data asset folder and narrows the list as text is typed
 * in the search box. onCreate sets up the window, records the app version and a click counter in
 * the default SharedPreferences, creates the shared TextToSpeech engine, and builds the
 * ListViewAdapter. onStart reads the theme and font preferences and applies them through
 * setCustomTheme. Choosing a row goes through startWebView and openContent, which count the click
 * and open ContentActivity. The settings button opens MySetting.
 */
package com.solvilin.english.english_phrases_in_use;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

public class MainActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    Context context;
    EditText editsearch;
    ListViewAdapter adapter;
    private Intent intent;
    ListView listView;
    /**
     * Request code for opening ContentActivity; the settings screen uses 113.
     */
    static final int OPEN_CONTENT_REQUEST = 1;  // The request code
    private SharedPreferences mPrefs;
    String themeSetting, themeFont;
    String[] fileName;
    private AudioManager amanager;
    private int volumeSound = 0;

    XmlPraser.CustomTheme customTheme;

    Window window;

    ArrayList<String> arraylist = new ArrayList<String>();

    public static TextToSpeech t1;

    RateDialog rateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        // requestWindowFeature must come before setContentView, and setFeatureInt after it, for
        // the custom title layout to apply.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_main);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_bar);

        window = this.getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimaryDark));
        }


        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        int num_current_ver = 0;
        //----get current version
        try {
            PackageInfo pInfo = null;
            pInfo = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            // Stays 0 if the package lookup fails, and then lastVersion is not updated.
            num_current_ver = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
        }
        // Returns -1 when nothing is stored yet, so any real version code is greater on first
        // launch.
        int lastVersion = mPrefs.getInt("lastVersion", -1);

        if (mPrefs.getInt("num_click_lv", -1) == -1) {
            // Seeds the counter with 0, so the first openContent stores 1.
            updatePref("num_click_lv", 0);
        }

        if (num_current_ver > lastVersion) {
            updatePref("lastVersion", num_current_ver);
        }
        context = MainActivity.this;
        intent = new Intent();


        amanager=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        volumeSound = amanager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Static so ContentActivity can speak through it. Its listener holds this activity, so the
        // engine of an earlier MainActivity is shut down before it is replaced. US English is set
        // only if init succeeds.
        if (t1 != null) {
            t1.shutdown();
        }
        t1 = new TextToSpeech(this.getApplicationContext(),
                new TextToSpeech.OnInitListener() {

                    @Override
                    public void onInit(int status) {
                        if (status != TextToSpeech.ERROR) {
                            t1.setLanguage(Locale.US);
                        }
                    }
                });


        TextView text = findViewById(R.id.header_text);
        text.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BuxtonSketch.ttf"));

        Button btnBackHome = findViewById(R.id.header_left_btn);
        btnBackHome.setBackgroundResource(R.drawable.ahihilogo);


        rateDialog = new RateDialog();

        Button btnSetting = findViewById(R.id.header_right_btn);
        btnSetting.setBackgroundResource(R.drawable.setting_light_icon_selector);

        btnSetting.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Settings open on touch down. Returning false leaves the event to the button.
                    Intent i = new Intent(MainActivity.this, MySetting.class);

                    startActivityForResult(i, 113);
                }
                return false;
            }
        });

        // Locate the EditText in activity_main.xml
        editsearch = findViewById(R.id.search);

        editsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filter the list by the search text
                String text = editsearch.getText().toString()
                        .toLowerCase(Locale.getDefault());
                // filter lowercases the text again, so lowercasing here does not change the
                // result.
                adapter.filter(text);

            }
        });
        listView = findViewById(R.id.listView);

        AssetManager assetManager = getResources().getAssets();
        try {
            // The adapter is given arraylist itself, so filtering shrinks and refills this list.
            fileName = assetManager.list("data");

            for (int i = 0; i < fileName.length; i++) {
                arraylist.add(fileName[i]);
            }
            adapter = new ListViewAdapter(MainActivity.this,
                    arraylist);
            // Binds the Adapter to the ListView
            listView.setAdapter(adapter);
        } catch (Exception e) {

        }

    }

    /**
     * Left empty, so nothing is shown on this screen even after 3.5 minutes.
     */
    @Override
    public void showAdsIfAvailable() {
    }

    @Override
    public void onStart() {
        super.onStart();

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Registered on every start. The callback is empty, so preferences only take effect when
        // read here.
        prefs.registerOnSharedPreferenceChangeListener(this);

        themeSetting = prefs.getString("ListTheme_Setting", "0");
        themeFont = prefs.getString("Font_Setting", "comic.ttf");

        setCustomTheme();
    }

    /**
     * Called from a row click with an intent that already carries the SUBJECT extra.
     */
    public void startWebView(Intent i) {
        this.intent = i;
        openContent();
    }

    private void openContent() {
        // If the stored count is 4, then 5 is saved before ContentActivity opens.
        int numclick = getNumClickLV() + 1;
        updateNumClickLV(numclick);
        startActivityForResult(intent, OPEN_CONTENT_REQUEST);
    }

    public void updatePref(String name, int numupdate) {
        mPrefs.edit().clear();
        // commit writes synchronously and returns once the value is stored.
        mPrefs.edit().putInt(name, numupdate).commit();
    }

    public int getNumClickLV() {
        return mPrefs.getInt("num_click_lv", -1);
    }

    public void updateNumClickLV(int numupdate) {
        mPrefs.edit().clear();
        mPrefs.edit().putInt("num_click_lv", numupdate).commit();
    }

    protected void setCustomTheme() {
        XmlPraser praserxml = new XmlPraser();

        try {
            ArrayList<XmlPraser.CustomTheme> customThemes = praserxml.parse("themes/theme.xml", context);

            // themeSetting is an index into the parsed themes. An index at or past the end, such
            // as 3 with three themes, leaves the current colours unchanged.
            if (Integer.parseInt(themeSetting) < customThemes.size()) {
                customTheme = customThemes.get(Integer.parseInt(themeSetting));

                findViewById(R.id.main).setBackgroundColor(Color.parseColor(customTheme.primary));
                findViewById(R.id.titlebar).setBackgroundColor(Color.parseColor(customTheme.primary));

                ((TextView) findViewById(R.id.header_text)).setTextColor(Color.parseColor(customTheme.titleText));

                // The adapter reads these statics when it inflates rows. Setting the adapter again
                // makes the ListView rebuild its rows with the new values.
                ListViewAdapter.textColor = customTheme.itemText;
                ListViewAdapter.textFont = themeFont;

                listView.setAdapter(adapter);
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty: changes are picked up by reading the preferences again in onStart.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
    }


}
