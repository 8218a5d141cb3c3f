/*
 * Gives dialog fragments a loading indicator: the LoadingUtils is created from the host activity
 * on the first show and reused afterwards, and hiding before any show does nothing.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.utilities;

import androidx.fragment.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {

    private LoadingUtils mProgressDialog;

    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingUtils(getActivity());

        }
        mProgressDialog.show();
    }

    public void hideProgressBar() {
        if (mProgressDialog != null) {
            mProgressDialog.hide();
        }
    }



}
