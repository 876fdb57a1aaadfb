/*
 * Shows one paged list of FlxqResult1 entries fetched through HomeAPI.getOnlyZhfanli. Each request
 * sends the user id stored in preferences, the "uid" extra of the starting Intent and a page
 * number. onCreate runs the first load behind a progress dialog, and the pull layout's listener
 * starts either a refresh of page 1 or a load of the next page. Each path sets issxin before it
 * sends, so the shared onSuccess and onError callbacks know whether to replace or extend the list.
 * They also use it to pick which of the dialog, the refresh or the load more to close.
 */
package com.ym.ymcable.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.lv.refreshview.PullToRefreshLayout;
import com.ym.ymcable.R;
import com.ym.ymcable.adapter.FlxqAdapter;
import com.ym.ymcable.bean.FlxqResult;
import com.ym.ymcable.bean.FlxqResult1;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.net.ApiAsyncTask;
import com.ym.ymcable.net.HomeAPI;
import com.ym.ymcable.utils.SharePreferenceUtil;
import com.ym.ymcable.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TgflDetail extends Activity implements View.OnClickListener, ApiAsyncTask.ApiRequestListener {
	private SharePreferenceUtil spf;
	private ImageView flxqback;
	private PullToRefreshLayout flxqpullrelyt;
	private ListView flxqlv;
	private ProgressDialog dialogxgxm;// 请求数据加载框
	private int issxin = 0;// 是刷新还是下拉时加载数据0：首次加载，1：刷新，2：点击加载更多
	private int slyenum = 1;// 当前页码，加载更多时加一
	/**
	 * Whatever list the adapter was last built on: a first load or refresh replaces it with the
	 * response's list, and a load more grows it in place.
	 */
	private List<FlxqResult1> jlfljlmList = new ArrayList<FlxqResult1>();
	private FlxqAdapter flxqadp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tgfldetail);
		spf = new SharePreferenceUtil(getApplicationContext(), Constants.SAVE_USER);
		initObject();
		// 调用接口
		if (Utils.isNetworkAvailable(this)) {
			// The dialog is made only when the network check passes; with no network nothing is
			// requested and the list stays without an adapter until a pull.
			dialogxgxm = ProgressDialog.show(this, "", "加载中");
			HomeAPI.getOnlyZhfanli(this, this, spf.getUserId(), getIntent().getStringExtra("uid"), 1);
		} else {
			Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
		}
	}

	private void initObject() {
		flxqback = (ImageView) findViewById(R.id.flxqback);
		flxqback.setOnClickListener(this);
		flxqpullrelyt = (PullToRefreshLayout) findViewById(R.id.refresh_viewflxq);
		flxqpullrelyt.setOnRefreshListener(new FlxqMyListener());
		flxqlv = (ListView) findViewById(R.id.flxqlv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.flxqback:
			finish();
			break;
		default:
			break;
		}

	}

	public class FlxqMyListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			Log.e("下拉中", "1");
			// Refresh mode makes onSuccess set the page back to 1 and close the pull rather than
			// the dialog.
			issxin = 1;
			if (Utils.isNetworkAvailable(TgflDetail.this)) {
				HomeAPI.getOnlyZhfanli(TgflDetail.this, TgflDetail.this, spf.getUserId(), getIntent().getStringExtra("uid"), 1);
			} else {
				// No request was sent, so no callback will close the pull; the mode is cleared and
				// the pull is finished here instead.
				issxin = 0;
				Toast.makeText(TgflDetail.this, "请检查网络！", Toast.LENGTH_SHORT).show();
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
			// The page number is raised before the request. It is rolled back if there is no
			// network, the request fails or the page comes back empty.
			slyenum++;
			if (Utils.isNetworkAvailable(TgflDetail.this)) {
				HomeAPI.getOnlyZhfanli(TgflDetail.this, TgflDetail.this, spf.getUserId(), getIntent().getStringExtra("uid"),
						slyenum);
			} else {
				issxin = 0;
				Toast.makeText(TgflDetail.this, "请检查网络！", Toast.LENGTH_SHORT).show();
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
		case HomeAPI.ACTION_ONLYZHFLI:
			// The result kind is read from the static HomeAPI.isZhFanliOnly, not from obj: 0 means
			// no entries, 2 means obj is a FlxqResult page, 3 means obj's text is a message. Any
			// other value only closes the open dialog or gesture below.
			if (HomeAPI.isZhFanliOnly == 0) {
				if (issxin == 0) {
					Toast.makeText(TgflDetail.this, "暂无信息！", Toast.LENGTH_SHORT).show();
				} else if (issxin == 1) {
					Toast.makeText(TgflDetail.this, "暂无信息！", Toast.LENGTH_SHORT).show();
				} else if (issxin == 2) {
					// An empty load more gives its page back: if page 3 came back empty, slyenum
					// drops to 2, so the next load more asks for page 3 again.
					slyenum--;
					Toast.makeText(TgflDetail.this, "暂无更多！", Toast.LENGTH_SHORT).show();
				}
			} else if (HomeAPI.isZhFanliOnly == 2) {
				FlxqResult flxqjg = (FlxqResult) obj;
				if (issxin == 0) {
					// First load and refresh handle a page the same way: the old list is emptied,
					// then the response's list becomes the data of a new adapter.
					if (jlfljlmList.size() > 0) {
						jlfljlmList.clear();
					}
					jlfljlmList = flxqjg.getMsg();
					flxqadp = new FlxqAdapter(TgflDetail.this, jlfljlmList);
					flxqlv.setAdapter(flxqadp);

				} else if (issxin == 1) {
					if (jlfljlmList.size() > 0) {
						jlfljlmList.clear();
					}
					jlfljlmList = flxqjg.getMsg();
					flxqadp = new FlxqAdapter(TgflDetail.this, jlfljlmList);
					flxqlv.setAdapter(flxqadp);

				} else if (issxin == 2) {
					// Appends to the list last given to the adapter (built here if no page came
					// before), then asks the adapter to redraw.
					jlfljlmList.addAll(flxqjg.getMsg());
					if (flxqadp == null) {
						flxqadp = new FlxqAdapter(TgflDetail.this, jlfljlmList);
						flxqlv.setAdapter(flxqadp);
					}
					flxqadp.notifyDataSetChanged();

				}
			} else if (HomeAPI.isZhFanliOnly == 3) {
				Toast.makeText(TgflDetail.this, obj.toString(), Toast.LENGTH_SHORT).show();
			}

			// Closing step for every status. A refresh also sets the page back to 1, since its
			// data came from page 1. Both gestures are finished through a Handler 10 ms later,
			// while a first load (mode 0) dismisses the dialog shown in onCreate.
			if (issxin == 1) {
				issxin = 0;
				slyenum = 1;
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件刷新完毕了哦！
						flxqpullrelyt.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 10);
			} else if (issxin == 2) {
				issxin = 0;
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件加载完毕了哦！
						flxqpullrelyt.loadmoreFinish(0);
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
			flxqpullrelyt.refreshFinish(1);
		} else if (issxin == 2) {
			slyenum--;
			flxqpullrelyt.loadmoreFinish(1);
		}
		issxin = 0;
		// Only the timeout status has its own message; any other status code shows the general
		// network error.
		if (statusCode == ApiAsyncTask.TIMEOUT_ERROR) {
			Toast.makeText(TgflDetail.this, "网络超时！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(TgflDetail.this, "网络异常！", Toast.LENGTH_SHORT).show();
		}

	}

}
