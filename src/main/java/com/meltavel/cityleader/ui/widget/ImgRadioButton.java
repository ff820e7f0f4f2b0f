/*
 * A RadioButton that hides the standard button graphic and shows one of two drawables, checked or
 * unchecked, in a chosen compound-drawable slot. It registers itself as its own checked-change
 * listener, so every state change repaints the icon through updateDrawable. Calling
 * setOnCheckedChangeListener from outside replaces that listener and stops the icon from following
 * the state.
 */
package com.meltavel.cityleader.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.meltavel.cityleader.R;

public class ImgRadioButton extends RadioButton implements CompoundButton.OnCheckedChangeListener {
	
	private Context context;
	private int defaultWidth;
	private int defaultHeight;
	private int width;
	private int height;
	/**
	 * An index into getCompoundDrawables order: 0 left, 1 top, 2 right, 3 bottom.
	 */
	private int iconPosition = 0; //0-左 1-上 2-右 3-下
	private Drawable checkedDrawable;
	private Drawable uncheckedDrawable;

	public ImgRadioButton(Context context) {
		this(context, null);
	}

	public ImgRadioButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.radioButtonStyle);
	}

	public ImgRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		defaultWidth = dpToPx(16);
		defaultHeight = dpToPx(16);
        
        //获取自定义属性的值
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ImgRadioButton, defStyle, 0);
        
        // Size defaults to 16x16 dp; index 4 is the width, 1 the height, 2 the position, 0 the
        // checked drawable and 3 the unchecked drawable.
        width = a.getDimensionPixelSize(4, defaultWidth);
        height = a.getDimensionPixelSize(1, defaultHeight);
        iconPosition = a.getInt(2, 0);
        checkedDrawable = a.getDrawable(0);
        uncheckedDrawable = a.getDrawable(3);
        a.recycle();
        
        setup();
        setOnCheckedChangeListener(this);
	}
	
	private int dpToPx(int dp) {
		return com.cyvolix.util.DensityUtil.dp2px(context, dp);
	}
	
	private void setup(){
		// A transparent button drawable removes the standard radio circle, leaving the compound
		// drawable as the only indicator.
		setButtonDrawable(android.R.color.transparent);
		// The first draw uses the current checked state, because the listener only fires on later
		// changes.
		updateDrawable(isChecked());
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		updateDrawable(isChecked);
	}
	
	private void updateDrawable(boolean isChecked) {
		Drawable[] drawables = getCompoundDrawables();
		for(int i = 0; i < 4; i++){
			if(iconPosition == i){
				if(isChecked){
					drawables[i] = checkedDrawable;
				}else{
					drawables[i] = uncheckedDrawable;
				}
				// If only one of the two drawables is given, the missing state gets a transparent
				// placeholder of the same size, so the text does not shift when the state toggles.
				// Example: position 1 with only a checked drawable, unchecked gives the
				// placeholder.
				if(checkedDrawable!=null || uncheckedDrawable!=null){
					if(drawables[i] == null)
						drawables[i] = ContextCompat.getDrawable(context, R.drawable.radiobutton_transparent);
				}
				// With neither drawable set the slot stays null and nothing is sized; a position
				// outside 0–3 matches no slot and leaves all four drawables unchanged.
				if(drawables[i] != null)
					drawables[i].setBounds(0, 0, width, height);
				break;
			}
		}
		setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
	}
}
