/*
 * GridView that swallows every ACTION_MOVE touch event before the grid handles it, so a drag never
 * scrolls the grid.
 */
package com.meltavel.cityleader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 说明 :自定义分享View
 */

public class ShareGridView extends GridView {

  public ShareGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  public ShareGridView(Context context) {
    super(context);
  }
  public ShareGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {

    // 消费掉滑动事件，使网格不能滚动
    if (event.getAction() == MotionEvent.ACTION_MOVE) {

      return true;
    }
    else {
      // Down, up and cancel events pass through normally, so taps on grid items still work.
      return super.dispatchTouchEvent(event);
    }
  }
}
