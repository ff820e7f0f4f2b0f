/*
 * A TextView that always shows an arrow-like icon in its right compound-drawable slot. It uses a
 * drawable from XML if one is set, and the default forward icon otherwise. The icon is sized from
 * two custom dimension attributes, with defaults of 8 dp wide and 14 dp high. hideForwardIcon and
 * showForwardIcon clear and refill that slot.
 */
package com.meltavel.cityleader.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meltavel.cityleader.R;

public class ForwardTextView extends TextView {

	private int iconHeight;
	private int iconWidth;
	private Context context;

	public ForwardTextView(Context context) {
		this(context, null);
	}

	public ForwardTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	
	public ForwardTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
        
        //获取自定义属性的值
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ForwardTextView, defStyle, 0);
        
        // Index 1 is the width and index 0 the height, with 8 dp and 14 dp as defaults converted
        // through DensityUtil.
        this.iconWidth = a.getDimensionPixelSize(1, dpToPx(8));
        this.iconHeight = a.getDimensionPixelSize(0, dpToPx(14));

        //注意，在styles文件中定义的每个属性的值使用完之后必须调用recycle()方法，
        //以便TypedArray对象能够缓存并服用
        a.recycle();
        
		// Runs after the sizes are read, because setBounds needs iconWidth and iconHeight.
		initForwardIcon();
	}
	
	private int dpToPx(int dp) {
		return com.cyvolix.util.DensityUtil.dp2px(context, dp);
	}
	
	private void initForwardIcon(){
		// getCompoundDrawables returns left, top, right, bottom, so index 2 is the right slot that
		// this class manages.
		Drawable[] drawables = getCompoundDrawables();
		Drawable forwardIcon = drawables[2];
		if(forwardIcon == null)
			forwardIcon = ContextCompat.getDrawable(context, R.mipmap.ic_forward);
		// setCompoundDrawables does not size its drawables itself, so the bounds are set first or
		// the icon would not show at the intended size.
		forwardIcon.setBounds(0, 0, iconWidth, iconHeight);
		setCompoundDrawables(drawables[0], drawables[1], forwardIcon, drawables[3]);
	}
	
	public void hideForwardIcon(){
		Drawable[] drawables = getCompoundDrawables();
		// Only the right slot is cleared; the other three drawables are put back as they were.
		setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
	}
	
	public void showForwardIcon(){
		Drawable[] drawables = getCompoundDrawables();
		// After hideForwardIcon the slot is null, so a new default icon is loaded and any icon
		// that came from XML is not restored.
		Drawable forwardIcon = drawables[2];
		if(forwardIcon == null)
			forwardIcon = ContextCompat.getDrawable(context, R.mipmap.ic_forward);
		forwardIcon.setBounds(0, 0, iconWidth, iconHeight);
		setCompoundDrawables(drawables[0], drawables[1], forwardIcon, drawables[3]);

	}
	
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
       
    }

}
