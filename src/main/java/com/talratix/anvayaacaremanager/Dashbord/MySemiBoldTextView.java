/*
 * Gives a text view the TitilliumWeb-SemiBold font by loading it from the app's assets each time
 * one is inflated from layout XML.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MySemiBoldTextView extends AppCompatTextView {

    public MySemiBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface tf=Typeface.createFromAsset(context.getAssets(),"TitilliumWeb-SemiBold.ttf");
        setTypeface(tf);
    }
}
