/*
 * Draws a vertical wheel by asking the adapter for a view per slot around currentItem, laying each
 * out by hand at one fixed height and painting it offset by scrollingOffset. Drags feed doScroll,
 * which adds pixels to the offset. For each whole item height passed, it shifts currentItem and
 * takes that height back out. On release, a fast swipe starts a Scroller fling and a slow one
 * calls justify. computeScroll replays the Scroller's positions as doScroll deltas and snaps after
 * a fling. Item height is measured once and cached until the size or adapter changes.
 */
package com.cyvolix.wheel.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.cyvolix.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items from a {@link WheelViewAdapter}. The item on the centre line is the
 * current item. Dragging and flinging scroll it and snap to an item; with cyclic on, scrolling
 * wraps from the last item to the first. Change listeners run whenever the current item changes,
 * after {@link #getCurrentItem()} already returns the new value.
 */
public class WheelView extends View {

    /**
     * This is the number of rows the view asks for in height when measured; setVisibleItems
     * changes it.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Milliseconds of the snap animation started by justify.
     */
    private static final int SNAP_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private boolean cyclic;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Cached pixel height of one item. 0 means not measured yet, and getItemHeight then measures
     * again.
     */
    private int itemHeight;
    /**
     * Pixels the items are moved from their resting place, positive downwards. doScroll keeps it
     * under one item height, and 0 means the current item sits on the centre line.
     */
    private int scrollingOffset;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    /** Item views kept per drawn slot (slot 0 is the centre), reused as convert views. */
    private View[] slotViews;
    /** Parent handed to the adapter when it builds item views; never attached. */
    private LinearLayout itemsParent;

    private Scroller scroller;
    /**
     * True while the scroller runs a fling, so that its end is followed by a snap. It is false for
     * snap animations and touches.
     */
    private boolean flinging;
    /**
     * This is the scroller position already handed to doScroll. Both fling and snap restart the
     * scroller from 0, so this is reset to 0 with them.
     */
    private int lastScrollY;
    /**
     * Moves under one pixel do not advance this value, so slow drags still add up over several
     * events.
     */
    private float lastTouchY;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private Paint linePaint;

    /**
     * Adapter changes redraw the wheel. onInvalidated also drops the cached slot views so they are
     * not passed back as convert views.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }

        @Override
        public void onInvalidated() {
            slotViews = null;
            invalidate();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The decelerating interpolator shapes the snap animations started with startScroll.
        scroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // Because inflation uses this as parent, inflated item layouts get vertical LinearLayout
        // params.
        itemsParent = new LinearLayout(context);
        itemsParent.setOrientation(LinearLayout.VERTICAL);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.LTGRAY);
        // The line is half a dp but at least one pixel: density 3 gives 1.5 px, density 1 gives 1
        // px.
        linePaint.setStrokeWidth(Math.max(1f, dp(1) / 2f));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * Shows the items of a new adapter; the current item is kept when it is still in range.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            // The old adapter stops notifying this wheel, so its changes no longer redraw it.
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Views, height and offset belong to the old adapter's items, so they are dropped and
        // measured again on the next layout or draw, and any running scroll is stopped.
        slotViews = null;
        itemHeight = 0;
        scrollingOffset = 0;
        scroller.forceFinished(true);
        int count = getItemsCount();
        // currentItem is clamped to the last item without running listeners, so item 7 with a new
        // 5-item adapter becomes 4. With an empty adapter it is kept as it is.
        if (count > 0 && currentItem >= count) {
            currentItem = count - 1;
        }
        requestLayout();
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        // At least one row is kept, so the wanted height is never just padding.
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to index at once. With cyclic on the index wraps around the item count, otherwise an
     * index outside the items is ignored. Listeners run when the item changes.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (cyclic) {
                // The double modulo keeps the result non-negative in Java. With 5 items, -1 gives
                // ((-1 % 5) + 5) % 5 = 4, and 12 gives 2.
                index = ((index % count) + count) % count;
            } else {
                return;
            }
        }
        // A running fling or snap is stopped so it does not move the wheel away from the new item.
        scroller.forceFinished(true);
        scrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    private void changeCurrentItem(int index) {
        // No listener runs when the item stays the same, so a drag that stays within one item
        // reports nothing.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Listeners run on a copy so one of them may add or remove listeners while being called.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int getItemHeight() {
        // The value comes from the cache, which size changes and a new adapter reset to 0.
        if (itemHeight > 0) {
            return itemHeight;
        }
        int height = 0;
        if (getItemsCount() > 0) {
            // The empty item has the same layout and does not run the adapter's item callbacks.
            View view = viewAdapter.getEmptyItem(null, itemsParent);
            if (view == null) {
                // This is the fallback when the adapter has no empty item.
                view = viewAdapter.getItem(currentItem, null, itemsParent);
            }
            if (view != null) {
                // The view is measured at this view's width when that is known, so wrapped text
                // gets its real height. Before layout, the width is left unspecified.
                int widthSpec = getWidth() > 0
                        ? MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = view.getMeasuredHeight();
            }
        }
        // Falls back to 40 dp when there are no items or the measured view is 0 tall.
        itemHeight = height > 0 ? height : dp(40);
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // An unspecified width, such as inside a horizontal scroller, gets a fixed 80 dp.
            width = dp(80);
        }
        // Asks for exactly visibleItems rows plus padding: 5 rows of 40 px with 8 px padding above
        // and below want 216 px. resolveSize then honours an exact or at-most limit from the
        // parent.
        int wanted = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(wanted, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Item height is measured at the current width, so a size change clears the cache.
        itemHeight = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int height = getItemHeight();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // This is the vertical middle of the content area, and the current item is centred on it.
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        // One extra item is drawn on each side beyond half the visible rows, so items scrolling in
        // at the edges are already there. With 5 visible, half is 3, giving 7 slots from current-3
        // to current+3.
        int half = visibleItems / 2 + 1;
        int slots = half * 2 + 1;
        // The slot array is reallocated when visibleItems changes the slot count.
        if (slotViews == null || slotViews.length != slots) {
            slotViews = new View[slots];
        }
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            View view;
            int slot = i + half;
            if (index < 0 || index >= count) {
                // A non-cyclic wheel leaves slots before the first item or after the last one
                // blank. A cyclic wheel wraps the index as setCurrentItem does.
                if (!cyclic) {
                    continue;
                }
                index = ((index % count) + count) % count;
            }
            // Each slot passes back its own previous view, so an adapter that reuses convert views
            // keeps one view per slot across frames.
            view = viewAdapter.getItem(index, slotViews[slot], itemsParent);
            if (view == null) {
                continue;
            }
            slotViews[slot] = view;
            // Params are only set when the adapter gave none; the measure and layout below use the
            // fixed item height either way.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // Each view is laid out at the origin, and its position comes only from the canvas
            // translation.
            view.layout(0, 0, width, height);
            // Slot i sits i item heights from the centre row, shifted by the scroll. With height
            // 40, centreY 100 and offset 10, slot -1 starts at 100 - 20 - 40 + 10 = 50.
            int top = centerY - height / 2 + i * height + scrollingOffset;
            canvas.save();
            canvas.translate(getPaddingLeft(), top);
            view.draw(canvas);
            canvas.restore();
        }
        // The two lines bound the centre row and are drawn after the items so they stay on top.
        float lineTop = centerY - height / 2f;
        float lineBottom = centerY + height / 2f;
        canvas.drawLine(getPaddingLeft(), lineTop, getWidth() - getPaddingRight(), lineTop, linePaint);
        canvas.drawLine(getPaddingLeft(), lineBottom, getWidth() - getPaddingRight(), lineBottom, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel returns false and so does not receive the rest of the gesture.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Every event, DOWN included, is fed to the tracker, so the release velocity covers the
        // whole gesture.
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touching stops a running fling or snap at once, and the offset reached so far is
                // kept.
                scroller.forceFinished(true);
                flinging = false;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Keeps a parent, such as a scrolling container, from taking over the vertical
                    // drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Positive when the finger moves down, which moves items down and toward earlier
                // indices.
                int delta = (int) (y - lastTouchY);
                if (delta != 0) {
                    lastTouchY = y;
                    doScroll(delta);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The velocity is in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Only an UP faster than the system minimum flings. A cancel or a slow release
                // snaps to the nearest item instead.
                if (Math.abs(velocity) > minFlingVelocity && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    lastScrollY = 0;
                    flinging = true;
                    // The fling starts at 0 with bounds far in both directions, so it ends by
                    // friction. computeScroll turns its positions into doScroll deltas.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    invalidate();
                } else {
                    justify();
                }
                break;
        }
        return true;
    }

    /**
     * Moves the items by delta pixels (positive = down); whole items passed change the current
     * item.
     */
    private void doScroll(int delta) {
        int height = getItemHeight();
        int count = getItemsCount();
        scrollingOffset += delta;
        // Counts whole items passed, truncated toward zero. Offset 95 with height 40 gives 2
        // steps, so the item two before becomes current.
        int steps = scrollingOffset / height;
        int pos = currentItem - steps;
        if (cyclic) {
            pos = ((pos % count) + count) % count;
        } else {
            if (pos < 0) {
                // Without cyclic, the steps are cut to what is left to the first item. Current 1
                // with 3 steps gives 1 step and pos 0; the last-item case mirrors this with
                // negative steps.
                steps = currentItem;
                pos = 0;
            } else if (pos >= count) {
                steps = currentItem - count + 1;
                pos = count - 1;
            }
        }
        // The height of each applied step is taken out of the offset, leaving the remainder: 95 -
        // 2 * 40 = 15.
        scrollingOffset -= steps * height;
        if (!cyclic) {
            // At either end the wheel gives no more than half an item.
            if (pos == 0 && scrollingOffset > height / 2) {
                scrollingOffset = height / 2;
            } else if (pos == count - 1 && scrollingOffset < -height / 2) {
                scrollingOffset = -height / 2;
            }
        }
        // The current item, and so its listeners, changes during the drag as soon as a whole item
        // height is passed, not at release.
        changeCurrentItem(pos);
        invalidate();
    }

    /**
     * Snaps to the nearest item.
     */
    private void justify() {
        flinging = false;
        int height = getItemHeight();
        // The default snap scrolls the offset back to 0 and keeps the current item.
        int target = -scrollingOffset;
        // Past half an item, the snap goes on to the neighbour instead. Offset 25 with height 40
        // scrolls 15 more down, and doScroll then makes the previous item current with offset 0.
        if (Math.abs(scrollingOffset) > height / 2) {
            target = scrollingOffset > 0 ? height - scrollingOffset : -height - scrollingOffset;
            int next = currentItem + (scrollingOffset > 0 ? -1 : 1);
            // A non-cyclic wheel has no neighbour past either end, so the snap returns to the
            // current item.
            if (!cyclic && (next < 0 || next >= getItemsCount())) {
                target = -scrollingOffset;
            }
        }
        // When the wheel already rests on an item, there is no animation and no further redraw.
        if (target == 0) {
            return;
        }
        lastScrollY = 0;
        // The scroller runs from 0 to target, and computeScroll replays it as deltas through
        // doScroll.
        scroller.startScroll(0, 0, 0, target, SNAP_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Once the scroller has finished this is false, which ends the frame loop.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Only the change since the last frame is applied, because doScroll adds to the
            // offset.
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (scroller.isFinished()) {
                // A finished fling usually stops between items, so it is followed by a snap.
                if (flinging) {
                    justify();
                } else {
                    // A finished snap ends on an item, so the offset is set to exactly 0.
                    scrollingOffset = 0;
                    invalidate();
                }
            } else {
                // This schedules the next animation frame, which calls computeScroll again.
                postInvalidateOnAnimation();
            }
        }
    }
}
