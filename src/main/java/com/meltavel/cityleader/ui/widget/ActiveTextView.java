/*
 * A TextView subclass that adds no behaviour of its own; each of its three constructors passes its
 * arguments unchanged to the matching TextView constructor.
 */
package com.meltavel.cityleader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ActiveTextView extends TextView {

	public ActiveTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ActiveTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActiveTextView(Context context) {
		super(context);
	}

}
