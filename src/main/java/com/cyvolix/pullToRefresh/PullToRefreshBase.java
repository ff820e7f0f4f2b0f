/*
 * Vertical LinearLayout that holds the header, a wrapper frame with the subclass's view, and the
 * footer, in that order; the header and footer start at height 0. onInterceptTouchEvent claims a
 * vertical drag past the touch slop when the mode allows that direction and the subclass reports
 * its view at the top or the end. onTouchEvent then sizes the header or footer to half the finger
 * travel. A release past the threshold makes startRefresh pin the layout at threshold height and
 * call the listener. Touches are then ignored until onRefreshComplete, which clears refreshing at
 * once and posts the layout reset. Both touch methods share refreshing, beingDragged, currentMode
 * and the recorded Y values.
 */
package com.cyvolix.pullToRefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A vertical container around one scrollable view (the refreshable view). Pulling down while the
 * view is at its top, or up while it is at its bottom, opens a header or footer; releasing past
 * the threshold starts a refresh and calls the listener once. The header or footer stays open
 * until {@link #onRefreshComplete()}.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which pull directions are enabled. During a refresh, getCurrentMode tells the direction.
     */
    public enum Mode {
        /**
         * DISABLED makes both touch methods return false at once.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Style of the loading header; only one style exists.
     */
    public enum AnimationStyle {
        ROTATE
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Finger travel is divided by this, so the layout opens half as far as the drag; a 200px drag
     * opens it 100px.
     */
    static final float FRICTION = 2.0f;

    private Mode mode = Mode.PULL_FROM_START;
    /**
     * Direction of the current or latest pull; it is set when a drag is claimed and read by
     * pullEvent and startRefresh.
     */
    private Mode currentMode = Mode.PULL_FROM_START;
    private T refreshableView;
    private FrameLayout refreshableViewWrapper;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    /**
     * While this is true, both touch methods return false at once, so no new pull can start until
     * onRefreshComplete.
     */
    private boolean refreshing;
    private boolean beingDragged;
    /**
     * Y of the ACTION_DOWN; every pull distance is measured from here, not from the point where
     * the slop was passed.
     */
    private float initialY;
    /**
     * Latest Y of a claimed drag; on release, its distance from initialY decides between
     * refreshing and resetting.
     */
    private float lastY;
    private float initialX;
    private int touchSlop;
    /**
     * 60dp in pixels, e.g. 180px at density 3; both the release distance and the open height are
     * compared with it.
     */
    private int threshold;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    /**
     * Main-looper handler used only to defer the reset in onRefreshComplete.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True only during init, so the overridden addView lets this layout's own three children in
     * instead of redirecting them.
     */
    private boolean internalAdd;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        if (mode != null) {
            this.mode = mode;
        }
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        // The animation style is ignored; ROTATE is the only style.
        this(context, mode);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());

        // This is called from the superclass constructor, before a subclass's field initializers
        // have run, so an override must not rely on those fields.
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The second and third arguments are the pull and release labels; the refreshing label
        // comes from LoadingLayout's default.
        headerLayout = new LoadingLayout(context, "下拉刷新", "松开刷新");
        footerLayout = new LoadingLayout(context, "上拉加载更多", "松开加载");

        internalAdd = true;
        // Index -1 appends, giving header, wrapper, footer; only the wrapper has weight 1, so it
        // takes all the height the 0-height header and footer leave.
        super.addView(headerLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        super.addView(refreshableViewWrapper, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footerLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        internalAdd = false;
    }

    /**
     * Children declared inside this view in XML go into the refreshable view.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Before the wrapped view exists, and while init adds its own children, views go into this
        // layout directly.
        if (internalAdd || refreshableView == null) {
            super.addView(child, index, params);
        } else if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    /**
     * Creates the wrapped view; called once from the constructor.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the wrapped view shows its very top, so a pull down may start.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * True when the wrapped view shows its very end, so a pull up may start.
     */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    /**
     * The frame holding the wrapped view; an empty view can be laid over it here.
     */
    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    /**
     * Changes the enabled directions; null leaves the mode as it is.
     */
    public void setMode(Mode mode) {
        // A null mode or the current mode does nothing.
        if (mode != null && mode != this.mode) {
            this.mode = mode;
            if (!refreshing) {
                // Only while idle, so a running refresh keeps its direction. BOTH and DISABLED map
                // to PULL_FROM_START; for example setMode(BOTH) leaves currentMode at
                // PULL_FROM_START until a drag picks a side.
                currentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
            }
        }
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * During and after a refresh: PULL_FROM_START or PULL_FROM_END, the direction that started it.
     */
    public Mode getCurrentMode() {
        return currentMode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        // Only one kind of listener is kept, and setting either one clears the other; with neither
        // set, a refresh still starts but nothing is told.
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Closes the header or footer after a refresh. Does nothing when no refresh runs; may be called
     * from inside the refresh callback (the reset happens on the next main-loop turn).
     */
    public void onRefreshComplete() {
        if (!refreshing) {
            return;
        }
        // Cleared first so the touch methods accept pulls again at once, while the layout stays
        // open until the posted reset runs.
        refreshing = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Skips the reset if a new refresh began before the runnable ran, so that
                // refresh's open layout is not closed.
                if (!refreshing) {
                    resetLayouts();
                }
            }
        });
    }

    /**
     * Labels of both the header and the footer.
     */
    public ILoadingLayout getLoadingLayoutProxy() {
        // Each call returns a new stateless proxy that forwards every setter to both layouts, so
        // through it a label can't be set for one side only.
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                headerLayout.setPullLabel(pullLabel);
                footerLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                headerLayout.setRefreshingLabel(refreshingLabel);
                footerLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                headerLayout.setReleaseLabel(releaseLabel);
                footerLayout.setReleaseLabel(releaseLabel);
            }

            @Override
            public void setLoadingDrawable(Drawable drawable) {
                headerLayout.setLoadingDrawable(drawable);
                footerLayout.setLoadingDrawable(drawable);
            }

            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                headerLayout.setLastUpdatedLabel(label);
                footerLayout.setLastUpdatedLabel(label);
            }
        };
    }

    private boolean canPullStart() {
        // The mode is checked first, so the subclass is never asked about a direction that is
        // turned off.
        return mode.permitsPullFromStart() && isReadyForPullStart();
    }

    private boolean canPullEnd() {
        return mode.permitsPullFromEnd() && isReadyForPullEnd();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        int action = event.getActionMasked();
        // Up or cancel clears the drag flag and never claims the event.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            // Records the start point on every down; returning false here leaves the down event to
            // the child.
            initialY = lastY = event.getY();
            initialX = event.getX();
            beingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE && !beingDragged) {
            float dy = event.getY() - initialY;
            float dx = event.getX() - initialX;
            // Claims only moves that are mostly vertical and past the slop; with dy=30, dx=40 and
            // a slop of 16, the move stays with the child.
            if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                // Down needs the view at its top and a mode that allows pulls from the start; up
                // needs the end. If neither holds, nothing is claimed, and later moves are checked
                // again from initialY.
                if (dy > 0 && canPullStart()) {
                    currentMode = Mode.PULL_FROM_START;
                    beingDragged = true;
                } else if (dy < 0 && canPullEnd()) {
                    currentMode = Mode.PULL_FROM_END;
                    beingDragged = true;
                }
                // Updated whenever the slop is passed, so a release that comes right after a claim
                // measures from this point.
                lastY = event.getY();
            }
        }
        // Returning true takes the rest of the gesture from the child, and onTouchEvent receives
        // the following events.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                initialX = event.getX();
                // Reached when no child took the down. It claims the down only if a pull is
                // possible now; otherwise the rest of the gesture does not come here.
                return canPullStart() || canPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    float dy = event.getY() - initialY;
                    // Unlike the intercept path, there is no dx check here: any move past the slop
                    // in an allowed direction starts a drag.
                    if (Math.abs(dy) > touchSlop) {
                        if (dy > 0 && canPullStart()) {
                            currentMode = Mode.PULL_FROM_START;
                            beingDragged = true;
                        } else if (dy < 0 && canPullEnd()) {
                            currentMode = Mode.PULL_FROM_END;
                            beingDragged = true;
                        }
                    }
                }
                if (beingDragged) {
                    lastY = event.getY();
                    // The raw travel is passed on; pullEvent halves it and clamps a reverse pull
                    // to 0.
                    pullEvent(lastY - initialY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // Uses the same halving as pullEvent. At threshold 60 (density 1), a 130px
                    // drag gives 65 and starts a refresh, while 100px gives 50 and the layouts
                    // reset.
                    float distance = (lastY - initialY) / FRICTION;
                    // A cancel never refreshes, however far the pull went.
                    if (Math.abs(distance) >= threshold && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        resetLayouts();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Opens the header (pull down) or footer (pull up) by the pulled distance.
     */
    private void pullEvent(float delta) {
        // Example: a delta of 150 gives size 75. In start mode, a negative delta (the finger back
        // above its start) closes the header to 0.
        int size = Math.round(Math.abs(delta) / FRICTION);
        if (currentMode == Mode.PULL_FROM_START) {
            if (delta < 0) size = 0;
            setLayoutHeight(headerLayout, size);
            // The label switches to the release text once the open height reaches threshold.
            headerLayout.showPull(size >= threshold);
        } else {
            if (delta > 0) size = 0;
            setLayoutHeight(footerLayout, size);
            footerLayout.showPull(size >= threshold);
        }
    }

    private void startRefresh() {
        // Set before the listener runs, so an onRefreshComplete called from inside the listener
        // finds a refresh to end.
        refreshing = true;
        LoadingLayout layout = currentMode == Mode.PULL_FROM_START ? headerLayout : footerLayout;
        // Pins the open layout at threshold height, however far the pull reached, until it is
        // reset.
        setLayoutHeight(layout, threshold);
        layout.showRefreshing();
        // With no listener set, the layout stays in its refreshing state until onRefreshComplete
        // is called.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void resetLayouts() {
        // Both layouts are closed and their labels reset, whichever side was open.
        setLayoutHeight(headerLayout, 0);
        setLayoutHeight(footerLayout, 0);
        headerLayout.showPull(false);
        footerLayout.showPull(false);
    }

    private static void setLayoutHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Skips setLayoutParams, and the layout pass it requests, when the height is unchanged.
        if (lp.height != height) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    /**
     * Header or footer: a spinner and a label, built in code.
     */
    static class LoadingLayout extends LinearLayout implements ILoadingLayout {
        private final ProgressBar progress;
        private final TextView label;
        private final TextView subLabel;
        private CharSequence pullLabel;
        private CharSequence releaseLabel;
        /**
         * Default refreshing label; the pull and release labels come from the constructor.
         */
        private CharSequence refreshingLabel = "正在加载...";

        LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel) {
            super(context);
            this.pullLabel = pullLabel;
            this.releaseLabel = releaseLabel;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            progress = new ProgressBar(context);
            progress.setIndeterminate(true);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                    context.getResources().getDisplayMetrics());
            addView(progress, new LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setGravity(Gravity.CENTER_HORIZONTAL);
            label = new TextView(context);
            subLabel = new TextView(context);
            // Hidden until setLastUpdatedLabel gives it non-null text.
            subLabel.setVisibility(GONE);
            texts.addView(label);
            texts.addView(subLabel);
            addView(texts, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Starts in the pull state, with the spinner hidden and the pull label shown.
            showPull(false);
        }

        void showPull(boolean pastThreshold) {
            progress.setVisibility(GONE);
            // Hides the spinner as well, so leaving the refreshing state always goes through here.
            label.setText(pastThreshold ? releaseLabel : pullLabel);
        }

        void showRefreshing() {
            progress.setVisibility(VISIBLE);
            label.setText(refreshingLabel);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            // New labels take effect the next time showPull or showRefreshing runs; the text on
            // screen is not updated now.
            this.pullLabel = pullLabel;
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            this.refreshingLabel = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            this.releaseLabel = releaseLabel;
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            // Replaces only the spinner's indeterminate drawable; the spinner stays 24dp square.
            progress.setIndeterminateDrawable(drawable);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            subLabel.setText(label);
            // Null hides the sub-label and any other text shows it.
            subLabel.setVisibility(label == null ? GONE : VISIBLE);
        }
    }
}
