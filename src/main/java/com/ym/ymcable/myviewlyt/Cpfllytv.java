/*
 * Places every row of a CpflAdapter as a direct child of this LinearLayout, building all rows at
 * once with no recycling; setCpflAdapter stores the adapter and builds the rows straight away.
 */
package com.ym.ymcable.myviewlyt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ym.ymcable.adapter.CpflAdapter;

public class Cpfllytv extends LinearLayout {

	private CpflAdapter cpfladp;

	/**
	 * Requires a non-null adapter. Existing children are kept, and addView(v, i) inserts the new
	 * rows at indexes 0 to count-1, ahead of them.
	 */
	public void bindLinearLayout() {
		int count = cpfladp.getCount();
		for (int i = 0; i < count; i++) {
			View v = cpfladp.getView(i, null, null);
			LayoutParams lp = new LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 5, 0, 5);
			v.setLayoutParams(lp);
			v.setTag(i);
			addView(v, i);
		}
	}

	public Cpfllytv(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CpflAdapter getCpflAdapter() {
		return cpfladp;
	}

	public void setCpflAdapter(CpflAdapter cpfladp) {
		this.cpfladp = cpfladp;
		bindLinearLayout();
	}

}
