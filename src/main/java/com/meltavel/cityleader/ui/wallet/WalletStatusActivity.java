/*
 * Creates a WalletApi bound to this activity on creation, but sets no layout and sends no request.
 */
package com.meltavel.cityleader.ui.wallet;

import android.os.Bundle;

import com.meltavel.cityleader.api2.WalletApi;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;

public class WalletStatusActivity extends BaseToolbarActivity {

    private WalletApi relationPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        relationPresenter = new WalletApi(this);
    }
}
