/*
 * Shows the cart rows that HomeAPI returns for the stored user id in a swipe-menu list, and keeps
 * them in mcs, which every handler reads. Requests are sent from onCreateView, addGwcRefresh, the
 * swipe delete item, the row quantity callbacks and the clear link. Their replies come back
 * through onSuccess, keyed by the HomeAPI action code, or through onError. After each change a
 * fresh GwcAdapter is built over mcs. Checkout copies the selected rows into jlmcs and starts
 * ConfirmOrder with them.
 */
package com.ym.ymcable.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.leftdelete.swipeview.SwipeMenu;
import com.leftdelete.swipeview.SwipeMenuCreator;
import com.leftdelete.swipeview.SwipeMenuItem;
import com.leftdelete.swipeview.SwipeMenuListView;
import com.lv.refreshview.PullToRefreshLayout;
import com.ym.ymcable.R;
import com.ym.ymcable.activity.ConfirmOrder;
import com.ym.ymcable.adapter.GwcAdapter;
import com.ym.ymcable.bean.ErrorMsg;
import com.ym.ymcable.bean.GwcRslt;
import com.ym.ymcable.bean.GwclistRslt;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.net.ApiAsyncTask;
import com.ym.ymcable.net.HomeAPI;
import com.ym.ymcable.popview.SinglePop;
import com.ym.ymcable.tools.Tools;
import com.ym.ymcable.utils.SharePreferenceUtil;
import com.ym.ymcable.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ThirdViewFragment extends Fragment implements View.OnClickListener,
		ApiAsyncTask.ApiRequestListener {

	private SwipeMenuListView lv_gwc;
	/**
	 * Holds the instance from the most recent onCreateView, so it is replaced each time the view
	 * is recreated.
	 */
	public static ThirdViewFragment thirdcon;

	private List<GwcRslt> adpmcs;
	private GwcAdapter gwcadp;

	/**
	 * Select-all toggle: 0 means the next tap on gwcqxicon marks every row, and 1 means it unmarks
	 * them. It is reset to 0 when a single row is toggled, when the list is reloaded and when the
	 * cart is cleared.
	 */
	private int qxnum = 0;

	private TextView qkgwcText, gwcmoneytxt, gwcjstxt;
	private ImageView gwcqxicon;
	private SinglePop sgpop;
	/**
	 * jlpos and jlnum hold the row and target quantity of the pending add or subtract request, so
	 * that cases ACTION_GET_GWCNUMJIA and ACTION_GET_GWCNUMJIAN in onSuccess can apply them when
	 * the reply arrives.
	 */
	private int jlpos, jlnum, jlonlyscpos;
	private LinearLayout gwcnull;
	private RelativeLayout gwcnonull;
	/**
	 * Rows currently shown and the list handed to every new GwcAdapter. Positions from the adapter
	 * callbacks and the swipe menu index into it.
	 */
	private List<GwcRslt> mcs = new ArrayList<GwcRslt>();
	/**
	 * Rows sent to checkout, refilled on each checkout tap; it goes into the Intent as a
	 * Serializable, which the ArrayList allows.
	 */
	private List<GwcRslt> jlmcs = new ArrayList<GwcRslt>();
	/**
	 * Progress dialog of the latest delete, clear or quantity request; the matching onSuccess case
	 * dismisses it.
	 */
	private ProgressDialog dialogxgxm;

	private SharePreferenceUtil spf;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.main_sanye, container, false);
		thirdcon = this;
		// Every HomeAPI request in this class takes its user id from this store.
		spf = new SharePreferenceUtil(getActivity(), Constants.SAVE_USER);
		initData(rootView);
		if (Utils.isNetworkAvailable(getActivity())) {
			Log.v("cp", "购物车列表+" + spf.getUserId());
			HomeAPI.getGwclist(getActivity().getApplicationContext(), this,
					spf.getUserId());
		} else {
			Toast.makeText(getActivity(), "请检查网络！", Toast.LENGTH_SHORT).show();
		}

		return rootView;
	}

	public void initData(View view) {
		gwcnull = (LinearLayout) view.findViewById(R.id.gwcnull);
		gwcnonull = (RelativeLayout) view.findViewById(R.id.gwcnonull);
		// The empty view is shown and the clear link is hidden until a non-empty list arrives in
		// onSuccess case ACTION_GET_GWCLV.
		gwcnull.setVisibility(View.VISIBLE);
		gwcnonull.setVisibility(View.GONE);
		qkgwcText = (TextView) view.findViewById(R.id.qkgwcText);
		qkgwcText.setVisibility(View.GONE);
		qkgwcText.setOnClickListener(this);
		gwcqxicon = (ImageView) view.findViewById(R.id.gwcqxicon);
		gwcqxicon.setOnClickListener(this);
		gwcmoneytxt = (TextView) view.findViewById(R.id.gwcmoneytxt);
		gwcjstxt = (TextView) view.findViewById(R.id.gwcjstxt);
		gwcjstxt.setOnClickListener(this);

		// Each row gets exactly one menu item, so the click listener only has to handle index 0,
		// which is delete.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {

				SwipeMenuItem deleteitem = new SwipeMenuItem(getActivity());

				deleteitem.setBackground(new ColorDrawable(getResources()
						.getColor(R.color.colororange)));

				deleteitem.setWidth(Tools.dip2px(getActivity(), 90));

				deleteitem.setTitle("删除");

				deleteitem.setTitleSize(18);

				deleteitem.setTitleColor(Color.WHITE);

				menu.addMenuItem(deleteitem);

			}
		};

		lv_gwc = (SwipeMenuListView) view.findViewById(R.id.lv_gwc);

		lv_gwc.setMenuCreator(creator);

		lv_gwc.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {

				switch (index) {
				case 0:

					// Only the row's gwc id is sent; on success the whole list is fetched again
					// rather than removing the row from mcs.
					jlonlyscpos = position;
					if (Utils.isNetworkAvailable(getActivity())) {
						dialogxgxm = ProgressDialog.show(getActivity(), "",
								"正在删除");
						HomeAPI.getGwcOnlyDelete(getActivity()
								.getApplicationContext(),
								ThirdViewFragment.this, mcs.get(position)
										.getGwcid(), spf.getUserId());
					} else {
						Toast.makeText(getActivity(), "请检查网络！",
								Toast.LENGTH_SHORT).show();
					}
					break;
				}
				return false;
			}
		});

		lv_gwc.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 滚动停止时保存位置
					mPosition = lv_gwc.getFirstVisiblePosition();
					View v = lv_gwc.getChildAt(0);
					mPositionTop = (v == null) ? 0 : v.getTop();
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

	}

	/**
	 * Scroll position saved by the idle handler in initData.
	 */
	private int mPosition = 0;
	private int mPositionTop = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qkgwcText:
			// With no rows loaded, no request is sent and only the already-cleared toast shows.
			if (mcs.size() > 0) {
				if (Utils.isNetworkAvailable(getActivity())) {
					dialogxgxm = ProgressDialog.show(getActivity(), "", "清空中");
					HomeAPI.getGwcDelete(getActivity().getApplicationContext(),
							this, spf.getUserId());
				} else {
					Toast.makeText(getActivity(), "请检查网络！", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(getActivity(), "已清空！", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.gwcqxicon:
			if (mcs.size() > 0) {
				// Each tap sets the selection flag on every row and rebuilds the adapter (mode 1
				// to select, mode 0 to clear), then flips qxnum.
				switch (qxnum) {
				case 0:// 全选
					gwcqxicon.setSelected(true);
					for (int i = 0; i < mcs.size(); i++) {
						mcs.get(i).setXzm(1);
					}
					gwcadp = new GwcAdapter(getActivity(), mcs, gwcmoneytxt, 1);
					gwcadp.setNumTouches(numinterface);
					lv_gwc.setAdapter(gwcadp);
					qxnum = 1;
					break;
				case 1:
					gwcqxicon.setSelected(false);
					for (int i = 0; i < mcs.size(); i++) {
						mcs.get(i).setXzm(0);
					}
					gwcadp = new GwcAdapter(getActivity(), mcs, gwcmoneytxt, 0);
					gwcadp.setNumTouches(numinterface);
					lv_gwc.setAdapter(gwcadp);
					qxnum = 0;
					break;
				default:
					break;
				}
			} else {
				Toast.makeText(getActivity(), "没有产品!", Toast.LENGTH_SHORT)
						.show();
			}

			break;
		case R.id.gwcjstxt:// 去结算
			// The total is read back from the text the adapter writes into gwcmoneytxt, so that
			// text must parse as a float. A total of 0 shows the prompt instead of opening
			// checkout.
			float hjprice = Float.parseFloat(gwcmoneytxt.getText().toString());
			Log.v("合计价格", "=" + hjprice);
			if (hjprice > 0) {
				if (jlmcs != null) {
					jlmcs.clear();
				}
				// Only rows that are selected (xzm not 0) and whose quantity is not "0" are sent.
				// For example, three selected rows with quantities "2", "0" and "1" yield two
				// checkout rows.
				for (int i = 0; i < mcs.size(); i++) {
					if (!"0".equals(mcs.get(i).getCpnum())
							&& mcs.get(i).getXzm() != 0) {
						jlmcs.add(mcs.get(i));
					}
				}
				Intent intentqrdd = new Intent(getActivity(),
						ConfirmOrder.class);
				// The total travels as a string extra, for example "12.5", next to the row list
				// under "gwcObj".
				intentqrdd.putExtra("hejimoney", "" + hjprice);
				Bundle bundle = new Bundle();
				bundle.putSerializable("gwcObj", (Serializable) jlmcs);
				intentqrdd.putExtras(bundle);
				startActivity(intentqrdd);
			} else {
				Toast.makeText(getActivity(), "请选择产品!", Toast.LENGTH_SHORT).show();
			}

			break;

		default:
			break;
		}
	}

	// 点击数量
	GwcAdapter.NumTouches numinterface = new GwcAdapter.NumTouches() {

		@Override
		public void sendnum(int pos, int jstype, String gwcid, String num) {
			// The row index and new quantity are stored before the request because the reply holds
			// only an error code. For example, num "3" with jstype 1 gives jlnum 4, which the
			// ACTION_GET_GWCNUMJIA case writes into the row. Both directions send the step value 1
			// with the gwc id.
			jlpos = pos;
			jlnum = Integer.parseInt(num);
			switch (jstype) {
			case 0:// 减
				// A row already at 0 sends no request.
				if (jlnum > 0) {
					jlnum--;
					if (Utils.isNetworkAvailable(getActivity())) {
						dialogxgxm = ProgressDialog.show(getActivity(), "",
								"加载中");
						HomeAPI.getGwcnumjian(getActivity()
								.getApplicationContext(),
								ThirdViewFragment.this, gwcid, 1,
								spf.getUserId());
					} else {
						Toast.makeText(getActivity(), "请检查网络！",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// The row text is left as it is; only a successful reply (case
					// ACTION_GET_GWCNUMJIAN) writes jlnum back.
					jlnum = 0;
				}

				break;
			case 1:// 加
				jlnum++;
				if (Utils.isNetworkAvailable(getActivity())) {
					dialogxgxm = ProgressDialog.show(getActivity(), "", "加载中");
					HomeAPI.getGwcnumjia(getActivity()
							.getApplicationContext(), ThirdViewFragment.this,
							gwcid, 1, spf.getUserId());
				} else {
					Toast.makeText(getActivity(), "请检查网络！", Toast.LENGTH_SHORT)
							.show();
				}
				break;

			}
		}

		// 点击选择框
		@Override
		public void sendxzm(int pos, int xzm) {
			Log.e("选择图片", "=" + xzm);
			// Toggling one row cancels select-all, so the icon and qxnum go back to the unselected
			// state. The rebuilt adapter then scrolls back to the saved position.
			gwcqxicon.setSelected(false);
			qxnum = 0;
			mcs.get(pos).setXzm(xzm);
			gwcadp = new GwcAdapter(getActivity(), mcs, gwcmoneytxt, 2);
			gwcadp.setNumTouches(numinterface);
			lv_gwc.setAdapter(gwcadp);
			lv_gwc.setSelectionFromTop(mPosition, mPositionTop);
		}

	};

	// 刷新购物车
	public void addGwcRefresh() {
		// Sends the same list request as onCreateView; the reply is handled by case
		// ACTION_GET_GWCLV.
		if (Utils.isNetworkAvailable(getActivity())) {
			Log.v("刷新", "购物车列表");
			HomeAPI.getGwclist(getActivity().getApplicationContext(), this,
					spf.getUserId());
		} else {
			Toast.makeText(getActivity(), "请检查网络！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case HomeAPI.ACTION_GET_GWCLV:// 购物车列表
			// HomeAPI.isClsgwc decides whether obj is read as a GwclistRslt or as an ErrorMsg, so
			// the casts in both branches depend on that flag.
			if (HomeAPI.isClsgwc == 0) {
				Log.v("购物车", "121212");
				GwclistRslt gwclv = (GwclistRslt) obj;
				// The list is rebuilt from scratch on every reload, and every row starts
				// unselected, so the select-all state is reset too.
				gwcqxicon.setSelected(false);
				qxnum = 0;
				if (mcs.size() > 0) {
					mcs.clear();
				}

				if (gwclv.getMsg().size() > 0) {
					gwcnull.setVisibility(View.GONE);
					gwcnonull.setVisibility(View.VISIBLE);
					qkgwcText.setVisibility(View.VISIBLE);
				} else {
					gwcnull.setVisibility(View.VISIBLE);
					gwcnonull.setVisibility(View.GONE);
					qkgwcText.setVisibility(View.GONE);
				}

				// Each server row is copied into a new GwcRslt; stock and price become strings by
				// concatenation, and selection starts at 0.
				for (int i = 0; i < gwclv.getMsg().size(); i++) {
					GwcRslt gwrst = new GwcRslt();
					gwrst.setCpid(gwclv.getMsg().get(i).getChanpin_id());
					gwrst.setGwcid(gwclv.getMsg().get(i).getGouwuche_id());
					gwrst.setCpname(gwclv.getMsg().get(i).getMingcheng());
					gwrst.setCpkc("" + gwclv.getMsg().get(i).getKucun());
					gwrst.setCpnum(gwclv.getMsg().get(i).getShuliang());
					gwrst.setPrice("" + gwclv.getMsg().get(i).getJiage());
					gwrst.setColor(gwclv.getMsg().get(i).getYanse());
					gwrst.setYanse_id(gwclv.getMsg().get(i).getYanse_id());
					gwrst.setTpic(gwclv.getMsg().get(i).getTupian());
					gwrst.setXzm(0);
					mcs.add(gwrst);
				}

				gwcadp = new GwcAdapter(getActivity(), mcs, gwcmoneytxt, 0);
				gwcadp.setNumTouches(numinterface);
				lv_gwc.setAdapter(gwcadp);
				// Restores the saved first visible row but with top offset 0, unlike the other
				// rebuilds, which also reuse mPositionTop.
				lv_gwc.setSelectionFromTop(mPosition, 0);

			} else {
				Log.v("购物车", "343434");
				ErrorMsg ermsg = (ErrorMsg) obj;
				Toast.makeText(getActivity(), ermsg.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case HomeAPI.ACTION_GET_GWCNUMJIA:// 购物车加
			dialogxgxm.dismiss();
			ErrorMsg ermsgjia = (ErrorMsg) obj;
			if (ermsgjia.getErrcode() == 0) {
				// jlpos and jlnum come from the latest sendnum call, and the row keeps its old
				// quantity if errcode is not 0.
				mcs.get(jlpos).setCpnum("" + jlnum);
				gwcadp = new GwcAdapter(getActivity(), mcs, gwcmoneytxt, 2);
				gwcadp.setNumTouches(numinterface);
				lv_gwc.setAdapter(gwcadp);
				lv_gwc.setSelectionFromTop(mPosition, mPositionTop);
			} else {
				Toast.makeText(getActivity(), ermsgjia.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case HomeAPI.ACTION_GET_GWCNUMJIAN:// 购物车减
			dialogxgxm.dismiss();
			ErrorMsg ermsgjian = (ErrorMsg) obj;
			if (ermsgjian.getErrcode() == 0) {
				// Same as the add case: only a zero errcode writes the decremented quantity into
				// the row.
				mcs.get(jlpos).setCpnum("" + jlnum);
				gwcadp = new GwcAdapter(getActivity(), mcs, gwcmoneytxt, 2);
				gwcadp.setNumTouches(numinterface);
				lv_gwc.setAdapter(gwcadp);
				lv_gwc.setSelectionFromTop(mPosition, mPositionTop);
			} else {
				Toast.makeText(getActivity(), ermsgjian.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
			break;

		case HomeAPI.ACTION_GET_GWCDELETE:// 购物车清空购物车
			dialogxgxm.dismiss();
			ErrorMsg ermsgqk = (ErrorMsg) obj;
			if (ermsgqk.getErrcode() == 0) {
				// The local rows, the select-all state and the visible panels are all reset to the
				// empty cart without asking the server for the list again.
				mcs.clear();
				gwcadp = new GwcAdapter(getActivity(), mcs, gwcmoneytxt, 0);
				gwcadp.setNumTouches(numinterface);
				lv_gwc.setAdapter(gwcadp);
				gwcqxicon.setSelected(false);
				qxnum = 0;
				// The confirmation popup is centred on the R.id.gwcall view of the hosting
				// activity and is created with 1000L as its duration argument.
				sgpop = new SinglePop(getActivity(), "清空成功！", 1000L);
				sgpop.showAtLocation((View) getActivity().findViewById(R.id.gwcall),
						Gravity.CENTER, 0, 0);
				gwcnull.setVisibility(View.VISIBLE);
				gwcnonull.setVisibility(View.GONE);
				qkgwcText.setVisibility(View.GONE);
			} else {
				Toast.makeText(getActivity(), ermsgqk.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case HomeAPI.ACTION_GET_GWCONLYDELETE:// 购物车单个删除
			dialogxgxm.dismiss();
			ErrorMsg ermsgddsc = (ErrorMsg) obj;
			// After a single delete succeeds, the full list is requested again, and its reply goes
			// through case ACTION_GET_GWCLV, which rebuilds mcs.
			if (ermsgddsc.getErrcode() == 0) {
				if (Utils.isNetworkAvailable(getActivity())) {
					HomeAPI.getGwclist(getActivity().getApplicationContext(),
							this, spf.getUserId());
				} else {
					Toast.makeText(getActivity(), "请检查网络！", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(getActivity(), ermsgddsc.getMsg(),
						Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		// the cart list request runs without a progress dialog
		if (dialogxgxm != null) {
			dialogxgxm.dismiss();
		}
	}

	/**
	 * Both callbacks only tell the layout they are finished 3000 ms later, through a Handler;
	 * neither sends a request or changes mcs.
	 */
	private class MyListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			Log.e("下拉中", "1");
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件刷新完毕了哦！
					pullToRefreshLayout.refreshFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 3000);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			Log.e("上拉中", "序号=1");
			// 加载操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件加载完毕了哦！
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 3000);
		}
	}

	/**
	 * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
	 * creates the fragment. For what 1 it calls notifyDataSetChanged on gwcadp, which must already
	 * have been assigned by then.
	 */
	private Handler djshandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 主线程
				Log.v("zxc", "主线程");
				gwcadp.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}

	};

}
