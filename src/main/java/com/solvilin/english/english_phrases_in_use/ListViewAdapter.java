/*
 * Feeds a ListView with asset file names, numbers each row from 1, and narrows the rows by a
 * search string. It keeps two lists. One is the caller's list, which it displays and rewrites in
 * place during filter. The other is a private copy of every name, taken in the constructor, which
 * filter searches. Clicking a row asks the hosting MainActivity to open ContentActivity for that
 * name, and the row font and colour come from two static fields set by MainActivity.
 */
package com.solvilin.english.english_phrases_in_use;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListViewAdapter extends BaseAdapter {
    // Declare Variables
    private ArrayList<String> arraylist;
    Context mContext;
    LayoutInflater inflater;
    /**
     * The same list object the caller passed in. filter clears and refills it, so the caller's
     * list changes as well.
     */
    private List<String> htmlfilelist = null;
    Resources r;
    /**
     * Read only when a new row view is inflated, so a change affects only rows created afterwards.
     */
    public static String textColor = "#B2FF66";
    public static String textFont = "comic.ttf";

    public ListViewAdapter(Context context, List<String> ahtmlfilelist) {
        mContext = context;
        htmlfilelist = ahtmlfilelist;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<String>();
        this.arraylist.addAll(ahtmlfilelist);
        r = mContext.getResources();
    }

    @Override
    public int getCount() {
        return htmlfilelist.size();
    }

    @Override
    public String getItem(int position) {
        return htmlfilelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        TextView textItem;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        final ViewHolder holder;

        // Only new views get the font and colour. A recycled view keeps the ones it was given when
        // created, and its holder comes back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater
                    .inflate(R.layout.custom_item_listview, null);
            // Locate the TextView in custom_item_listview.xml
            holder.textItem = view.findViewById(R.id.textItem);

            Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + textFont);
            holder.textItem.setTypeface(font);
            holder.textItem.setTextColor(Color.parseColor(textColor));

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Set the results into TextViews
        String text = position + 1 + " - " + htmlfilelist.get(position);
        // Rows are numbered from 1, so position 0 holding a.txt shows "1 - a.txt".
        holder.textItem.setText(text);

        // Listen for ListView Item Click
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Open the selected file in ContentActivity
                Intent intent = new Intent(mContext, ContentActivity.class);
                // position is captured each time the view is bound, and a reused view gets a new
                // listener, so the click always matches the row on screen. The cast requires the
                // adapter's context to be a MainActivity.
                intent.putExtra("SUBJECT", (htmlfilelist.get(position)));
                ((MainActivity) mContext).startWebView(intent);
            }
        });
        return view;
    }

    // Filter Class
    public void filter(String charText) {
        // Case-insensitive substring match in the default locale, so "go" matches "Going out".
        // Empty text restores every name.
        charText = charText.toLowerCase(Locale.getDefault());
        htmlfilelist.clear();
        if (charText.length() == 0) {
            htmlfilelist.addAll(arraylist);
        } else {
            for (String wp : arraylist) {
                if (wp.toLowerCase(Locale.getDefault()).contains(charText)) {
                    htmlfilelist.add(wp);
                }
            }
        }
        // Makes the ListView redraw its rows from the refilled list.
        notifyDataSetChanged();
    }

}
