/*
 * Runs a one-time, three-step guide of popup windows anchored to views on the create screen. init
 * stores the anchors and the scroll view and must be called before showGuide. showGuide waits for
 * the first layout pass, builds the popups and shows the first one. Each popup's dismiss listener
 * opens the next: the third scrolls the page to the bottom before it appears and back to the top
 * when it closes. needToGuide reads the first-time flag, and showGuide1 clears it.
 */
package com.meltavel.cityleader.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvolix.util.DensityUtil;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.implement.SimpleRxSubscriber;
import com.meltavel.cityleader.ui.widget.MyScrollView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class CreateGuideUtils {
    private Context context;
    private MyScrollView myScrollView;
    private View refView1_1;
    private View refView1_2;
    private View refView2;
    private View refView3;
    /**
     * Built once by initDialog and reused; dismissing one of them moves the guide to the next
     * step.
     */
    PopupWindow popupWindow1,popupWindow2,popupWindow3;


    /**
     * Callers check this before showGuide; because showGuide1 clears the flag, the guide is
     * offered only once.
     */
    public boolean needToGuide() {
        return ClApplication.getInstance().localStorageInfo.isFirstTimeCreate();
    }

    public void init(View refView1_1,View refView1_2, View refView2, View refView3, MyScrollView scrollView) {
        this.refView1_1 = refView1_1;
        this.refView1_2 = refView1_2;
        this.refView2 = refView2;
        this.refView3 = refView3;
        this.myScrollView = scrollView;
        // The context comes from the first anchor, so refView1_1 must be non-null here.
        this.context = this.refView1_1.getContext();
    }

    public void showGuide() {
        // If any anchor is missing, including when init was never called, the whole guide is
        // skipped.
        if (refView1_1 != null && refView1_2 != null && refView2 != null && refView3 != null) {
            refView1_1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself first so later layout passes do not rebuild or re-show the
                    // guide; measured sizes are valid from this point on.
                    refView1_1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    initDialog();
                    showGuide1();
                }
            });
        }
    }

    private void initDialog(){
        if(popupWindow1==null){
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_create_guide, null);
            popupWindow1 = new PopupWindow(dialogView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, giving the content's natural
            // size, which the showGuide methods use for offsets.
            popupWindow1.getContentView().measure(0, 0);
            // A background drawable together with outside touchability lets a tap outside close
            // the popup, and that also moves the guide to the next step.
            popupWindow1.setBackgroundDrawable(new ColorDrawable());
            popupWindow1.setOutsideTouchable(true);
            popupWindow1.setTouchable(true);
            popupWindow1.setFocusable(true);
            TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
            TextView tv_btn = (TextView) dialogView.findViewById(R.id.know);
            tv_title.setText(R.string.create_guide_1_tip);
            tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing fires the listener set in showGuide1, so this button moves on to
                    // step two.
                    popupWindow1.dismiss();
                }
            });
        }

        if(popupWindow2==null){
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_create_guide, null);
            // Steps two and three use the create_guide_3 background, while step one keeps the
            // layout's own background.
            dialogView.setBackgroundResource(R.drawable.create_guide_3);
            popupWindow2 = new PopupWindow(dialogView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow2.getContentView().measure(0, 0);
            popupWindow2.setBackgroundDrawable(new ColorDrawable());
            popupWindow2.setOutsideTouchable(true);
            popupWindow2.setTouchable(true);
            popupWindow2.setFocusable(true);
            TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
            TextView tv_btn = (TextView) dialogView.findViewById(R.id.know);
            tv_title.setText(R.string.create_guide_2_tip);
            tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow2.dismiss();
                }
            });
        }

        if(popupWindow3==null){
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_create_guide, null);
            dialogView.setBackgroundResource(R.drawable.create_guide_3);
            popupWindow3 = new PopupWindow(dialogView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow3.getContentView().measure(0, 0);
            popupWindow3.setBackgroundDrawable(new ColorDrawable());
            popupWindow3.setOutsideTouchable(true);
            popupWindow3.setTouchable(true);
            popupWindow3.setFocusable(true);
            TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
            TextView tv_btn = (TextView) dialogView.findViewById(R.id.know);
            tv_title.setText(R.string.create_guide_3_tip);
            tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow3.dismiss();
                }
            });
        }
    }


    public void showGuide1() {
        // Cleared before showing, so the guide is not offered again even if the user leaves
        // partway through.
        ClApplication.getInstance().localStorageInfo.setFirstTimeCreate(false);
        // 第一项引导
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showGuide2();
            }
        });

        // Centers the popup over the anchor: a 300 px popup on a 100 px anchor gives xoff -100.
        final int xoff = -(popupWindow1.getContentView().getMeasuredWidth() - refView1_1.getMeasuredWidth()) / 2;
        // Moving up by the popup's height plus the anchor's height places the popup above
        // refView1_1 instead of below it.
        final int yoff= popupWindow1.getContentView().getMeasuredHeight()+refView1_1.getHeight();

        popupWindow1.showAsDropDown(refView1_1,xoff,-yoff);
    }

    /*
     * 第二项引导
     */
    public void showGuide2() {
        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showGuide3();
            }
        });

        // Negated when showing to center the popup on refView2, which is then drawn 30 dp up from
        // the anchor's bottom edge.
        final int xoff = (popupWindow2.getContentView().getMeasuredWidth() - refView2.getMeasuredWidth()) / 2;
        final int yoff= -(popupWindow2.getContentView().getMeasuredWidth()-DensityUtil.dp2px(context,20));
        popupWindow2.showAsDropDown(refView2,-xoff,-DensityUtil.dp2px(context,30));
    }

    /*
    * 第三项引导
    */
    public void showGuide3() {
        popupWindow3.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Returns the page to the top after the last step.
                myScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        myScrollView.fullScroll(ScrollView.FOCUS_DOWN);
        // 等待滚动到底部后再显示
        Observable.timer(250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleRxSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        int xoff = -(popupWindow3.getContentView().getMeasuredWidth() - refView3.getMeasuredWidth()) / 2;
                        int yoff= popupWindow3.getContentView().getMeasuredHeight()+refView3.getMeasuredHeight();
                        // Centered horizontally as in step one, but raised by a fixed 120 dp
                        // instead of by measured heights.
                        popupWindow3.showAsDropDown(refView3,xoff,-DensityUtil.dp2px(context,120));
                    }
                });
    }


}
