/*
 * Shows the final guide page: the try button is made visible and the splash image hidden. A tap on
 * the button posts a SplashClickEvent with status LOGIN to the default EventBus, and what happens
 * next is left to its subscribers.
 */
package com.meltavel.cityleader.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.event.SplashClickEvent;
import com.meltavel.cityleader.ui.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class GuideFragment extends BaseFragment {
    @BindView(R.id.tv_try)
    View tvTry;
    @BindView(R.id.iv_splash)
    View ivSplash;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_3_2, container, false);
        unbinder = ButterKnife.bind(this, view);
        tvTry.setVisibility(View.VISIBLE);
        ivSplash.setVisibility(View.GONE);
        return view;
    }

    @OnClick(R.id.tv_try)
    public void clickToTry() {
        // STATUS is set in an instance initializer of an anonymous subclass; EventBus by default
        // still delivers the event to subscribers of SplashClickEvent.
        EventBus.getDefault().post(new SplashClickEvent() {
            {
                STATUS = LOGIN;
            }
        });
    }


    public static GuideFragment newInstance(int guideId) {
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        args.putInt("guide_id", guideId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind on the same binding throws, so this relies on one onDestroyView per
        // onCreateView.
        if(unbinder != null) {
            unbinder.unbind();
        }
    }
}
