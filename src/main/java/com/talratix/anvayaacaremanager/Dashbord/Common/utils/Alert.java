/*
 * Wraps AlertDialog.Builder to make a dialog with a fixed title, the logo icon and the given
 * message. Each constructor fills the builder through one of three prepare methods: an "ok" button
 * that only dismisses, ok plus cancel buttons, or a single ok button. The last two report clicks
 * through the OnAlertClick callback. The builder is ready once the constructor returns, and show()
 * builds and displays a dialog from it, a new one on each call.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.talratix.anvayaacaremanager.R;

public class Alert {

    /**
     * Set in every constructor and used by each prepare method to build the dialog.
     */
    private Context mContext;
    private AlertDialog.Builder alertBuilder;
    /**
     * Stays null for the message-only constructor, whose button never reads it.
     */
    private OnAlertClick mOnAlertClick;

    public Alert(Context mContext, String message) {
        this.mContext = mContext;
        prepareAlertDialog(message);

    }

    /**
     * The callback is stored without a check and is called on either button press, so it must be
     * non-null.
     */
    public Alert(Context mContext, String message, String ok, String cancel, OnAlertClick mOnAlertClick) {
        this.mContext = mContext;
        this.mOnAlertClick = mOnAlertClick;
        prepareAlertDialogWithCancel(message, ok, cancel);

    }

    /**
     * Only onOk is ever called from this variant, never onCancel.
     */
    public Alert(Context mContext, String message, String ok, OnAlertClick mOnAlertClick) {
        this.mContext = mContext;
        this.mOnAlertClick = mOnAlertClick;
        prepareAlertDialogWithOutCancel(message, ok);

    }

    private void prepareAlertDialog(String message) {

        alertBuilder = new AlertDialog.Builder(mContext);
        alertBuilder.setTitle(" Carehub");
        alertBuilder.setIcon(R.drawable.logo);
        alertBuilder.setMessage(message);

        // The label is fixed here, unlike the other variants, which take it from the caller.
        alertBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    private void prepareAlertDialogWithCancel(String message, String ok, String cancel) {

        alertBuilder = new AlertDialog.Builder(mContext);
        alertBuilder.setTitle(" Carehub");
        alertBuilder.setIcon(R.drawable.logo);
        alertBuilder.setMessage(message);

        alertBuilder.setPositiveButton(ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clicks are forwarded to the caller's callback, which decides what happens next.
                mOnAlertClick.onOk();
            }
        });

        alertBuilder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mOnAlertClick.onCancel();
            }
        });

    }

    private void prepareAlertDialogWithOutCancel(String message, String ok) {

        alertBuilder = new AlertDialog.Builder(mContext);
        alertBuilder.setTitle(" Carehub");
        alertBuilder.setIcon(R.drawable.logo);
        alertBuilder.setMessage(message);

        alertBuilder.setPositiveButton(ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mOnAlertClick.onOk();
            }
        });

    }

    /**
     * Each call creates and shows a fresh dialog from the same builder.
     */
    public void show() {
        alertBuilder.show();
    }

    /**
     * The single-button variant calls only onOk, so implementers still need an onCancel body even
     * though it stays unused there.
     */
    public interface OnAlertClick {
        public void onOk();

        public void onCancel();
    }


}
