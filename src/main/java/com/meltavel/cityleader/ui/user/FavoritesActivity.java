/*
 * Shows the user's favorites as two fragments that share one container and are switched by a
 * two-button radio group. On first creation only the service fragment is added. After the activity
 * is recreated, the existing fragments are found again in the fragment manager instead of being
 * added a second time. The strategy fragment is created the first time its button is checked.
 * Later switches only hide one fragment and show the other, so each keeps its views and data.
 */
package com.meltavel.cityleader.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;

public class FavoritesActivity extends BaseToolbarActivity {


    /**
     * Kept so the radio listener can open transactions later without fetching the manager again.
     */
    private FragmentManager fragmentManager;

    /**
     * Either reference may be null until its fragment is first added or found after recreation.
     * The listener creates a fragment only when its reference is still null.
     */
    private FavoriteServiceFragment serviceFragment;
    private FavoriteStrategyFragment strategyFragment;
    private RadioGroup favoriteTypeGroup;
    private RadioButton serviceRadio;
    private RadioButton strategyRadio;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        initView();
    }


    private void initView() {
        setTitle("收藏");

        fragmentManager = getSupportFragmentManager();
        // An empty container means a fresh start. A non-null result means the manager restored
        // fragments from saved state, and adding again would stack a duplicate.
        if (fragmentManager.findFragmentById(R.id.fl_favorite_container) == null) {
            serviceFragment = FavoriteServiceFragment.newInstance();
            fragmentManager.beginTransaction()
                    .add(R.id.fl_favorite_container, serviceFragment)
                    .commit();
        } else {
            // Points the fields at the restored instances, so the hide and show calls below act on
            // the fragments actually in the container.
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof FavoriteServiceFragment) {
                    serviceFragment = (FavoriteServiceFragment) fragment;
                } else if (fragment instanceof FavoriteStrategyFragment) {
                    strategyFragment = (FavoriteStrategyFragment) fragment;
                }
            }
        }

        favoriteTypeGroup = (RadioGroup) findViewById(R.id.rg_favorite_type);
        serviceRadio = (RadioButton) findViewById(R.id.rbtn_favorite_service);
        strategyRadio = (RadioButton) findViewById(R.id.rbtn_favorite_strategy);

        // Checked before the listener is attached, so this initial selection runs no transaction.
        serviceRadio.setChecked(true);

        favoriteTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbtn_favorite_service: {
                        // Fragments are added and hidden rather than replaced, so the other
                        // fragment stays attached and keeps its state across switches.
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (serviceFragment == null) {
                            serviceFragment = FavoriteServiceFragment.newInstance();
                            transaction.hide(strategyFragment)
                                    .add(R.id.fl_favorite_container, serviceFragment);

                        } else {
                            transaction.hide(strategyFragment)
                                    .show(serviceFragment);
                        }
                        transaction.commit();
                    }
                    break;
                    case R.id.rbtn_favorite_strategy: {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (strategyFragment == null) {
                            strategyFragment = FavoriteStrategyFragment.newInstance();
                            transaction.hide(serviceFragment)
                                    .add(R.id.fl_favorite_container, strategyFragment);

                        } else {
                            transaction.hide(serviceFragment)
                                    .show(strategyFragment);
                        }
                        transaction.commit();
                    }
                    break;
                }
            }
        });
    }

}
