/*
 * Wraps each screen's layout in a vertical LinearLayout with a shared toolbar above it. It then
 * looks up the toolbar's child views so subclasses can set the title, the left and right icon
 * buttons and the text buttons. After a layout is set by id, the left button is given a back icon
 * that calls onLeftClick, which finishes the screen by default. Subclasses that return false from
 * useToolbar get the plain base layout instead, and all toolbar fields stay null, so the toolbar
 * setters must not be called on those screens.
 */
package com.meltavel.cityleader.ui.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.widget.ImgTextView;

public class BaseToolbarActivity extends BaseActivity {
    /**
     * This and the view fields below are assigned only in initToolbar.
     */
    protected Toolbar toolbar;

    protected ImageView leftIBtn;
    protected ImgTextView rightImgTxt, leftImgTxt;

    protected TextView title;
    protected ImageView rightIBtn;
    protected LinearLayout rightLayout;
    protected View toolbarLayout;
    /**
     * Holds the inflated screen layout that sits below the toolbar.
     */
    private View contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void hideToolbar() {
        if (toolbarLayout != null) {
            toolbarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Return false to skip the toolbar wrapper and fall back to BaseActivity's handling.
     */
    protected boolean useToolbar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void setContentView(int layoutResID) {
        if (useToolbar()) {
            LinearLayout llView = initViewLayout(layoutResID);
            // This call goes to the View overload, which BaseActivity does not override. On this
            // path the orientation lock, the account API and the translucent-status padding are
            // therefore not applied.
            setContentView(llView);
            // The toolbar lookup must follow setContentView, because findViewById searches only
            // the attached view hierarchy.
            initToolbar();
            setBackBtn();
        } else {
            super.setContentView(layoutResID);
        }
    }

    protected void setCustomView(View v, LayoutParams params) {
        // Inserts at index 2 of the right layout, which must already have at least two children.
        // Otherwise addView throws for an index out of range.
        rightLayout.addView(v, 2, params);
    }

    protected void setCustomView(View v, int index, LayoutParams params) {
        rightLayout.addView(v, index, params);
    }

    protected void hideBackBtn() {
        leftIBtn.setVisibility(View.GONE);
    }

    protected void setLeftTxt(String title, OnClickListener listener) {

        // The back icon is hidden and replaced by the left text button.
        leftIBtn.setVisibility(View.GONE);
        leftImgTxt.setVisibility(View.VISIBLE);
        leftImgTxt.setText(title);
        leftImgTxt.setOnClickListener(listener);
    }

    protected void setLeftImgTxt(String title, OnClickListener listener) {
        leftImgTxt.setVisibility(View.VISIBLE);
        leftImgTxt.setText(title);
        leftImgTxt.setOnClickListener(listener);
    }

    protected void setLeftImgTxt(String title, boolean colored, OnClickListener listener) {
        leftImgTxt.setVisibility(View.VISIBLE);
        leftImgTxt.setText(title);
        leftImgTxt.setTextColor(getResources().getColor(R.color.green_new));
        leftImgTxt.setOnClickListener(listener);
    }

    protected void setLeftImgTxt(int titleId, OnClickListener listener) {
        setLeftImgTxt(getString(titleId), listener);
    }

    protected void setToolbarBackground(int resId) {
        toolbar.setBackgroundResource(resId);
    }

    /**
     * A null listener keeps any earlier click handler. The drawable overloads always replace it.
     */
    protected void setRightImgTxt(String text, OnClickListener listener) {

        rightImgTxt.setVisibility(View.VISIBLE);
        rightImgTxt.setText(text);
        if (listener != null)
            rightImgTxt.setOnClickListener(listener);
    }

    protected void setRightImgTxtColor2() {
        rightImgTxt.setTextColor(getResources().getColor(R.color.green_new));
    }

    protected void setRightImgTxt(int drawableId, String text, OnClickListener listener) {
        rightImgTxt.setVisibility(View.VISIBLE);
        // Uses a default icon size of 14 by 14.
        setRightImgTxt(drawableId, 14, 14, text, listener);
    }

    protected void setRightImgTxt(int drawableId, int w, int h, String text, OnClickListener listener) {
        rightImgTxt.setVisibility(View.VISIBLE);
        rightImgTxt.setLeftDrawable(w, h, drawableId);
        // The leading space separates the text from its left drawable.
        rightImgTxt.setText(" " + text);
        rightImgTxt.setOnClickListener(listener);
    }

    protected void setLeftIBtn(int drawableId) {
        setLeftIBtn(drawableId, null);
    }

    /**
     * Passing null removes any click handler set earlier.
     */
    protected void setLeftIBtn(int drawableId, OnClickListener listener) {
        leftIBtn.setImageResource(drawableId);
        leftIBtn.setOnClickListener(listener);
    }

    protected void setRightIBtn(int drawableId) {
        setRightIBtn(drawableId, null);
    }

    protected void setRightIBtn(int drawableId, OnClickListener listener) {
        rightIBtn.setVisibility(View.VISIBLE);
        rightIBtn.setImageResource(drawableId);
        rightIBtn.setOnClickListener(listener);
    }

    /**
     * Called automatically after toolbar setup. Clicks go through onLeftClick, so subclasses can
     * change the back behaviour by overriding that method.
     */
    protected void setBackBtn() {
        leftIBtn.setImageResource(R.mipmap.ic_back_black);
        leftIBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick();
            }
        });
    }

    /**
     * Uses the activity's standard back handling instead of onLeftClick.
     */
    protected void setBackPressdBtn() {
        leftIBtn.setImageResource(R.mipmap.ic_back_black);
        leftIBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    protected void onLeftClick() {
        finish();
    }

    /**
     * Writes to the custom title view, which exists only after initToolbar has run.
     */
    @Override
    public void setTitle(CharSequence regx) {
        title.setText(regx);
    }

    private LinearLayout initViewLayout(int layoutResID) {

        LayoutInflater inflater = LayoutInflater.from(this);

        LinearLayout lnl_main = new LinearLayout(this);
        LinearLayout.LayoutParams lnl_main_params = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        lnl_main.setOrientation(LinearLayout.VERTICAL);
        lnl_main.setLayoutParams(lnl_main_params);

        // Inflated against the wrapper for its layout params but not attached, then added first so
        // the toolbar stays above the content.
        toolbarLayout = inflater.inflate(R.layout.toolbar, lnl_main, false);
        lnl_main.addView(toolbarLayout);

        contentLayout = inflater.inflate(layoutResID, lnl_main, false);
        LinearLayout.LayoutParams lnl_content_params = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // A weight of 1 with wrap_content height makes the content take all the vertical space
        // left below the toolbar.
        lnl_content_params.weight = 1;
        lnl_main.addView(contentLayout, lnl_content_params);

        return lnl_main;
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Registering the toolbar as the support action bar makes the activity's action bar calls
        // act on it.
        setSupportActionBar(toolbar);
        rightImgTxt = (ImgTextView) findViewById(R.id.toolbar_right_tv);
        leftImgTxt = (ImgTextView) findViewById(R.id.toolbar_left_tv);
        title = (TextView) findViewById(R.id.toolbar_title);
        leftIBtn = (ImageView) findViewById(R.id.toolbar_left_ibtn);
        rightIBtn = (ImageView) findViewById(R.id.toolbar_right_ibtn);
        rightLayout = (LinearLayout) findViewById(R.id.toolbar_right_layout);
        // Clearing the content insets lets the custom child views reach the toolbar's edges.
        toolbar.setContentInsetsRelative(0, 0);
    }
}
