/*
 * Shows the signed-in user's orders in three tabs, numbered 0 to 2. Each tab is loaded through
 * HomeAPI.getWoDeDan with server type tab + 1, a page number and the current search text. Every
 * request passes this activity as its listener, and onSuccess and onError decide what to do from
 * shared fields: ddzt_m1 is the selected tab, ddzt_m is the tab of the request in flight (and so
 * the adapter mode), issxin is the load mode, and slyenum is the last page shown. Row actions from
 * MyorderAdapter come in through orderinterface, and a successful action reloads page 1 of the
 * selected tab.
 */
package com.ym.ymcable.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lv.refreshview.PullToRefreshLayout;
import com.ym.ymcable.R;
import com.ym.ymcable.adapter.MyorderAdapter;
import com.ym.ymcable.bean.ErrorMsg;
import com.ym.ymcable.bean.WdddRslt;
import com.ym.ymcable.bean.WdddRslt1;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.net.ApiAsyncTask;
import com.ym.ymcable.net.HomeAPI;
import com.ym.ymcable.utils.SharePreferenceUtil;
import com.ym.ymcable.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 待付款--待发货--已发货
 * 
 */
public class MyOrder extends Activity implements View.OnClickListener, ApiAsyncTask.ApiRequestListener {
	private ImageView ddwdback;
	private ListView orderlv;
	private RelativeLayout dfk_rlyt, dfh_rlyt, yfh_rlyt;
	private InputMethodManager immrjp;
	private EditText wdddsstext;
	private ImageView wdddssclose;
	private Button wdddss_btn;
	/**
	 * Start tab taken from the launching Intent's isddzt extra. Only 0 and 1 highlight a tab and
	 * start a load; any other value leaves every tab unhighlighted and the list empty.
	 */
	private int isddzt;
	/**
	 * Holds the most recently shown progress dialog. The callbacks dismiss whichever dialog is
	 * stored here, so each new show replaces the reference to the previous one.
	 */
	private ProgressDialog dialogxgxm;
	private MyorderAdapter myorderadp;
	/**
	 * Mode of the list request in flight: 0 is a plain load with a progress dialog, 1 is
	 * pull-to-refresh and 2 is load-more. The callbacks read it to choose between dismissing the
	 * dialog and ending a gesture, and they reset modes 1 and 2 back to 0.
	 */
	private int issxin = 0;
	private PullToRefreshLayout pullrelyt;
	/**
	 * Source of the user id sent with every request, and of the phone and address shown at the
	 * top.
	 */
	private SharePreferenceUtil spf;
	/**
	 * Every MyOrder and AllOrder that is created adds itself to this static list in onCreate.
	 */
	public static ArrayList<Activity> orderJL = new ArrayList<Activity>();
	public static MyOrder myorderact;
	private TextView dfktxt, dfhtxt, yfhtxt, myorderusermctxt, myorderuserinfotxt, myorderckqbtxt1;
	private ImageView dfkimicon, dfhimicon, yfhimicon;
	// 当前已加载页数
	private int slyenum = 1;
	private int jlssx = 0;
	// 当前选中的标签 (0 待付款 1 待发货 2 已发货)
	private int ddzt_m1 = 0;
	// 当前请求对应的列表类型 (0 待付款 1 待发货 2 已发货)
	private int ddzt_m = 0;
	private List<String> mListcs = new ArrayList<String>();
	// 订单列表
	List<WdddRslt1> msgrsltlv = new ArrayList<WdddRslt1>();
	// 搜索内容
	private String wssnr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main_myorder);
		orderJL.add(this);
		// spf and isddzt must be set before initObject, which reads both of them.
		spf = new SharePreferenceUtil(this.getApplicationContext(), Constants.SAVE_USER);
		isddzt = this.getIntent().getIntExtra("isddzt", 0);
		initObject();
		// Mode 0 and page 1 make the first reply replace the list and dismiss the dialog shown
		// below.
		issxin = 0;
		slyenum = 1;
		// 0 待付款 1 待发货
		switch (isddzt) {
		case 0:
			ddzt_m1 = 0;
			if (Utils.isNetworkAvailable(this)) {
				ddzt_m = 0;
				dialogxgxm = ProgressDialog.show(this, "", "加载中");
				// Server type is tab + 1, so tab 0 asks for type 1, page 1.
				HomeAPI.getWoDeDan(this, this, spf.getUserId(), 1, 1, wssnr);
			} else {
				Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
			}
			break;
		case 1:
			ddzt_m1 = 1;
			if (Utils.isNetworkAvailable(this)) {
				ddzt_m = 1;
				dialogxgxm = ProgressDialog.show(this, "", "加载中");
				HomeAPI.getWoDeDan(this, this, spf.getUserId(), 1, 2, wssnr);
			} else {
				Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Binds the views and click listeners, fills in the user's phone and address, and highlights
	 * the start tab. Its switch matches the one in onCreate, so tab 2 can never be the start tab.
	 */
	private void initObject() {
		ddwdback = (ImageView) findViewById(R.id.ddwdback);
		ddwdback.setOnClickListener(this);
		immrjp = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		wdddsstext = (EditText) findViewById(R.id.wdddsstext);
		wdddss_btn = (Button) findViewById(R.id.wdddss_btn);
		wdddss_btn.setOnClickListener(this);
		wdddssclose = (ImageView) findViewById(R.id.wdddssclose);
		wdddssclose.setOnClickListener(this);
		wdddsstext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Text that trims to empty, such as "  ", hides the close icon.
				if (!TextUtils.isEmpty(s.toString().trim())) {
					wdddssclose.setVisibility(View.VISIBLE);
				} else {
					wdddssclose.setVisibility(View.GONE);
				}
			}
		});
		// 收货人
		myorderusermctxt = (TextView) findViewById(R.id.myorderusermctxt);
		myorderusermctxt.setText(spf.getPhone());
		// 地址
		myorderuserinfotxt = (TextView) findViewById(R.id.myorderuserinfotxt);
		myorderuserinfotxt.setText(spf.getUserDz());
		// 三个tab
		dfk_rlyt = (RelativeLayout) findViewById(R.id.dfk_rlyt);
		dfh_rlyt = (RelativeLayout) findViewById(R.id.dfh_rlyt);
		yfh_rlyt = (RelativeLayout) findViewById(R.id.yfh_rlyt);
		dfk_rlyt.setOnClickListener(this);
		dfh_rlyt.setOnClickListener(this);
		yfh_rlyt.setOnClickListener(this);
		dfkimicon = (ImageView) findViewById(R.id.dfkimicon);
		dfhimicon = (ImageView) findViewById(R.id.dfhimicon);
		yfhimicon = (ImageView) findViewById(R.id.yfhimicon);
		dfktxt = (TextView) findViewById(R.id.dfktxt);
		dfhtxt = (TextView) findViewById(R.id.dfhtxt);
		yfhtxt = (TextView) findViewById(R.id.yfhtxt);
		// 查看全部订单
		myorderckqbtxt1 = (TextView) findViewById(R.id.myorderckqbtxt1);
		myorderckqbtxt1.setOnClickListener(this);
		switch (isddzt) {
		case 0:
			dfkimicon.setSelected(true);
			dfhimicon.setSelected(false);
			yfhimicon.setSelected(false);
			dfktxt.setTextColor(getResources().getColor(R.color.colororange));
			dfhtxt.setTextColor(getResources().getColor(R.color.colorgrey));
			yfhtxt.setTextColor(getResources().getColor(R.color.colorgrey));
			break;
		case 1:
			dfkimicon.setSelected(false);
			dfhimicon.setSelected(true);
			yfhimicon.setSelected(false);
			dfktxt.setTextColor(getResources().getColor(R.color.colorgrey));
			dfhtxt.setTextColor(getResources().getColor(R.color.colororange));
			yfhtxt.setTextColor(getResources().getColor(R.color.colorgrey));
			break;
		}
		pullrelyt = (PullToRefreshLayout) findViewById(R.id.refresh_view1);
		pullrelyt.setOnRefreshListener(new MyListener());
		orderlv = (ListView) findViewById(R.id.orderlv);

	}

	/**
	 * Handles pull-down (reload page 1) and pull-up (next page) for the selected tab ddzt_m1. Both
	 * requests keep the search text wssnr, and neither shows a progress dialog.
	 */
	public class MyListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			Log.e("下拉中", "1");
			switch (ddzt_m1) {
			case 0:
				if (Utils.isNetworkAvailable(MyOrder.this)) {
					// issxin = 1 tells onSuccess to end the refresh animation instead of
					// dismissing a dialog.
					issxin = 1;
					ddzt_m = 0;
					HomeAPI.getWoDeDan(MyOrder.this, MyOrder.this, spf.getUserId(), 1, 1, wssnr);
				} else {
					Toast.makeText(MyOrder.this, "请检查网络！", Toast.LENGTH_SHORT).show();
					// Without network the gesture still has to end. A Handler on this thread's
					// looper calls refreshFinish(0) about 10 ms later, after onRefresh has
					// returned.
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							// 千万别忘了告诉控件刷新完毕了哦！
							pullToRefreshLayout.refreshFinish(0);
						}
					}.sendEmptyMessageDelayed(0, 10);
				}
				break;
			case 1:
				if (Utils.isNetworkAvailable(MyOrder.this)) {
					issxin = 1;
					ddzt_m = 1;
					HomeAPI.getWoDeDan(MyOrder.this, MyOrder.this, spf.getUserId(), 1, 2, wssnr);
				} else {
					Toast.makeText(MyOrder.this, "请检查网络！", Toast.LENGTH_SHORT).show();
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							// 千万别忘了告诉控件刷新完毕了哦！
							pullToRefreshLayout.refreshFinish(0);
						}
					}.sendEmptyMessageDelayed(0, 10);
				}
				break;
			case 2:
				if (Utils.isNetworkAvailable(MyOrder.this)) {
					issxin = 1;
					ddzt_m = 2;
					HomeAPI.getWoDeDan(MyOrder.this, MyOrder.this, spf.getUserId(), 1, 3, wssnr);
				} else {
					Toast.makeText(MyOrder.this, "请检查网络！", Toast.LENGTH_SHORT).show();
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							// 千万别忘了告诉控件刷新完毕了哦！
							pullToRefreshLayout.refreshFinish(0);
						}
					}.sendEmptyMessageDelayed(0, 10);
				}
				break;
			}

		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// The page number goes up before the request (to page 1 while no list is shown) and comes
			// back down when there is no network. On an empty reply or a failed request, onSuccess or
			// onError lowers it again.
			issxin = 2;
			slyenum = myorderadp != null ? slyenum + 1 : 1;
			switch (ddzt_m1) {
			case 0:
				if (Utils.isNetworkAvailable(MyOrder.this)) {
					ddzt_m = 0;
					HomeAPI.getWoDeDan(MyOrder.this, MyOrder.this, spf.getUserId(), slyenum, 1, wssnr);
				} else {
					Toast.makeText(MyOrder.this, "请检查网络！", Toast.LENGTH_SHORT).show();
					// Undoes the increment: with page 3 shown, the attempt raised slyenum to 4,
					// and this puts it back to 3.
					slyenum--;
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							// 千万别忘了告诉控件刷新完毕了哦！
							pullToRefreshLayout.loadmoreFinish(0);
						}
					}.sendEmptyMessageDelayed(0, 10);
				}
				break;
			case 1:
				if (Utils.isNetworkAvailable(MyOrder.this)) {
					ddzt_m = 1;
					HomeAPI.getWoDeDan(MyOrder.this, MyOrder.this, spf.getUserId(), slyenum, 2, wssnr);
				} else {
					Toast.makeText(MyOrder.this, "请检查网络！", Toast.LENGTH_SHORT).show();
					slyenum--;
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							// 千万别忘了告诉控件刷新完毕了哦！
							pullToRefreshLayout.loadmoreFinish(0);
						}
					}.sendEmptyMessageDelayed(0, 10);
				}
				break;
			case 2:
				if (Utils.isNetworkAvailable(MyOrder.this)) {
					ddzt_m = 2;
					HomeAPI.getWoDeDan(MyOrder.this, MyOrder.this, spf.getUserId(), slyenum, 3, wssnr);
				} else {
					Toast.makeText(MyOrder.this, "请检查网络！", Toast.LENGTH_SHORT).show();
					slyenum--;
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							// 千万别忘了告诉控件刷新完毕了哦！
							pullToRefreshLayout.loadmoreFinish(0);
						}
					}.sendEmptyMessageDelayed(0, 10);
				}
				break;
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ddwdback:
			finish();
			break;
		case R.id.wdddssclose:
			// Clears the stored search text without reloading, so the filtered list stays on
			// screen until the next load, which is then sent with an empty search.
			wssnr = "";
			wdddsstext.setText("");
			wdddssclose.setVisibility(View.GONE);
			break;
		case R.id.wdddss_btn:
			// The trimmed text is kept in wssnr and sent with every later load, pull, page request
			// and tab switch until the close icon clears it.
			wssnr = wdddsstext.getText().toString().trim();
			immrjp.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			switch (ddzt_m1) {
			case 0:
				if (Utils.isNetworkAvailable(this)) {
					// A search always asks for page 1 in mode 0. slyenum is not touched here;
					// onSuccess resets it to 1 when the reply arrives.
					issxin = 0;
					ddzt_m = 0;
					dialogxgxm = ProgressDialog.show(this, "", "加载中");
					HomeAPI.getWoDeDan(this, this, spf.getUserId(), 1, 1, wssnr);
				} else {
					Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 1:
				if (Utils.isNetworkAvailable(this)) {
					issxin = 0;
					ddzt_m = 1;
					dialogxgxm = ProgressDialog.show(this, "", "加载中");
					HomeAPI.getWoDeDan(this, this, spf.getUserId(), 1, 2, wssnr);
				} else {
					Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				if (Utils.isNetworkAvailable(this)) {
					issxin = 0;
					ddzt_m = 2;
					dialogxgxm = ProgressDialog.show(this, "", "加载中");
					HomeAPI.getWoDeDan(this, this, spf.getUserId(), 1, 3, wssnr);
				} else {
					Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			break;
		case R.id.myorderckqbtxt1:
			Intent qbdd = new Intent(this, AllOrder.class);
			// The selected tab goes along as iszt, which AllOrder does not read.
			qbdd.putExtra("iszt", ddzt_m1);
			this.startActivity(qbdd);
			break;
		case R.id.dfk_rlyt:
			// The highlight and ddzt_m1 change even without network, so the old list stays under
			// the newly selected tab until a load succeeds.
			dfkimicon.setSelected(true);
			dfhimicon.setSelected(false);
			yfhimicon.setSelected(false);
			dfktxt.setTextColor(getResources().getColor(R.color.colororange));
			dfhtxt.setTextColor(getResources().getColor(R.color.colorgrey));
			yfhtxt.setTextColor(getResources().getColor(R.color.colorgrey));
			ddzt_m1 = 0;
			// Switching tab restarts paging, so a later load-more asks for page 2 of the new tab.
			slyenum = 1;
			if (Utils.isNetworkAvailable(this)) {
				issxin = 0;
				ddzt_m = 0;
				dialogxgxm = ProgressDialog.show(this, "", "加载中");
				HomeAPI.getWoDeDan(this, this, spf.getUserId(), 1, 1, wssnr);
			} else {
				Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.dfh_rlyt:
			dfkimicon.setSelected(false);
			dfhimicon.setSelected(true);
			yfhimicon.setSelected(false);
			dfktxt.setTextColor(getResources().getColor(R.color.colorgrey));
			dfhtxt.setTextColor(getResources().getColor(R.color.colororange));
			yfhtxt.setTextColor(getResources().getColor(R.color.colorgrey));
			ddzt_m1 = 1;
			slyenum = 1;
			if (Utils.isNetworkAvailable(this)) {
				issxin = 0;
				ddzt_m = 1;
				dialogxgxm = ProgressDialog.show(this, "", "加载中");
				HomeAPI.getWoDeDan(this, this, spf.getUserId(), 1, 2, wssnr);
			} else {
				Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.yfh_rlyt:
			dfkimicon.setSelected(false);
			dfhimicon.setSelected(false);
			yfhimicon.setSelected(true);
			dfktxt.setTextColor(getResources().getColor(R.color.colorgrey));
			dfhtxt.setTextColor(getResources().getColor(R.color.colorgrey));
			yfhtxt.setTextColor(getResources().getColor(R.color.colororange));
			ddzt_m1 = 2;
			slyenum = 1;
			if (Utils.isNetworkAvailable(this)) {
				issxin = 0;
				ddzt_m = 2;
				dialogxgxm = ProgressDialog.show(this, "", "加载中");
				HomeAPI.getWoDeDan(this, this, spf.getUserId(), 1, 3, wssnr);
			} else {
				Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Reloads page 1 of tab sxtype (0 to 2) silently: no dialog, and no toast when offline. The
	 * highlight and ddzt_m1 are not changed. With issxin at 0, onSuccess replaces the list and
	 * calls dismiss on whatever dialog dialogxgxm holds.
	 */
	public void refreshDD(int sxtype) {

		jlssx = 1;
		issxin = 0;
		switch (sxtype) {
		case 0:
			if (Utils.isNetworkAvailable(this)) {
				ddzt_m = 0;
				HomeAPI.getWoDeDan(this, this, spf.getUserId(), 1, 1, wssnr);
			}
			break;
		case 1:
			if (Utils.isNetworkAvailable(this)) {
				ddzt_m = 1;
				HomeAPI.getWoDeDan(this, this, spf.getUserId(), 1, 2, wssnr);
			}
			break;
		case 2:
			if (Utils.isNetworkAvailable(this)) {
				ddzt_m = 2;
				HomeAPI.getWoDeDan(this, this, spf.getUserId(), 1, 3, wssnr);
			}
			break;
		}

	}

	/**
	 * Row callbacks handed to every adapter built in onSuccess. pos is not used; only the order
	 * number num is sent to the server.
	 */
	MyorderAdapter.QrderTouches orderinterface = new MyorderAdapter.QrderTouches() {

		@Override
		public void sendnum(int pos, String num) {
			if (Utils.isNetworkAvailable(MyOrder.this)) {
				dialogxgxm = ProgressDialog.show(MyOrder.this, "", "处理中");
				// The reply reaches case ACTION_GET_ZFBTK, which keeps this dialog open through
				// the list reload that follows a success.
				HomeAPI.getZfbTk(MyOrder.this, MyOrder.this, num);
			} else {
				Toast.makeText(MyOrder.this, "请检查网络！", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void sendqxdd(int pos, String num) {
			if (Utils.isNetworkAvailable(MyOrder.this)) {
				// ddzt_m is set to 0 before the cancel request; case ACTION_GET_QXDD sets it to the
				// selected tab before the reload.
				ddzt_m = 0;
				dialogxgxm = ProgressDialog.show(MyOrder.this, "", "取消中");
				HomeAPI.getQxdd(MyOrder.this, MyOrder.this, num);
			} else {
				Toast.makeText(MyOrder.this, "请检查网络！", Toast.LENGTH_SHORT).show();
			}
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// finish() runs first, and super.onKeyDown still receives the back key; its result is
			// returned.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Callback for every HomeAPI request started here: the order list, refund requests and
	 * cancellations.
	 */
	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		// 获取我的订单
		case HomeAPI.ACTION_GET_WODEDAN:
			// The outcome comes from the static HomeAPI.isWddd, not from obj. 0 means no orders, 1
			// means obj is a WdddRslt, and 2 means obj's text is shown as a toast.
			if (HomeAPI.isWddd == 0) {
				// Modes 0 and 1 empty the shown rows. Load-more keeps them and gives its page
				// number back.
				if (issxin == 0) {
					if (myorderadp != null) {
						myorderadp.clear();
					}
					Toast.makeText(this, "暂无信息！", Toast.LENGTH_SHORT).show();
				} else if (issxin == 1) {
					if (myorderadp != null) {
						myorderadp.clear();
					}
					Toast.makeText(this, "暂无信息！", Toast.LENGTH_SHORT).show();
				} else if (issxin == 2) {
					// After page 1 is shown, a load-more asks for page 2; an empty reply sets
					// slyenum back to 1, so the next pull-up asks for page 2 again.
					slyenum--;
					Toast.makeText(this, "暂无更多！", Toast.LENGTH_SHORT).show();
				}
			} else if (HomeAPI.isWddd == 1) {
				WdddRslt wdddrslt = (WdddRslt) obj;
				// Load-more appends to the current list and only notifies the adapter; every other
				// mode, and a load-more before any list was shown, replaces the list and builds a new
				// adapter.
				if (issxin == 2 && myorderadp != null) {
					msgrsltlv.addAll(wdddrslt.getMsg());
					myorderadp.notifyDataSetChanged();
				} else {
					// Clearing first also empties the old list that the previous adapter still
					// holds. The new adapter gets the reply's list object itself, so later
					// load-more appends to msgrsltlv reach it through notifyDataSetChanged.
					if (msgrsltlv.size() > 0) {
						msgrsltlv.clear();
					}
					msgrsltlv = wdddrslt.getMsg();
					// ddzt_m, not ddzt_m1, picks the adapter mode, so the rows are built for the
					// tab this request was sent for.
					if (ddzt_m == 0) {
						myorderadp = new MyorderAdapter(this, msgrsltlv, 0);
						myorderadp.setQrderTouches(orderinterface);
						orderlv.setAdapter(myorderadp);
					} else if (ddzt_m == 1) {
						myorderadp = new MyorderAdapter(this, msgrsltlv, 1);
						myorderadp.setQrderTouches(orderinterface);
						orderlv.setAdapter(myorderadp);
					} else if (ddzt_m == 2) {
						myorderadp = new MyorderAdapter(this, msgrsltlv, 2);
						myorderadp.setQrderTouches(orderinterface);
						orderlv.setAdapter(myorderadp);
					}
				}
			} else if (HomeAPI.isWddd == 2) {
				Toast.makeText(this, obj.toString(), Toast.LENGTH_SHORT).show();
			}

			// This block runs for every isWddd outcome, so the gesture or the dialog is ended even
			// when the reply had no orders.
			if (issxin == 1) {
				issxin = 0;
				// A pull always loads page 1, so paging continues from page 2.
				slyenum = 1;
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件刷新完毕了哦！
						pullrelyt.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 10);
			} else if (issxin == 2) {
				issxin = 0;
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件刷新完毕了哦！
						pullrelyt.loadmoreFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 10);
			} else {
				// Every other load asked for page 1, so paging starts again from there.
				slyenum = 1;
				dialogxgxm.dismiss();
			}
			break;
		// 付款
		case HomeAPI.ACTION_GET_ZFBTK:
			ErrorMsg ermsg = (ErrorMsg) obj;
			if (ermsg.getErrcode() == 0) {
				// After a successful refund request the selected tab's list (server type tab + 1)
				// is reloaded. The dialog stays open and is dismissed when that reload reaches case
				// ACTION_GET_WODEDAN.
				if (Utils.isNetworkAvailable(this)) {
					ddzt_m = ddzt_m1;
					// With tab 1 selected this reloads server type 2, page 1. ddzt_m is set first
					// so that onSuccess builds the adapter for that tab.
					HomeAPI.getWoDeDan(this, this, spf.getUserId(), 1, ddzt_m1 + 1, wssnr);
				} else {
					dialogxgxm.dismiss();
					Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
				}
			} else {
				dialogxgxm.dismiss();
			}
			// The server's message is shown whether the action succeeded or not.
			Toast.makeText(this, ermsg.getMsg(), Toast.LENGTH_SHORT).show();
			break;
		// 取消订单
		case HomeAPI.ACTION_GET_QXDD:
			ErrorMsg ermsgqx = (ErrorMsg) obj;
			// After a cancellation the selected tab's list is reloaded, in the same way as after a
			// refund request.
			if (ermsgqx.getErrcode() == 0) {
				if (Utils.isNetworkAvailable(this)) {
					ddzt_m = ddzt_m1;
					HomeAPI.getWoDeDan(this, this, spf.getUserId(), 1, ddzt_m1 + 1, wssnr);
				} else {
					dialogxgxm.dismiss();
					Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
				}
			} else {
				dialogxgxm.dismiss();
			}
			Toast.makeText(this, ermsgqx.getMsg(), Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		// A failed pull is finished and a failed load-more gives its page back; every other failed
		// request dismisses the last progress dialog, whichever request showed it.
		if (method == HomeAPI.ACTION_GET_WODEDAN && issxin == 1) {
			issxin = 0;
			pullrelyt.refreshFinish(1);
		} else if (method == HomeAPI.ACTION_GET_WODEDAN && issxin == 2) {
			issxin = 0;
			slyenum--;
			pullrelyt.loadmoreFinish(1);
		} else {
			dialogxgxm.dismiss();
		}
		// Only TIMEOUT_ERROR gets its own message; every other status code shares the generic one.
		if (statusCode == ApiAsyncTask.TIMEOUT_ERROR) {
			Toast.makeText(this, "网络超时！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "网络异常！", Toast.LENGTH_SHORT).show();
		}
	}

}
