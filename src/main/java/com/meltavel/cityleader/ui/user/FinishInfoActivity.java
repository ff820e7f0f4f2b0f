/*
 * Shows a fixed layout inside the toolbar base activity, with no fields, listeners or requests of
 * its own.
 */
package com.meltavel.cityleader.ui.user;

import android.os.Bundle;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;

public class FinishInfoActivity extends BaseToolbarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_info);
    }
}
