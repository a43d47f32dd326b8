/*
 * A Gallery whose scrolling can be switched off. While the stuck flag is set, touch events and
 * left or right D-pad presses are reported as handled without reaching Gallery, so the selection
 * stays put. Flings always pass zero horizontal velocity to Gallery's own handling.
 */
package org.zenrarex.trivandrumheritage.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class Gallery_Activity extends Gallery {
	private boolean stuck = false;

	public Gallery_Activity(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Gallery_Activity(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Gallery_Activity(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return stuck ? stuck : super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
				|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			return stuck ? stuck : super.onKeyDown(keyCode, event);
		}

		return super.onKeyDown(keyCode, event);
	}

	public void setScrollingEnabled(boolean enabled) {
		// Disabling sets stuck to true, which makes onTouchEvent and the arrow-key case of
		// onKeyDown return true.
		stuck = enabled ? false : true;
	}

	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return super.onFling(e1, e2, 0, velocityY);
	}

}
