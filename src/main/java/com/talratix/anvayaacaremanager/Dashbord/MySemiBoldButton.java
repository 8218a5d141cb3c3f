/*
 * Gives a button the TitilliumWeb-SemiBold font by loading it from the app's assets in the
 * constructor that runs when the view is inflated from layout XML.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class MySemiBoldButton extends AppCompatButton {

    public MySemiBoldButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface tf=Typeface.createFromAsset(context.getAssets(),"TitilliumWeb-SemiBold.ttf");
        setTypeface(tf);
    }
}
