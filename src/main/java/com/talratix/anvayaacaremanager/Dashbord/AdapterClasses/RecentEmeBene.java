/*
 * Shows a list of plain strings, one per row, in the eme_ben layout's text view, reusing a
 * recycled row view when one is given.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;

public class RecentEmeBene extends BaseAdapter {

    private LayoutInflater inflater;
    private final Context mContext;
    private ArrayList<String> sponBen;


    public RecentEmeBene(Context context, ArrayList<String> sponBen) {
        this.mContext = context;
        this.sponBen = sponBen;
    }

    @Override
    public int getCount() {
        return sponBen.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the string at that position.
        return sponBen.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Without a holder, the text view is looked up again on every bind; its text is always
        // overwritten, so a recycled row never keeps old text.
        if (convertView == null) {
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.eme_ben, null);

        }
        TextView textView = convertView.findViewById(R.id.eme_ben_text);
        textView.setText(sponBen.get(position));
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }
}
