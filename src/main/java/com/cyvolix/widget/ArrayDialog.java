/*
 * A dialog that swallows ACTION_MOVE touches, both its own and those of any view it listens to,
 * and passes every other action to the base dialog's touch handling.
 */
package com.cyvolix.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

public class ArrayDialog extends BaseDialog implements View.OnTouchListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
	}
	@Override
	public void show() {
		super.show();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	protected ArrayDialog(Context context) {
		super(context, 0);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			return true;
		}
		return super.onTouchEvent(event);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes the move; any other action from the listened view goes to the
		// dialog's onTouchEvent, not back to the view.
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			return true;
		}
		return super.onTouchEvent(event);
	}
}
