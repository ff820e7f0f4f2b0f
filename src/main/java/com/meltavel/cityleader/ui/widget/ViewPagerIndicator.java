/*
 * Horizontal tab strip for a ViewPager. Each tab is a TextView whose width is the screen width
 * divided by visibleTabCount, and a thin rounded bar drawn under the tabs follows the pager's
 * scrolling. bindViewPager installs the pager's page-change listener: a page selection recolors
 * the tabs, a scroll moves the bar and may scroll the strip, and each event is also passed to an
 * optional PageChangeListener. Tab clicks move the pager through the viewPager field, so
 * bindViewPager must run before a tab is tapped. visibleTabCount divides several sizes and must be
 * positive.
 */
package com.meltavel.cityleader.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolix.util.DensityUtil;
import com.meltavel.cityleader.R;

import java.util.List;

public class ViewPagerIndicator extends LinearLayout {

  public ViewPager viewPager;
  /**
   * Upper bound for the bar: 3/7 of a third of the screen width. Example: a 1080 px screen gives
   * 360 * 0.4286, about 154 px.
   */
  private final int maxIndicatorWidth = (int) (getScreenWidth() / 3 * 0.42857143f);

  public ViewPagerIndicator(Context context) {
    this(context, null);
  }

  public ViewPagerIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
    // Reads the first attribute of the ViewPagerIndicator styleable; a negative value falls back
    // to 3.
    visibleTabCount = a.getInt(0, 3);
    if (visibleTabCount < 0)
      visibleTabCount = 3;
    a.recycle();

    mPaint = new Paint();
    mPaint.setAntiAlias(true);
    // Same green as a highlighted tab's text.
    mPaint.setColor(Color.parseColor("#67d0bd"));
    mPaint.setStyle(Paint.Style.FILL);
    mPaint.setPathEffect(new CornerPathEffect(4));

    // The bar is 2 dp tall.
    mIndicatorDrawableHeight = DensityUtil.dp2px(getContext(), 2.0f);
  }

  @Override protected void dispatchDraw(Canvas canvas) {
    canvas.save();
    // x is the centering offset plus the scroll distance; y places the path's bottom edge one
    // pixel below the view, and the path extends upward. Drawing before the children keeps the tab
    // text on top.
    canvas.translate(mTranslateX + positionOffsetPx, getHeight() + 1);
    canvas.drawPath(mPath, mPaint);
    canvas.restore();
    super.dispatchDraw(canvas);
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Example: w 1080 px with 3 tabs gives 360 * 0.4286, about 154 px, then the screen-based cap;
    // mTranslateX is then 180 - 77 = 103, centering the bar under the first tab.
    mIndicatorDrawableWidth = (int) (w / visibleTabCount * 0.42857143f);
    mIndicatorDrawableWidth = Math.min(maxIndicatorWidth, mIndicatorDrawableWidth);
    setIndicatorDrawable();
    mTranslateX = getWidth() / visibleTabCount / 2 - mIndicatorDrawableWidth / 2;
  }

  private Path mPath;
  private Paint mPaint;

  public void setVisibleTabCount(int count) {
    visibleTabCount = count;
  }

  public void setTabItemTitles(List<String> titles) {
    if (titles != null && titles.size() > 0) {
      // A null or empty list leaves the current tabs alone; otherwise every old tab is replaced.
      removeAllViews();
      mTabTitles = titles;
      for (String title : mTabTitles) {
        addView(generateTextView(title));
      }
      bindTabClicks();
    }
  }

  public void bindViewPager(ViewPager viewPager, int startIndex) {

    this.viewPager = viewPager;

    // setOnPageChangeListener keeps a single listener on the pager, so this replaces any listener
    // set there before.
    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override public void onPageSelected(int position) {
        // 重置所有标签颜色后高亮选中项
        resetTextViewColors();
        highlightTextView(position);

        if (mCallBack != null) {
          mCallBack.onPageSelected2(position);
        }
      }

      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateIndicatorOffset(position, positionOffset);
        if (mCallBack != null) {
          mCallBack.onPageScrolled2(position, positionOffset, positionOffsetPixels);
        }
      }

      @Override public void onPageScrollStateChanged(int state) {
        if (mCallBack != null) {
          mCallBack.onPageScrollStateChanged2(state);
        }
      }
    });

    // Setting the item the pager already shows does not fire onPageSelected, so the start tab is
    // highlighted directly.
    viewPager.setCurrentItem(startIndex);
    highlightTextView(startIndex);
  }

  protected void highlightTextView(int position) {
    // A position past the last child gives null, which fails instanceof and is ignored.
    View view = getChildAt(position);
    if (view instanceof TextView) {
      TextView textView = (TextView) view;
      textView.setTextColor(Color.parseColor("#67d0bd"));
    }
  }

  private void resetTextViewColors() {
    for (int i = 0; i < getChildCount(); i++) {
      View view = getChildAt(i);
      if (view instanceof TextView) {
        TextView textView = (TextView) view;
        textView.setTextColor(Color.BLACK);
      }
    }
  }

  public void bindTabClicks() {

    for (int i = 0, count = getChildCount(); i < count; i++) {

      final int tagIndex = i;
      getChildAt(i).setOnClickListener(new OnClickListener() {

        @Override public void onClick(View v) {
          // Selecting the page fires onPageSelected, which recolors the tabs.
          viewPager.setCurrentItem(tagIndex);
        }
      });
    }
  }

  public int getScreenWidth() {
    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics metrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(metrics);
    return metrics.widthPixels;
  }

  private TextView generateTextView(String title) {
    TextView textView = new TextView(getContext());
    LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    // Width comes from the screen, not from this view. Example: 1080 px with 3 tabs gives 360 px
    // per tab.
    lp.width = getScreenWidth() / visibleTabCount;
    textView.setGravity(Gravity.CENTER);
    textView.setTextColor(Color.BLACK);
    textView.setText(title);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    textView.setLayoutParams(lp);
    return textView;
  }

  private int mTriangleHypotenuse;
  private int mIndicatorDrawableWidth;
  private float mIndicatorDrawableHeight;
  private int mTranslateX;
  private int visibleTabCount = 3;

  private void setIndicatorDrawable() {
    mPath = new Path();

    mTriangleHypotenuse = (int) (mIndicatorDrawableWidth / 2 / Math.sqrt(2));

    //画矩形
    mPath.moveTo(0, 0);
    mPath.lineTo(mIndicatorDrawableWidth, 0);
    mPath.lineTo(mIndicatorDrawableWidth, -mIndicatorDrawableHeight);
    mPath.lineTo(0, -mIndicatorDrawableHeight);
    mPath.close();
  }

  private float positionOffsetPx;

  public void updateIndicatorOffset(int position, float positionOffset) {
    // Bar shift in pixels. Example: width 1080, 3 tabs, position 1 at offset 0.5 gives 360 * 1.5 =
    // 540.
    positionOffsetPx = getWidth() / visibleTabCount * (position + positionOffset);
    int scrollLeft = getScreenWidth() / visibleTabCount;
    // The strip scrolls only mid-swipe, from page visibleTabCount - 2 on, and only when there are
    // more tabs than fit. Example: 4 visible tabs and 270 px per tab, so position 2 at offset 0.5
    // scrolls to 135 and position 3 at offset 0.5 scrolls to 405.
    if (positionOffset > 0 && position >= visibleTabCount - 2 && getChildCount() > visibleTabCount) {
      if (visibleTabCount != 1) {
        this.scrollTo((int) (scrollLeft * positionOffset) + (position - (visibleTabCount - 2)) * scrollLeft, 0);
      } else {
        // 为count为1时 的滚动
        this.scrollTo((int) (scrollLeft * positionOffset) + position * scrollLeft, 0);
      }
    }
    // Redraws so dispatchDraw paints the bar at its new offset.
    invalidate();
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    int cCount = getChildCount();

    if (cCount == 0)
      return;

    for (int i = 0; i < cCount; i++) {
      View view = getChildAt(i);
      LayoutParams lp = (LayoutParams) view.getLayoutParams();
      // Weight 0 stops the LinearLayout from stretching tabs past the fixed width; the cast
      // assumes LinearLayout params.
      lp.weight = 0;
      lp.width = getScreenWidth() / visibleTabCount;
      view.setLayoutParams(lp);
    }
    // Tabs declared in the layout get the same click handling as tabs built by setTabItemTitles.
    bindTabClicks();
  }

  /**
   * 对外的ViewPager的回调接口
   */
  public interface PageChangeListener {

    /**
     * Each method receives the pager's own arguments after the indicator has handled the same
     * event.
     */
    public void onPageScrolled2(int position, float positionOffset, int positionOffsetPixels);

    public void onPageSelected2(int position);

    public void onPageScrollStateChanged2(int state);
  }

  private List<String> mTabTitles;
  // 对外的ViewPager的回调接口
  private PageChangeListener mCallBack;

  // 对外的ViewPager的回调接口的设置
  public void setOnPageChangeListener(PageChangeListener listener) {
    // Holds one listener; a new call replaces it, and null stops the forwarding.
    this.mCallBack = listener;
  }
}
