/*
 * Turns an XML asset into a list of colour triples, one CustomTheme for each theme start tag, in
 * document order. An XmlPullParser walks the stream event by event. The three colours are copied
 * as raw attribute strings and are not parsed here. Parse and IO errors propagate to the caller
 * after the stream is closed.
 */
package com.solvilin.english.english_phrases_in_use;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the list themes from an asset such as themes/theme.xml: one theme element per theme, with
 * the colours primary, titleText and itemText as attributes.
 */
public class XmlPraser {

    public static class CustomTheme {
        /**
         * Each field holds the attribute text as written in the file, or null when that attribute
         * is missing from the element.
         */
        public String primary, titleText, itemText;
    }

    /**
     * Returns the themes in file order.
     */
    public ArrayList<CustomTheme> parse(String assetPath, Context context)
            throws XmlPullParserException, IOException {
        ArrayList<CustomTheme> themes = new ArrayList<CustomTheme>();
        InputStream in = context.getAssets().open(assetPath);
        try {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser detect the encoding from the stream itself.
            parser.setInput(in, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only start tags named theme count, at any depth. Text, end tags and other
                // elements are skipped, so a file with no theme elements gives an empty list.
                if (event == XmlPullParser.START_TAG && parser.getName().equals("theme")) {
                    CustomTheme theme = new CustomTheme();
                    theme.primary = parser.getAttributeValue(null, "primary");
                    theme.titleText = parser.getAttributeValue(null, "titleText");
                    theme.itemText = parser.getAttributeValue(null, "itemText");
                    themes.add(theme);
                }
            }
        } finally {
            // Runs on both normal and exceptional exit, so the asset stream is closed even when
            // parsing throws.
            in.close();
        }
        return themes;
    }
}
