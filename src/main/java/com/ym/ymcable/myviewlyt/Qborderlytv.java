/*
 * Places every row of a MyorderitemAdp as a direct child of this LinearLayout, with 5-pixel top
 * and bottom margins; setMyorderitemAdp stores the adapter and builds the rows straight away.
 */
package com.ym.ymcable.myviewlyt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ym.ymcable.adapter.MyorderitemAdp;

public class Qborderlytv extends LinearLayout {

	private MyorderitemAdp qbddadp;

	public void bindLinearLayout() {
		int count = qbddadp.getCount();
		// Clearing first means each call replaces the rows instead of adding another set, so this
		// can run again after the adapter's data changes.
		removeAllViews();
		for (int i = 0; i < count; i++) {
			View v = qbddadp.getView(i, null, null);
			LayoutParams lp = new LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 5, 0, 5);
			v.setLayoutParams(lp);
			addView(v, i);
		}
	}

	public Qborderlytv(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyorderitemAdp getMyorderitemAdp() {
		return qbddadp;
	}

	public void setMyorderitemAdp(MyorderitemAdp qbddadp) {
		this.qbddadp = qbddadp;
		bindLinearLayout();
	}

}
