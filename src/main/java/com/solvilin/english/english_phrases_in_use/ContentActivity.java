/*
 * Shows one encrypted asset from the data folder as styled HTML in a WebView. onCreate reads the
 * asset named by the SUBJECT extra and decrypts it with AESHelper. showWeb then wraps the text in
 * a page that links a CSS file chosen by the Style_Setting preference, and onStart and onResume
 * read that preference again and reload the page. The header buttons close the screen or show the
 * rate dialog, and the sound button speaks the pronunciation text through MainActivity's shared
 * TextToSpeech engine. Without a SUBJECT extra, the activity finishes at once.
 */
package com.solvilin.english.english_phrases_in_use;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ContentActivity extends BaseActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Name of a CSS file in the css asset folder, without its extension. It stays dark until the
     * preference is read.
     */
    String stylecss = "dark";
    /**
     * htmltext keeps the last page that was built, so onSaveInstanceState can store it.
     */
    String fileName, normalTextDec, htmltext = "";
    WebView webView;
    Context context;
    RateDialog ratedialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);

        webView = findViewById(R.id.webView);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);
        context = this;

        ratedialog = new RateDialog();

        Window window = ContentActivity.this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(ContentActivity.this, R.color.colorPrimaryDark));
        }

        Intent i = getIntent();

        if (i.getStringExtra("SUBJECT") != null) {
            fileName = i.getStringExtra("SUBJECT");
            try {
                // The path is relative to the assets folder, so a SUBJECT of X is read from
                // data/X.
                byte[] textEncBytes = readBytes("data/" + fileName, context);

                // Any failure while reading or decrypting is swallowed, and normalTextDec keeps
                // its previous value, which is null on first creation.
                normalTextDec = AESHelper.Decryptfile(textEncBytes);

            } catch (Exception e) {
            }
            showWeb();
            if (savedInstanceState != null) {
                // After the activity is recreated, the saved page replaces the one showWeb has
                // just loaded.
                htmltext = savedInstanceState.getString("message");
                webView.loadDataWithBaseURL("file:///android_asset/",
                        htmltext, "text/html", "UTF-8", null);
            }
        } else {
            finish();
        }

        Button btnBack = findViewById(R.id.header_left_btn);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button btnRate = findViewById(R.id.header_right_btn);
        btnRate.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The dialog opens on touch down. Returning false leaves the event unconsumed,
                    // so the button still handles it normally.
                    ratedialog.showRateAppDialogIfNeeded(v.getContext());
                }
                return false;
            }
        });

        ((TextView) findViewById(R.id.header_text)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BuxtonSketch.ttf"));
        final TextView txtToSpeech = findViewById(R.id.pronunciation_text);

        txtToSpeech.clearFocus();
        Button btnSound = findViewById(R.id.sound);
        btnSound.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!txtToSpeech.getText().equals("")) {
                    String toSpeak = txtToSpeech.getText()
                            .toString();
                    // The four-argument speak with an utterance id exists from API 21; older
                    // versions use the three-argument form. QUEUE_FLUSH drops any speech still
                    // queued.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        MainActivity.t1.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null, null);
                    } else {
                        MainActivity.t1.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                    }

                }
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores the current page so onCreate can reload it after recreation.
        savedInstanceState.putString("message", htmltext);
        super.onSaveInstanceState(savedInstanceState);
    }

    private void showWeb() {
        htmltext = "<html><head><link rel=\"stylesheet\" type=\"text/css\" href=\""
                + "file:///android_asset/css/" + stylecss + ".css\"/></head><body>"
                + normalTextDec + "</body></html>";
        webView.loadDataWithBaseURL("file:///android_asset/", htmltext,
                "text/html", "UTF-8", null);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Registered again in each onStart and onResume. The listener callback does nothing, so a
        // style change is only picked up on these lifecycle calls.
        prefs.registerOnSharedPreferenceChangeListener(this);
        stylecss = prefs.getString("Style_Setting", "dark");
        showWeb();
    }

    @Override
    public void onStart() {
        super.onStart();
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        prefs.registerOnSharedPreferenceChangeListener(this);
        stylecss = prefs.getString("Style_Setting", "dark");
        showWeb();
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {

    }

    /**
     * Reads a whole asset into memory in chunks of 100 KB and returns the bytes. It returns null
     * if opening or reading throws IOException, and try-with-resources closes the stream in both
     * cases.
     */
    private static byte[] readBytes(String inputfile, Context mContext) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try (InputStream i = mContext.getAssets().open(inputfile)) {
            int count = 0;
            byte[] buff = new byte[1024 * 100];

            while ((count = i.read(buff, 0, buff.length)) != -1) {
                os.write(buff, 0, count);
            }
            os.flush();
            return os.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
