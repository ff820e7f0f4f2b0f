/*
 * Shows one of three time fragments, day, week or custom, in a single container according to the
 * checked tab. setupViews creates the three fragments, adds the day fragment only if the container
 * is empty, and installs a listener that replaces the container content with the fragment of the
 * newly checked tab. The same three instances are reused for the activity's life.
 */
package com.meltavel.cityleader.ui.service;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;

public class TimeSelectActivity extends BaseToolbarActivity {

    private RadioGroup tabGroup;
    private RadioButton dayButton;
    private RadioButton weekButton;
    private RadioButton customButton;

    private FrameLayout container;

    private FragmentManager fragmentManager;

    private DayTimeFragment dayFragment;
    private WeekTimeFragment weekFragment;
    private CustomTimeFragment customFragment;

    @Override
    protected void onCreate(Bundle prestoredBundle) {
        super.onCreate(prestoredBundle);
        setContentView(R.layout.activity_time_select);
        setupViews();
    }

    private void setupViews() {
        setTitle("选择时间");

        tabGroup = findViewById(R.id.rg_time_select_tab);
        dayButton = findViewById(R.id.rbtn_time_select_day);
        weekButton = findViewById(R.id.rbtn_time_select_week);
        customButton = findViewById(R.id.rbtn_time_select_custom);

        container = findViewById(R.id.fl_time_select_container);

        // Checked before the listener exists, so no replace transaction starts here; the day
        // fragment is shown by the add below.
        dayButton.setChecked(true);

        fragmentManager = getSupportFragmentManager();
        weekFragment = new WeekTimeFragment();
        customFragment = new CustomTimeFragment();
        // All three are built anew on every creation, so each tab has its fragment after the
        // activity is recreated too.
        dayFragment = new DayTimeFragment();

        // After recreation the manager has already restored a fragment into the container, so
        // nothing is added and the new dayFragment stays unused until the day tab is checked.
        if (fragmentManager.findFragmentById(R.id.fl_time_select_container) == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.fl_time_select_container, dayFragment)
                    .commit();
        }

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Example: checking week while day shows removes dayFragment from the container
                // and adds weekFragment; checking day again puts back the same dayFragment object.
                // Re-tapping the checked tab fires nothing, since the listener runs only on a
                // change.
                switch (checkedId) {
                    case R.id.rbtn_time_select_day: {
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.fl_time_select_container, dayFragment);
                        fragmentTransaction.commit();
                        break;
                    }
                    case R.id.rbtn_time_select_week: {
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.fl_time_select_container, weekFragment);
                        fragmentTransaction.commit();
                        break;
                    }
                    case R.id.rbtn_time_select_custom: {
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.fl_time_select_container, customFragment);
                        fragmentTransaction.commit();
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }
}
