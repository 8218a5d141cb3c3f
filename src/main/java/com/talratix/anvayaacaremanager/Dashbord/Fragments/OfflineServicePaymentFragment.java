/*
 * A dialog fragment for offline service payments whose host activity must implement
 * OnFragmentInteraction, checked as soon as it is attached. onAttach prepares a loading overlay
 * from the host, onCreateView inflates the layout and removes the dialog's title bar, and
 * onViewCreated takes the session, an alert helper and the arguments bundle. No network calls or
 * button handling appear here.
 */
package com.talratix.anvayaacaremanager.Dashbord.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.OnFragmentInteraction;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.BaseDialogFragment;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;

public class OfflineServicePaymentFragment extends BaseDialogFragment {
    private OnFragmentInteraction mOnFragmentInteraction;
    private LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    UserSession userSession;
    Bundle bundle;

    public OfflineServicePaymentFragment() {
    }

    /**
     * The argument is cast to Bundle, so any other type throws ClassCastException, while null
     * passes through and leaves the fragment without arguments.
     */
    public static OfflineServicePaymentFragment newInstance(Object arguments) {
        OfflineServicePaymentFragment fragment = new OfflineServicePaymentFragment();
        fragment.setArguments((Bundle) arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        loadingUtils = new LoadingUtils(((Activity) context));
        if (context instanceof OnFragmentInteraction) {
            mOnFragmentInteraction = (OnFragmentInteraction) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteraction");
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_offline_service_payment, container, false);
        // The no-title feature is requested here, before the dialog's content is set, because
        // Window.requestFeature is rejected once content has been added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        commonAlertDialog=new CommonAlertDialog(getActivity());
        bundle = getArguments();
    }



}
