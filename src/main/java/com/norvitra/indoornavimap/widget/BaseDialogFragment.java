package com.norvitra.indoornavimap.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseDialogFragment extends DialogFragment {

    public abstract void initViews(View view);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Texts and listeners live only in fields, which a fragment re-created by the system does
        // not get back, so such a dialog is closed rather than shown empty.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When getLayoutId returns zero or less no view is inflated, initViews is skipped and the
        // fragment shows no content view.
        View view = null;
        int layoutId = getLayoutId();
        if (layoutId > 0) {
            // Inflated without a parent, so layout params on the root element are not applied.
            view = inflater.inflate(layoutId, null);

            initViews(view);
        }

        return view;
    }

    public abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
