/*
 * Shows a rate-the-app dialog unless the RATED flag in the default SharedPreferences is already
 * true. Only the Rate button sets the flag, so after Rate any later call returns at once. Later
 * has a null listener, so it only dismisses the dialog and leaves the flag unset, and the dialog
 * comes back on the next call.
 */
package com.solvilin.english.english_phrases_in_use;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * Asks the user to rate the app. Rate opens the app's store page and is remembered, so the dialog
 * isn't shown again; Later only closes it.
 */
public class RateDialog {
    /**
     * Key of the flag in the default SharedPreferences; when the key is absent the flag reads as
     * false.
     */
    static final String RATED = "RateDialog_rated";

    public void showRateAppDialogIfNeeded(final Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean(RATED, false)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // commit() writes the flag synchronously before the store intent is
                        // started.
                        prefs.edit().putBoolean(RATED, true).commit();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNegativeButton(R.string.later, null)
                .show();
    }
}
