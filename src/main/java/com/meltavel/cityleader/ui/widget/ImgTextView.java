/*
 * A TextView that sizes each of its four compound drawables from its own width and height
 * attributes, 20 dp each by default, so XML icons do not keep their intrinsic size. The
 * constructor reads the eight sizes and applyBounds applies them to the drawables present.
 * setLeftDrawable lets code replace or resize the left icon later, converting its arguments from
 * dp.
 */
package com.meltavel.cityleader.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meltavel.cityleader.R;

public class ImgTextView extends TextView {
	
	private int topWidth;
	private int topHeight;
	private int rightWidth;
	private int rightHeight;
	private int bottomHeight;
	private int bottomWidth;
	private int leftHeight;
	private int leftWidth;
	private Context context;

	/**
	 * 给左边设置drawable
	 */
	public void setLeftDrawable(int width, int height, int drawableId){
		// Both sizes are given in dp and converted to pixels before applyDrawable sizes slot 0.
		leftWidth = dpToPx(width);
		leftHeight = dpToPx(height);
		applyDrawable(0, leftWidth, leftHeight, drawableId);
	}
	
	private int dpToPx(int dp) {
		return com.cyvolix.util.DensityUtil.dp2px(context, dp);
	}

	public ImgTextView(Context context) {
		this(context, null);
	}

	public ImgTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public ImgTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		//获取自定义属性的值
		TypedArray a = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.ImgTextView, defStyle, 0);
		// Each size is read by its attribute index (left 3/2, right 5/4, top 7/6, bottom 1/0 for
		// width/height), and each falls back to 20 dp.
		leftWidth = a.getDimensionPixelSize(3, dpToPx(20));
		leftHeight = a.getDimensionPixelSize(2, dpToPx(20));
		rightWidth = a.getDimensionPixelSize(5, dpToPx(20));
		rightHeight = a.getDimensionPixelSize(4, dpToPx(20));
		topWidth = a.getDimensionPixelSize(7, dpToPx(20));
		topHeight = a.getDimensionPixelSize(6, dpToPx(20));
		bottomWidth = a.getDimensionPixelSize(1, dpToPx(20));
		bottomHeight = a.getDimensionPixelSize(0, dpToPx(20));
		a.recycle();
		// Drawables from XML are already set by the TextView constructor, so they can be resized
		// here.
		applyBounds();
	}

	private void applyBounds(){
		Drawable[] drawables = getCompoundDrawables();
		Drawable ldr = drawables[0];
		Drawable tdr = drawables[1];
		Drawable rdr = drawables[2];
		Drawable bdr = drawables[3];

		// Empty slots stay null; only drawables that are present get bounds.
		if(ldr != null)
			ldr.setBounds(0, 0, leftWidth, leftHeight);
		if(tdr != null)
			tdr.setBounds(0, 0, topWidth, topHeight);
		if(rdr != null)
			rdr.setBounds(0, 0, rightWidth, rightHeight);
		if(bdr != null)
			bdr.setBounds(0, 0, bottomWidth, bottomHeight);

		setCompoundDrawables(ldr, tdr, rdr, bdr);
	}

	private void applyDrawable(int position, int width, int height, int drawableId){
		Drawable[] drawables = getCompoundDrawables();
		for(int i = 0; i < 4; i++){
			if(i == position){
				// A drawableId of 0 or less loads nothing and keeps the drawable already in that
				// slot, only changing its size.
				if(drawableId > 0)
					drawables[i] = ContextCompat.getDrawable(context, drawableId);
				drawables[i].setBounds(0, 0, width, height);
			}
		}
		setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
	}
}
