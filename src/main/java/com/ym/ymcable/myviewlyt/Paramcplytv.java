/*
 * Places every row of a ParamAdapter as a direct child of this LinearLayout with no margins,
 * building all rows at once; setParamAdapter stores the adapter and builds the rows straight away.
 */
package com.ym.ymcable.myviewlyt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ym.ymcable.adapter.ParamAdapter;

public class Paramcplytv extends LinearLayout {

	private ParamAdapter paramadp;

	/**
	 * Requires a non-null adapter. Earlier children stay, and the new rows are inserted at indexes
	 * 0 to count-1, ahead of them.
	 */
	public void bindLinearLayout() {
		int count = paramadp.getCount();
		for (int i = 0; i < count; i++) {
			View v = paramadp.getView(i, null, null);
			LayoutParams lp = new LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, 0);
			v.setLayoutParams(lp);
			addView(v, i);
		}
	}

	public Paramcplytv(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ParamAdapter getParamAdapter() {
		return paramadp;
	}

	public void setParamAdapter(ParamAdapter paramadp) {
		this.paramadp = paramadp;
		bindLinearLayout();
	}

}
