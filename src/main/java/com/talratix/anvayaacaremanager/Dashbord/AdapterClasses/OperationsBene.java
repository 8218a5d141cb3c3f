/*
 * Shows a list of strings, one per row, each in the single TextView of the operations_ben layout.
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

public class OperationsBene extends BaseAdapter {

    private final Context mContext;
    private ArrayList<String> sponBen;
    private LayoutInflater inflater;

    public OperationsBene(Context c, ArrayList<String> ary) {
        mContext = c;
        sponBen = ary;
    }

    @Override
    public int getCount() {
        return sponBen.size();
    }

    @Override
    public Object getItem(int i) {
        // Unlike the other adapters, this returns the string at that position, not the position
        // itself.
        return sponBen.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates only when no recycled view is given; without a holder, the TextView is looked
        // up on every bind.
        if (view == null) {
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.operations_ben, null);
        }
        TextView TextDetails = (TextView) view.findViewById(R.id.operations_ben_text);
        TextDetails.setText(sponBen.get(i));
        return view;
    }
}
