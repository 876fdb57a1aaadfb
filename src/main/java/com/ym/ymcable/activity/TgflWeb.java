/*
 * Shows the fanli_money value of a response and a paged list of TgfllvResult2 entries fetched with
 * HomeAPI.getZhfanli for the stored user id and a page number. The first load in onCreate runs
 * behind a progress dialog, and the pull layout's listener starts either a refresh of page 1 or a
 * load of the next page. The wytgan text opens WytgActivity. Each request path sets issxin first,
 * and onSuccess and onError read it to decide whether to replace or extend the list. They also use
 * it to pick which of the dialog, the refresh or the load more to close.
 */
package com.ym.ymcable.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lv.refreshview.PullToRefreshLayout;
import com.ym.ymcable.R;
import com.ym.ymcable.adapter.TgflAdapter;
import com.ym.ymcable.bean.TgfllvResult;
import com.ym.ymcable.bean.TgfllvResult2;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.net.ApiAsyncTask;
import com.ym.ymcable.net.HomeAPI;
import com.ym.ymcable.utils.SharePreferenceUtil;
import com.ym.ymcable.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TgflWeb extends Activity implements View.OnClickListener, ApiAsyncTask.ApiRequestListener {
	private TextView tgflwebText;
	private TextView wytgan, flze;
	private ImageView tgflwebback;
	private PullToRefreshLayout tgflpullrelyt;
	private ListView tgfllv;
	private ProgressDialog dialogxgxm;// 请求数据加载框
	private int issxin = 0;// 是刷新还是下拉时加载数据0：首次加载，1：刷新，2：点击加载更多
	private int slyenum = 1;// 当前页码，加载更多时加一
	/**
	 * Whatever list the adapter was last built on. It only gains entries where an adapter is set
	 * at the same time, so a non-empty list means tgfladp is not null.
	 */
	private List<TgfllvResult2> jlflmList = new ArrayList<TgfllvResult2>();
	private TgflAdapter tgfladp;
	private SharePreferenceUtil spf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tgflweb);
		spf = new SharePreferenceUtil(getApplicationContext(), Constants.SAVE_USER);
		initObject();
		// 调用接口
		if (Utils.isNetworkAvailable(this)) {
			dialogxgxm = ProgressDialog.show(this, "", "加载中");
			// The first load asks for page 1; with no network nothing is requested and no dialog
			// is made.
			HomeAPI.getZhfanli(this, this, spf.getUserId(), 1);
		} else {
			Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
		}

	}

	private void initObject() {
		tgflwebText = (TextView) findViewById(R.id.tgflwebText);
		wytgan = (TextView) findViewById(R.id.wytgan);
		wytgan.setOnClickListener(this);
		flze = (TextView) findViewById(R.id.flze);
		tgflwebback = (ImageView) findViewById(R.id.tgflwebback);
		tgflwebback.setOnClickListener(this);
		tgflpullrelyt = (PullToRefreshLayout) findViewById(R.id.refresh_viewtgfl);
		tgflpullrelyt.setOnRefreshListener(new TgflMyListener());
		tgfllv = (ListView) findViewById(R.id.tgfllv);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wytgan:
			// WytgActivity is started without finishing this one, so back returns here.
			Intent intentwytg = new Intent(TgflWeb.this, WytgActivity.class);
			startActivity(intentwytg);
			break;
		case R.id.tgflwebback:
			finish();
			break;
		default:
			break;
		}

	}

	public class TgflMyListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			Log.e("下拉中", "1");
			// Refresh mode makes onSuccess set the page back to 1 and close the pull rather than
			// the dialog.
			issxin = 1;
			if (Utils.isNetworkAvailable(TgflWeb.this)) {
				HomeAPI.getZhfanli(TgflWeb.this, TgflWeb.this, spf.getUserId(), 1);
			} else {
				// No request was sent, so no callback will arrive; the mode is cleared and the
				// pull is closed here.
				issxin = 0;
				Toast.makeText(TgflWeb.this, "请检查网络！", Toast.LENGTH_SHORT).show();
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件刷新完毕了哦！
						pullToRefreshLayout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 10);
			}

		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作
			issxin = 2;
			// Raised before sending and lowered again if there is no network or the request fails.
			slyenum++;
			if (Utils.isNetworkAvailable(TgflWeb.this)) {
				HomeAPI.getZhfanli(TgflWeb.this, TgflWeb.this, spf.getUserId(), slyenum);
			} else {
				issxin = 0;
				Toast.makeText(TgflWeb.this, "请检查网络！", Toast.LENGTH_SHORT).show();
				slyenum--;
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件加载完毕了哦！
						pullToRefreshLayout.loadmoreFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 10);
			}

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case HomeAPI.ACTION_ZHFLI:
			// Status comes from the static HomeAPI.isZhFanli: 2 means obj is a TgfllvResult, 3
			// means obj's text is a message. Any other value only closes the open dialog or
			// gesture below.
			if (HomeAPI.isZhFanli == 2) {
				TgfllvResult tgfljg = (TgfllvResult) obj;
				// The total is rewritten on every successful page, load more included, with 元
				// appended; a fanli_money of 12.5 shows as "12.5元".
				flze.setText(tgfljg.getMsg().getFanli_money() + "元");
				if (issxin == 0) {
					if (jlflmList.size() > 0) {
						jlflmList.clear();
					}
					// An empty user list is found by its text form, since a standard Java List
					// prints as "[]" when empty. In that case only a notice is shown and no new
					// adapter is set.
					if ("[]".equals(tgfljg.getMsg().getFanli_user().toString())) {
						Toast.makeText(TgflWeb.this, "暂无返利信息！", Toast.LENGTH_SHORT).show();
					} else {
						jlflmList = tgfljg.getMsg().getFanli_user();
						tgfladp = new TgflAdapter(TgflWeb.this, jlflmList);
						tgfllv.setAdapter(tgfladp);
					}

				} else if (issxin == 1) {
					if (jlflmList.size() > 0) {
						// tgfladp is set here because jlflmList only holds entries once an adapter
						// exists.
						tgfladp.clear();
					}
					if ("[]".equals(tgfljg.getMsg().getFanli_user().toString())) {
						Toast.makeText(TgflWeb.this, "暂无返利信息！", Toast.LENGTH_SHORT).show();
					} else {
						jlflmList = tgfljg.getMsg().getFanli_user();
						tgfladp = new TgflAdapter(TgflWeb.this, jlflmList);
						tgfllv.setAdapter(tgfladp);
					}

				} else if (issxin == 2) {
					// An empty page shows a notice and gives its page number back, so the next
					// load more asks for the same page again.
					if ("[]".equals(tgfljg.getMsg().getFanli_user().toString())) {
						slyenum--;
						Toast.makeText(TgflWeb.this, "暂无更多信息！", Toast.LENGTH_SHORT).show();
					} else {
						// Appends to the list last given to the adapter (built here if no page came
						// before) and asks the adapter to redraw.
						jlflmList.addAll(tgfljg.getMsg().getFanli_user());
						if (tgfladp == null) {
							tgfladp = new TgflAdapter(TgflWeb.this, jlflmList);
							tgfllv.setAdapter(tgfladp);
						}
						tgfladp.notifyDataSetChanged();
					}
				}
			} else if (HomeAPI.isZhFanli == 3) {
				Toast.makeText(TgflWeb.this, obj.toString(), Toast.LENGTH_SHORT).show();
			}

			// Closing step for every status: a refresh also sets the page back to 1, both gestures
			// finish through a Handler 10 ms later, and a first load dismisses the onCreate
			// dialog.
			if (issxin == 1) {
				issxin = 0;
				slyenum = 1;
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件刷新完毕了哦！
						tgflpullrelyt.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 10);
			} else if (issxin == 2) {
				issxin = 0;
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件加载完毕了哦！
						tgflpullrelyt.loadmoreFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 10);
			} else {
				dialogxgxm.dismiss();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onError(int method, int statusCode) {
		// 首次加载时无网络则加载框未创建
		if (dialogxgxm != null) {
			dialogxgxm.dismiss();
		}
		// A failed pull is released here, and a failed load more gives its page back.
		if (issxin == 1) {
			tgflpullrelyt.refreshFinish(1);
		} else if (issxin == 2) {
			slyenum--;
			tgflpullrelyt.loadmoreFinish(1);
		}
		issxin = 0;
		// Only the timeout status gets its own message; every other status code shows the general
		// network error.
		if (statusCode == ApiAsyncTask.TIMEOUT_ERROR) {
			Toast.makeText(TgflWeb.this, "网络超时！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(TgflWeb.this, "网络异常！", Toast.LENGTH_SHORT).show();
		}

	}
}
