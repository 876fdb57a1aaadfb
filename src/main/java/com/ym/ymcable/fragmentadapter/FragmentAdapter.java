/*
 * Supplies a view pager with four fixed pages, building a new fragment of the matching class for
 * positions 0 to 3 each time getItem is called.
 */
package com.ym.ymcable.fragmentadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ym.ymcable.fragment.FirstViewFragment;
import com.ym.ymcable.fragment.FourthViewFragment;
import com.ym.ymcable.fragment.SecondViewFragment;
import com.ym.ymcable.fragment.ThirdViewFragment;

public class FragmentAdapter extends FragmentPagerAdapter {

	/**
	 * Count reported to the pager; getItem has cases only for 0 to 3, so raising this number gives
	 * the extra positions null pages.
	 */
	public static final int TAB_COUNT = 4;

	public FragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {

		Fragment fragment = null;

		switch (position) {
		case 0:
			fragment = new FirstViewFragment();
			break;
		case 1:
			fragment = new SecondViewFragment();
			break;
		case 2:
			fragment = new ThirdViewFragment();
			break;
		case 3:
			fragment = new FourthViewFragment();
			break;

		// Positions outside 0 to 3 return null. getCount keeps the pager within that range.
		default:
			break;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		return TAB_COUNT;
	}

}
