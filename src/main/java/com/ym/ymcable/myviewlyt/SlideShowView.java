/*
 * Shows product images as swipeable pages. The constructor puts a full-size ViewPager inside the
 * frame; initUI turns each URL into an ImageView that Glide loads, then installs a fresh
 * MyPagerAdapter over those views. The adapter reuses the prebuilt views, adding one to the pager
 * when its page is needed and removing it when dropped, so each view lives as long as the adapter.
 * Until initUI runs the pager has no adapter and shows nothing.
 */
package com.ym.ymcable.myviewlyt;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ym.ymcable.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：产品图片轮播（广告条）。initUI给出图片地址后，每张图一页，左右滑动切换，不自动翻页。
 */
public class SlideShowView extends FrameLayout {

	private ViewPager viewPager;

	/**
	 * Only this two-argument constructor exists, the one layout inflation calls.
	 */
	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/**
	 * 用图片地址列表重建轮播页，回到第一张
	 */
	public void initUI(Context context, List<String> imageUrls) {
		List<ImageView> imageViewsList = new ArrayList<ImageView>();
		for (int i = 0; i < imageUrls.size(); i++) {
			ImageView view = new ImageView(context);
			// FIT_XY stretches each image to the page size, ignoring its aspect ratio.
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			Glide.with(context).load(imageUrls.get(i))// 得到图片地址
					.error(R.drawable.zwtp)// 设置错误图片
					.placeholder(R.drawable.zwtpjzz)// 设置占位图片
					.into(view);
			imageViewsList.add(view);
		}
		// Calling initUI again builds new views and a new adapter, dropping the old pages; an
		// empty list gives a pager with no pages.
		viewPager.setAdapter(new MyPagerAdapter(imageViewsList));
		viewPager.setCurrentItem(0);
	}

	private static class MyPagerAdapter extends PagerAdapter {
		private List<ImageView> imageViewsList;

		MyPagerAdapter(List<ImageView> imageViewsList) {
			this.imageViewsList = imageViewsList;
		}

		@Override
		public int getCount() {
			return imageViewsList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page is taken from the list, not created, so position must be below getCount.
			ImageView view = imageViewsList.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem returns the view itself as the
			// page's key.
			return view == object;
		}
	}
}
