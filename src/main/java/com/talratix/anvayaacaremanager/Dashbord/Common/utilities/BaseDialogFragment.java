package com.talratix.anvayaacaremanager.Dashbord.Common.utilities;

import androidx.fragment.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {

    private LoadingUtils mProgressDialog;

    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingUtils(getLifecycleActivity());

        }
        mProgressDialog.show();
    }

    public void hideProgressBar() {
        if (mProgressDialog != null) {
            mProgressDialog.hide();
        }
    }



    public androidx.fragment.app.FragmentActivity getLifecycleActivity() { return getActivity(); }
}
