/*
 * Shows a guide of three popups over a screen, and reads or clears the stored first-time flags.
 * setViews must run first, because it supplies the anchor views and the context. listenForLayout
 * then waits for a layout pass so the anchors have sizes, builds the popups and shows them in a
 * chain. Dismissing the first opens the second; dismissing the second scrolls down and opens the
 * third; dismissing the third scrolls back to the top.
 */
package com.meltavel.cityleader.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvolix.util.DensityUtil;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.common.BitmapSubscriber;
import com.meltavel.cityleader.ui.widget.MyScrollView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class GuidePreferences {

    private View anchorView, titleView, switchAnchorView, thirdAnchorView;
    private MyScrollView scrollView;
    PopupWindow createGuidePopup, switchGuidePopup, thirdGuidePopup;
    private Context context;


    public boolean isFirstTimeCreate() {
        return ClApplication.getInstance().localStorageInfo.isFirstTimeCreate();
    }

    public boolean isFirstTimeSwitch() {
        return ClApplication.getInstance().localStorageInfo.isFirstTimeSwitch();
    }

    public void clearFirstTimeCreate() {
        ClApplication.getInstance().localStorageInfo.setFirstTimeCreate(false);
    }

    public void clearFirstTimeSwitch() {
        ClApplication.getInstance().localStorageInfo.setFirstTimeSwitch(false);
    }

    /**
     * anchorView must be non-null, because the context is read from it here.
     */
    public void setViews(final View anchorView, final View titleView, final View switchAnchorView, final View thirdAnchorView, final MyScrollView scrollView) {
        this.anchorView = anchorView;
        this.titleView = titleView;
        this.switchAnchorView = switchAnchorView;
        this.thirdAnchorView = thirdAnchorView;
        this.scrollView = scrollView;
        this.context = this.anchorView.getContext();
    }

    /**
     * Does nothing if any anchor view is missing; the scroll view is not checked, although the
     * third step uses it.
     */
    public void listenForLayout() {
        if (anchorView == null || titleView == null || switchAnchorView == null || thirdAnchorView == null)
            return;
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first because global layout fires on every layout pass,
                // and the guide must start only once.
                anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                createPopups();
                showCreatePopup();
            }
        });
    }

    /**
     * Each popup is built only while its field is null, so repeated calls reuse the same windows.
     * measure(0, 0) measures the content at unspecified size, so its measured width and height are
     * ready for the offset sums before it is shown. The empty ColorDrawable background, together
     * with outside touch, lets a tap outside the popup dismiss it, which also moves the chain on.
     */
    private void createPopups() {
        //first pop

        if (createGuidePopup == null) {
            View popView = LayoutInflater.from(context).inflate(R.layout.dialog_create_guide, null);
            createGuidePopup = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            if (createGuidePopup.getContentView() != null)
                createGuidePopup.getContentView().measure(0, 0);
            createGuidePopup.setBackgroundDrawable(new ColorDrawable());
            createGuidePopup.setOutsideTouchable(true);
            createGuidePopup.setTouchable(true);
            createGuidePopup.setFocusable(true);
            TextView tv_title = (TextView) popView.findViewById(R.id.tv_title);
            TextView know = (TextView) popView.findViewById(R.id.know);
            tv_title.setText(R.string.create_guide_1_tip);
            // Dismissing through this button fires the dismiss listener set in showCreatePopup,
            // which opens the next popup.
            know.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createGuidePopup.dismiss();
                }
            });
        }

        //second pop

        if (switchGuidePopup == null) {
            View poprightView = LayoutInflater.from(context).inflate(R.layout.dialog_create_guide, null);
            // Unlike the first popup, this one and the third replace the layout's background with
            // create_guide_3.
            poprightView.setBackgroundResource(R.drawable.create_guide_3);
            switchGuidePopup = new PopupWindow(poprightView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            if (switchGuidePopup.getContentView() != null)
                switchGuidePopup.getContentView().measure(0, 0);
            switchGuidePopup.setBackgroundDrawable(new ColorDrawable());
            switchGuidePopup.setOutsideTouchable(true);
            switchGuidePopup.setTouchable(true);
            switchGuidePopup.setFocusable(true);
            TextView tv_title = (TextView) poprightView.findViewById(R.id.tv_title);
            TextView know = (TextView) poprightView.findViewById(R.id.know);
            tv_title.setText(R.string.create_guide_2_tip);
            know.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchGuidePopup.dismiss();
                }
            });

        }

        if (thirdGuidePopup == null) {
            View thirdPop = LayoutInflater.from(context).inflate(R.layout.dialog_create_guide, null);
            thirdPop.setBackgroundResource(R.drawable.create_guide_3);
            thirdGuidePopup = new PopupWindow(thirdPop, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            if (thirdGuidePopup.getContentView() != null) {
                thirdGuidePopup.getContentView().measure(0, 0);
            }
            thirdGuidePopup.setBackgroundDrawable(new ColorDrawable());
            thirdGuidePopup.setOutsideTouchable(true);
            thirdGuidePopup.setTouchable(true);
            thirdGuidePopup.setFocusable(true);
            TextView tv_title = (TextView) thirdPop.findViewById(R.id.tv_title);
            TextView know = (TextView) thirdPop.findViewById(R.id.know);
            tv_title.setText(R.string.create_guide_3_tip);
            know.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    thirdGuidePopup.dismiss();
                }
            });
        }

    }

    /**
     * The create flag is cleared as soon as the guide is shown, not when it is dismissed.
     */
    public void showCreatePopup() {
        ClApplication.getInstance().localStorageInfo.setFirstTimeCreate(false);
        // Any dismissal, by button or by an outside tap, moves on to the second popup.
        createGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showSwitchPopup();
            }
        });
        // Centers the popup over the anchor: an anchor 300 px wide and a popup 200 px wide give an
        // offset of 50.
        int offsetX = (anchorView.getMeasuredWidth() - createGuidePopup.getContentView().getMeasuredWidth()) / 2;

        // Negated below, this lifts the popup from the anchor's bottom edge by the anchor's height
        // plus its own, so its bottom meets the anchor's top. An anchor 40 px high and a popup 100
        // px high give -140.
        int offsetY = anchorView.getHeight() + createGuidePopup.getContentView().getMeasuredHeight();

        createGuidePopup.showAsDropDown(anchorView, offsetX, -offsetY);
    }

    public void showSwitchPopup() {

        switchGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showThirdPopup();
            }
        });

        // Half the width difference, applied as a negative offset, centers the popup on the switch
        // anchor: a 200 px popup over a 100 px anchor moves 50 px left.
        int offsetX = (switchGuidePopup.getContentView().getMeasuredWidth() - switchAnchorView.getMeasuredWidth()) / 2;
        int offsetY = -(switchGuidePopup.getContentView().getMeasuredWidth() - DensityUtil.dp2px(context, 20));
        // Raised 30 dp from the anchor's bottom edge, so the popup overlaps the anchor.
        switchGuidePopup.showAsDropDown(switchAnchorView, -offsetX, -DensityUtil.dp2px(context, 30));
    }

    public void showThirdPopup() {
        thirdGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        // Scrolls to the bottom first so the third anchor is on screen. The 250 ms timer, observed
        // on the main thread, gives the scroll time to move before the popup is placed.
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);

        Observable.timer(250, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new BitmapSubscriber() {
            @Override
            public void onNext(Object time) {
                showDelayedPopup((Long) time);
            }

            public void showDelayedPopup(Long time) {
                int offsetX = (thirdGuidePopup.getContentView().getMeasuredWidth() - thirdAnchorView.getMeasuredWidth()) / 2;
                int offsetY = thirdGuidePopup.getContentView().getMeasuredHeight() + thirdAnchorView.getMeasuredHeight();
                // Centered on the third anchor in the same way as the second popup, and raised 120
                // dp from its bottom edge.
                thirdGuidePopup.showAsDropDown(thirdAnchorView, -offsetX, -DensityUtil.dp2px(context, 120));
            }
        });
    }


}
