/*
 * Backs a grid of dashboard categories from two parallel arrays, icon drawable ids and display
 * names, matched by index. The name array sets the count, so the icon array must be at least as
 * long. A cell is inflated from custom_gridlayout only when no recycled view is given, and its
 * icon is loaded by Glide. Only a cell named exactly "Emergency" shows an extra label with the
 * count passed to the four-argument constructor.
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

public class CategoriesAdaptor extends BaseAdapter {

    private Context mContext;
    private int[] CategoriesIcon;
    private String[] strCategoryName;
    /**
     * emergencyCount is set only by the four-argument constructor; the three-argument one leaves
     * it null.
     */
    String emergencyCount, LoginType;
    private LayoutInflater inflater;

    public CategoriesAdaptor(Context c, int[] categoriesList, String[] strCategoryOnlineName) {
        mContext = c;
        CategoriesIcon = categoriesList;
        strCategoryName = strCategoryOnlineName;
    }

    public CategoriesAdaptor(Context c, int[] categoriesList, String[] strCategoryOnlineName, String count) {
        mContext = c;
        CategoriesIcon = categoriesList;
        strCategoryName = strCategoryOnlineName;
        emergencyCount = count;
    }

    public int getCount() {
        return strCategoryName.length;
    }

    public Object getItem(int position) {
        return strCategoryName[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View usedView, final ViewGroup parent) {
        View view = usedView;
        if (view == null) {
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.custom_gridlayout, null);
        }

        ImageView categoryImage = (ImageView) view.findViewById(R.id.TalratixCategories);
        TextView category = (TextView) view.findViewById(R.id.CategoriesLabel);
        TextView emergencyCase = (TextView) view.findViewById(R.id.activeEme);
        // Hidden first on every call because a recycled cell may have been made visible by an
        // earlier Emergency item.
        emergencyCase.setVisibility(View.INVISIBLE);

        Glide.with(mContext)
                .load(CategoriesIcon[position])
                .centerCrop()
                .fitCenter()
                .placeholder(R.drawable.loading_gif)
                .error(R.drawable.error_loading_image)
                .into(categoryImage);


        category.setText(strCategoryName[position]);

        // Exact, case-sensitive match on the display name, so "emergency" would not show the
        // label.
        if (strCategoryName[position].equals("Emergency")) {
            emergencyCase.setVisibility(View.VISIBLE);
            emergencyCase.setText("Active : " + emergencyCount);
        }

        return view;
    }
}
