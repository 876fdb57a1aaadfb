/*
 * Home screen with four pages in a ViewPager under four tab labels. onCreate reads the login flag
 * from the SAVE_USER preferences and, unless it is "logining", opens LoginActivity and finishes
 * before any layout is set. Otherwise it joins the static activityJLend list, links tab clicks and
 * page swipes to the same selectTab colouring, and sends the stored user data and the app's
 * versionName to HomeAPI.getOtherLogin. A success answer with HomeAPI.isJcdl at 1 clears the flag
 * and returns to LoginActivity.
 */
package com.ym.ymcable;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ym.ymcable.activity.LoginActivity;
import com.ym.ymcable.bean.ErrorMsg;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.fragmentadapter.FragmentAdapter;
import com.ym.ymcable.net.ApiAsyncTask;
import com.ym.ymcable.net.HomeAPI;
import com.ym.ymcable.utils.SharePreferenceUtil;

import java.util.ArrayList;

/*
 * 首页: 产品、订单、购物车、我的 四个标签
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener, ApiAsyncTask.ApiRequestListener {

	/**
	 * The main screens, finished by ForgetPwdSucc after a password change.
	 */
	public static ArrayList<Activity> activityJLend = new ArrayList<Activity>();

	private ViewPager viewPager;
	private TextView[] tabs;
	private SharePreferenceUtil spf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		spf = new SharePreferenceUtil(getApplicationContext(), Constants.SAVE_USER);
		// The constant comes first, so a null flag counts as signed out instead of throwing.
		if (!"logining".equals(spf.getIslogin())) {// 未登录
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			// Returning skips the layout, so tabs and viewPager stay null here; onDestroy still
			// runs, and removing an activity the list never held only returns false.
			return;
		}
		setContentView(R.layout.activity_main);
		activityJLend.add(this);

		// The position in this array is the page index: onClick passes it to setCurrentItem, and
		// selectTab colours by it.
		tabs = new TextView[] { (TextView) findViewById(R.id.main_tab_cp), (TextView) findViewById(R.id.main_tab_dd),
				(TextView) findViewById(R.id.main_tab_gwc), (TextView) findViewById(R.id.main_tab_wd) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		viewPager = (ViewPager) findViewById(R.id.main_viewpager);
		// All four tabs stay alive: other screens reach them through their static fields.
		viewPager.setOffscreenPageLimit(FragmentAdapter.TAB_COUNT - 1);
		viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// Colours the first page's tab by hand, since onPageSelected fires on page changes and not
		// for the page shown first.
		selectTab(0);

		// 其他设备登录判断
		HomeAPI.getOtherLogin(getApplicationContext(), this, spf.getUserId(), spf.getToken(), spf.getAreaId(),
				spf.getJibie(), getVersion());
	}

	private String getVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(getResources().getColor(i == position ? R.color.colororange : R.color.black));
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				viewPager.setCurrentItem(i);
				selectTab(i);
			}
		}
	}

	@Override
	public void onSuccess(int method, Object obj) {
		// Only the static HomeAPI.isJcdl at 1 turns a success into a sign-out; any other success
		// is ignored.
		if (method == HomeAPI.ACTION_CHECKLOGIN && HomeAPI.isJcdl == 1) {// 已在其他设备登录
			ErrorMsg ermsg = (ErrorMsg) obj;
			if (!TextUtils.isEmpty(ermsg.getMsg())) {
				Toast.makeText(this, ermsg.getMsg(), Toast.LENGTH_SHORT).show();
			}
			spf.setIslogin("");
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		// The session check keeps the user signed in when the server cannot be reached.
	}

	@Override
	protected void onDestroy() {
		activityJLend.remove(this);
		super.onDestroy();
	}
}
