/*
 * Builds an AlertDialog with a fixed title and logo in one of three forms chosen by the
 * constructor: a plain message with an "ok" button, a non-cancellable one with positive and
 * negative buttons, or one with a single positive button. The two button forms forward clicks to
 * the supplied OnAlertClick, while the plain form ignores any callback. The builder is prepared at
 * construction and displayed only when show() is called.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.talratix.anvayaacaremanager.R;

public class Alert {
    private Context mContext;
    private AlertDialog.Builder alertBuilder;
    private OnAlertClick mOnAlertClick;


    /**
     * Message-only form; its button dismisses the dialog and notifies no listener.
     */
    public Alert(Context mContext, String message) {
        this.mContext = mContext;
        prepareAlertDialog(message);

    }

    /**
     * Two-button form: the positive button calls onOk and the negative button calls onCancel.
     */
    public Alert(Context mContext, String message, String positiveButton, String negativeButton, OnAlertClick mOnAlertClick) {
        this.mContext = mContext;
        this.mOnAlertClick = mOnAlertClick;
        prepareAlertDialogWithCancel(message, positiveButton, negativeButton);

    }

    /**
     * Single-button form; onCancel is never called from this form, only onOk.
     */
    public Alert(Context mContext, String message, String positiveButton, OnAlertClick mOnAlertClick) {
        this.mContext = mContext;
        this.mOnAlertClick = mOnAlertClick;
        prepareAlertDialogWithOutCancel(message, positiveButton);

    }


    private void prepareAlertDialog(String message) {
        if (mContext != null) {
            alertBuilder = new AlertDialog.Builder(mContext);
            alertBuilder.setTitle(" Talratix");
            alertBuilder.setIcon(R.drawable.logo);
            alertBuilder.setMessage(message);
            alertBuilder.setPositiveButton("ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

        }
    }

    private void prepareAlertDialogWithCancel(String message, String positiveButton, String negativeButtion) {
        if (mContext != null) {
            alertBuilder = new AlertDialog.Builder(mContext);
            alertBuilder.setTitle(" Talratix");
            alertBuilder.setIcon(R.drawable.logo);
            alertBuilder.setMessage(message);
            // Back presses and outside touches cannot close this dialog, so closing it by the user
            // goes through one of the two buttons and reaches the listener.
            alertBuilder.setCancelable(false);
            alertBuilder.setPositiveButton(positiveButton,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            mOnAlertClick.onOk();
                        }
                    });
            alertBuilder.setNegativeButton(negativeButtion,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            mOnAlertClick.onCancel();

                        }
                    });
        }
    }

    private void prepareAlertDialogWithOutCancel(String message, String positiveButton) {
        if (mContext != null) {
            alertBuilder = new AlertDialog.Builder(mContext);
            alertBuilder.setTitle(" Talratix");
            alertBuilder.setIcon(R.drawable.logo);
            alertBuilder.setMessage(message);
            alertBuilder.setPositiveButton(positiveButton,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            mOnAlertClick.onOk();
                        }
                    });

        }
    }

    public void show() {
        // With a null context no builder was created, so this check keeps show() a no-op instead
        // of failing.
        if (mContext != null) {
            alertBuilder.show();
        }
    }

    /**
     * Implemented by callers to react to button presses; the message-only form uses neither
     * method.
     */
    public interface OnAlertClick {

        void onOk();

        void onCancel();
    }

}
