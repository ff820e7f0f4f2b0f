package com.meltavel.cityleader.mvp.ui.main;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavel.cityleader.R;

/**
 * Base of the message tab: inflates the tab's page (message statistics and the settings button)
 * and keeps the URI that limits which IM conversations the page lists.
 */
public class BaseFragment extends com.meltavel.cityleader.ui.base.BaseFragment {

    private Uri uri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_message, container, false);
    }

    /** Sets the conversation-list URI (rong://package/conversationlist?type=merged...). */
    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
