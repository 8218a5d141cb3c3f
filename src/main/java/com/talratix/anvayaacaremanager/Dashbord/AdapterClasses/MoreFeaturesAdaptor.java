/*
 * Shows feature entries from two parallel arrays, one of names and one of icon resource ids,
 * matched by position. The count comes from the names array, so the icons array must be at least
 * as long or getView throws for the extra positions.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

public class MoreFeaturesAdaptor extends BaseAdapter {

    private LayoutInflater inflater;
    private final String[] strCategoryName;
    private final int[] CategoriesIcon;
    private final Context mContext;

    public MoreFeaturesAdaptor(Context context, int[] categoriesIcon, String[] strCategoryNames) {
        mContext=context;
        CategoriesIcon = categoriesIcon;
        strCategoryName = strCategoryNames;
    }

    public int getCount() {
        return strCategoryName.length;
    }

    /**
     * Returns the feature name at that position.
     */
    public Object getItem(int position) {
        return strCategoryName[position];
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Recycled views are reused, but the two child views are looked up on every call because no
     * holder is kept.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.more_features_row, null);
        }

        ImageView ADD = (ImageView) convertView.findViewById(R.id.TalratixCategories);
        TextView textView = (TextView) convertView.findViewById(R.id.CategoriesLabel);

        // Loads a drawable resource id, showing loading_gif while it loads and logo if it fails.
        Glide.with(mContext)
                .load(CategoriesIcon[position])
                .centerCrop()
                .fitCenter()
                .placeholder(R.drawable.loading_gif)
                .error(R.drawable.logo)
                .into(ADD);

        textView.setText(strCategoryName[position]);

        return convertView;
    }
}
