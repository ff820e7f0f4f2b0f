/*
 * Sets no layout of its own; onCreate only hands this activity and a null second argument to
 * InviteFragment.newInstance.
 */
package com.meltavel.cityleader.ui.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meltavel.cityleader.ui.invite.InviteFragment;

/**
 * Title:分享页面
 */
public class InviteFriendActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InviteFragment.newInstance(this, null);
    }
}
