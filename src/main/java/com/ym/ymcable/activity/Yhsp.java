/*
 * Shows a searchable, pageable expandable list of user records and lets each row submit edits or
 * be deleted. All of this goes through asynchronous HomeAPI calls whose results come back to
 * onSuccess or onError, keyed by an action constant. Startup first fetches every area and builds
 * index-aligned province code and name lists plus a province-to-city map. Only after that does it
 * request page 0 of the user list, so the adapter is always built with filled area data.
 * Pull-to-refresh and load more set issxin before their request, so the shared result handler
 * knows whether to replace or append rows. Successful edits and deletes trigger a fresh page-0
 * reload that reuses the search text in ssnr.
 */
package com.ym.ymcable.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.lv.refreshview.PullToRefreshLayout;
import com.ym.ymcable.R;
import com.ym.ymcable.adapter.YhspExpAdp;
import com.ym.ymcable.bean.AllShengShiRslt;
import com.ym.ymcable.bean.AllShengShiRslt1;
import com.ym.ymcable.bean.ErrorMsg;
import com.ym.ymcable.bean.ShengRst;
import com.ym.ymcable.bean.YhspRslt;
import com.ym.ymcable.bean.YhspRslt1;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.net.ApiAsyncTask;
import com.ym.ymcable.net.HomeAPI;
import com.ym.ymcable.utils.SharePreferenceUtil;
import com.ym.ymcable.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Yhsp extends Activity implements View.OnClickListener, ApiAsyncTask.ApiRequestListener {
	private ImageView yhspback;
	private EditText yhsstext;
	private Button yhsearch_btn;
	private ImageView ddssclose;
	private PullToRefreshLayout yhsppullrelyt;
	private ExpandableListView myuserlv;
	private int isssuser = 0;

	/**
	 * The last searched text, sent with every list request, including refresh and load more, so a
	 * pull keeps the current filter.
	 */
	private String ssnr = "";
	private ProgressDialog dialogxgxm;
	private SharePreferenceUtil spf;
	private InputMethodManager immrjp;
	/**
	 * Set back to 1 after each page-0 reload. onLoadMore increments it before sending, and it is
	 * stepped back when that attempt yields nothing.
	 */
	private int slyenum = 1;// 拉取数据的页号
	/**
	 * Holds the list instance the current adapter was built with. A full reload replaces the
	 * reference with the result's list, while load more appends into the existing instance.
	 */
	private List<YhspRslt1> jlyhspmList = new ArrayList<YhspRslt1>();
	private String jlscuid;

	private List<String> mListuser = new ArrayList<String>();
	final HashMap<String, List<String>> itemData = new HashMap<String, List<String>>();
	private List<String> mListcs = new ArrayList<String>();

	private YhspExpAdp myexplvadp;
	
	private ArrayList<ShengRst> sp_allsheng = new ArrayList<ShengRst>();// china省信息
	/**
	 * sp_allcrshengcode and sp_allcrsheng are appended together in one loop, so index i in both
	 * names the same province, and sp_allcr maps that province's code to its cities.
	 */
	private List<String> sp_allcrshengcode = new ArrayList<String>();// china省编号
	private List<String> sp_allcrsheng = new ArrayList<String>();// china省名
	private ArrayList<ShengRst> sp_shivalue = new ArrayList<ShengRst>();// china市名信息
	private HashMap<String, List<ShengRst>> sp_allcr = new HashMap<String, List<ShengRst>>();// china市信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_yhsp);
		// spf must exist before any request, because every user-list call reads the user id and
		// area id from it.
		spf = new SharePreferenceUtil(getApplicationContext(), Constants.SAVE_USER);
		initObject();
		immrjp = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (Utils.isNetworkAvailable(Yhsp.this)) {
			dialogxgxm = ProgressDialog.show(Yhsp.this, "", "加载中");
			// Only the area list is requested here. Its success handler then issues the first
			// user-list request, and this progress dialog stays up until that list result
			// dismisses it. Offline, nothing is requested and the list stays empty until a pull.
			HomeAPI.getAlldq(getApplicationContext(), Yhsp.this);
		} else {
			Toast.makeText(Yhsp.this, "请检查网络！", Toast.LENGTH_SHORT).show();
		}

	}

	private void initObject() {
		yhspback = (ImageView) findViewById(R.id.yhspback);
		yhspback.setOnClickListener(this);

		yhsstext = (EditText) findViewById(R.id.yhsstext);
		yhsearch_btn = (Button) findViewById(R.id.yhsearch_btn);
		yhsearch_btn.setOnClickListener(this);

		ddssclose = (ImageView) findViewById(R.id.ddssclose);
		ddssclose.setOnClickListener(this);
		yhsstext.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// The text is trimmed first, so whitespace-only input keeps the clear button
				// hidden.
				if (!TextUtils.isEmpty(s.toString().trim())) {
					ddssclose.setVisibility(View.VISIBLE);
				} else {
					ddssclose.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});

		yhsppullrelyt = (PullToRefreshLayout) findViewById(R.id.refresh_viewyhsp);
		yhsppullrelyt.setOnRefreshListener(new MyListeneryhsp());

		myuserlv = (ExpandableListView) findViewById(R.id.myuserlv);
		// Passing null removes the default expand/collapse arrow drawn beside each group.
		myuserlv.setGroupIndicator(null);

		// itemData gets this single placeholder entry before any adapter exists, and every adapter
		// built later receives this same map.
		mListcs.add("aaa 0");
		itemData.put("a1", mListcs);
		myuserlv.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
			}
		});
		myuserlv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yhspback:
			finish();
			break;

		case R.id.ddssclose:
			// 清除搜索
			yhsstext.setText("");
			ddssclose.setVisibility(View.GONE);
			break;

		case R.id.yhsearch_btn:
			// ssnr is overwritten even when the trimmed text is empty, so after an empty search
			// attempt the next refresh or load more fetches without a filter.
			ssnr = yhsstext.getText().toString().trim();// 搜索内容
			if (TextUtils.isEmpty(ssnr)) {
				Toast.makeText(Yhsp.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
			} else {
				immrjp.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);// 隐藏软键盘
				if (Utils.isNetworkAvailable(Yhsp.this)) {
					isssuser = 1;
					dialogxgxm = ProgressDialog.show(Yhsp.this, "", "搜索中");
					// Page 0 is requested and issxin is left untouched. With issxin at 0, the
					// result replaces the rows and dismisses this dialog.
					HomeAPI.getUserSp(getApplicationContext(), Yhsp.this, spf.getUserId(), spf.getAreaId(), 0, ssnr);
				}
				break;
			}

		default:
			break;
		}

	}

	/**
	 * ***************************虚拟键盘事件*******************************
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// finish is called, and the event is still passed on to super.onKeyDown.
		case KeyEvent.KEYCODE_BACK:// 返回
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * This decides how a list result finishes. At 0 the progress dialog is dismissed, at 1
	 * refreshFinish runs, and at 2 loadmoreFinish runs. At 0 and 1 the page resets to 1.
	 */
	private int issxin = 0;// 0 无刷新动作 1 刷新动作 2 加载

	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case HomeAPI.ACTION_GET_USERSP: {
			// When HomeAPI.isCls is 0 the result is cast to YhspRslt; otherwise it is cast to
			// ErrorMsg and only its message is shown.
			if (HomeAPI.isCls == 0) {
				YhspRslt yhsprslt = (YhspRslt) obj;
				if (issxin == 0) {
					if (yhsprslt.getMsg().size() > 0) {
						// The old instance is emptied before the reference moves to the reply's
						// list, so the adapter that held it no longer shows those rows.
						if (jlyhspmList.size() > 0) {
                            jlyhspmList.clear();
                        }
						jlyhspmList = yhsprslt.getMsg();
						// Every full reload builds a fresh adapter, handing it the area data built
						// under ACTION_GET_ALLDQ and changezlitfe as the row callback.
						myexplvadp = new YhspExpAdp(Yhsp.this, spf.getJibie(), jlyhspmList, itemData, sp_allcrshengcode, sp_allcrsheng, sp_allcr, myuserlv);
						myexplvadp.setonTouchchangezl(changezlitfe);
						myuserlv.setAdapter(myexplvadp);
					} else {
						// An empty reply empties the shown list in place and notifies the existing
						// adapter, if one was built, so the screen shows no rows.
						jlyhspmList.clear();
						if (myexplvadp != null) {
							myexplvadp.notifyDataSetChanged();
						}
						Toast.makeText(Yhsp.this, "暂无信息！", Toast.LENGTH_SHORT).show();
					}
				} else if (issxin == 1) {
					// A refresh replaces the rows exactly as a plain load does; only the finishing
					// step below differs.
					if (yhsprslt.getMsg().size() > 0) {
						if (jlyhspmList.size() > 0) {
                            jlyhspmList.clear();
                        }
						jlyhspmList = yhsprslt.getMsg();
						myexplvadp = new YhspExpAdp(Yhsp.this, spf.getJibie(), jlyhspmList, itemData, sp_allcrshengcode, sp_allcrsheng, sp_allcr, myuserlv);
						myexplvadp.setonTouchchangezl(changezlitfe);
						myuserlv.setAdapter(myexplvadp);
					} else {
						jlyhspmList.clear();
						if (myexplvadp != null) {
							myexplvadp.notifyDataSetChanged();
						}
						Toast.makeText(Yhsp.this, "暂无信息！", Toast.LENGTH_SHORT).show();
					}
				} else if (issxin == 2) {
					if (yhsprslt.getMsg().size() > 0) {
						// This appends into the same list instance the current adapter was built
						// with, so notifyDataSetChanged shows the new rows without building a new
						// adapter, unless no page came before.
						jlyhspmList.addAll(yhsprslt.getMsg());
						if (myexplvadp == null) {
							myexplvadp = new YhspExpAdp(Yhsp.this, spf.getJibie(), jlyhspmList, itemData, sp_allcrshengcode, sp_allcrsheng, sp_allcr, myuserlv);
							myexplvadp.setonTouchchangezl(changezlitfe);
							myuserlv.setAdapter(myexplvadp);
						}
						myexplvadp.notifyDataSetChanged();
					} else {
						slyenum--;
						Toast.makeText(Yhsp.this, "暂无信息！", Toast.LENGTH_SHORT).show();
					}
				}
				// issxin is reset here, so the next reply, such as a search result, is handled as
				// a plain load.
				if (issxin == 1) {
					issxin = 0;
					slyenum = 1;
					// The finish call is posted through a Handler bound to the calling thread's
					// looper and runs about 10 ms later, not inline.
					Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							yhsppullrelyt.refreshFinish(0);
						}
					};
					handler.sendEmptyMessageDelayed(0, 10);
				} else if (issxin == 2) {
					issxin = 0;
					Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							yhsppullrelyt.loadmoreFinish(0);
						}
					};
					handler.sendEmptyMessageDelayed(0, 10);
				} else {
					// Only the non-pull path showed a progress dialog, so only that path dismisses
					// one. It loaded page 0, so paging restarts too.
					slyenum = 1;
					dialogxgxm.dismiss();
				}
			} else {// 错误提示
				// On an error reply the rows are left unchanged; only the pull state or the dialog
				// is closed.
				ErrorMsg ermsg = (ErrorMsg) obj;
				Toast.makeText(Yhsp.this, ermsg.getMsg(), Toast.LENGTH_SHORT).show();
				if (issxin == 1) {
					issxin = 0;
					slyenum = 1;
					Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							yhsppullrelyt.refreshFinish(0);
						}
					};
					handler.sendEmptyMessageDelayed(0, 10);
				} else if (issxin == 2) {
					issxin = 0;
					Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							yhsppullrelyt.loadmoreFinish(0);
						}
					};
					handler.sendEmptyMessageDelayed(0, 10);
				} else {
					// Unlike the success path, slyenum is not reset to 1 here.
					dialogxgxm.dismiss();
				}
			}
		}
			break;

		// This is the reply to an edit sent from sendChangeinfo. Its message is shown whatever the
		// error code.
		case HomeAPI.ACTION_GET_SPTJINFO: {
			ErrorMsg ermsg = (ErrorMsg) obj;
			Toast.makeText(Yhsp.this, ermsg.getMsg(), Toast.LENGTH_SHORT).show();
			if (ermsg.getErrcode() == 0) {
				if (Utils.isNetworkAvailable(Yhsp.this)) {
					isssuser = 0;
					// The "处理中" dialog stays up; the page-0 reply dismisses it through the issxin
					// 0 path.
					HomeAPI.getUserSp(getApplicationContext(), Yhsp.this, spf.getUserId(), spf.getAreaId(), 0, ssnr);
				} else {
					dialogxgxm.dismiss();
					Toast.makeText(Yhsp.this, "请检查网络！", Toast.LENGTH_SHORT).show();
				}
			} else {
				dialogxgxm.dismiss();
			}
		}
			break;

		case HomeAPI.ACTION_GET_ALLDQ:// 所有省市区县信息
			Log.e("syss", "1111");
			AllShengShiRslt allarea = (AllShengShiRslt) obj;
			List<String> allskey = new ArrayList<String>();
			// Keys are copied into a list first, and each record is then looked up again by key.
			// Order follows the map's own iteration order.
			Iterator<Map.Entry<String, AllShengShiRslt1>> itallarea = allarea.getMsg().entrySet().iterator();
			while (itallarea.hasNext()) {
				Map.Entry<String, AllShengShiRslt1> entry = itallarea.next();
				allskey.add(entry.getKey().toString());
			}
			for (int i = 0; i < allskey.size(); i++) {
				// Level "1" records become provinces and level "2" records become cities carrying
				// their parent code. Any other level is ignored.
				if ("1".equals(allarea.getMsg().get(allskey.get(i)).getArea_level())) {// 省
					ShengRst srst = new ShengRst();
					srst.setSid(allarea.getMsg().get(allskey.get(i)).getArea_code());
					srst.setSname(allarea.getMsg().get(allskey.get(i)).getArea_name());
					sp_allsheng.add(srst);
				} else if ("2".equals(allarea.getMsg().get(allskey.get(i)).getArea_level())) {// 市
					ShengRst srst = new ShengRst();
					srst.setSid(allarea.getMsg().get(allskey.get(i)).getArea_code());
					srst.setSname(allarea.getMsg().get(allskey.get(i)).getArea_name());
					srst.setSparentid(allarea.getMsg().get(allskey.get(i)).getArea_parent_code());
					sp_shivalue.add(srst);
				}
			}
			// For each province, the cities whose parent code equals its code are gathered.
			// Example: province P and two cities with parent P give sp_allcr.get(P) a two-element
			// list, and a province with no matching city maps to an empty list.
			for (int i = 0; i < sp_allsheng.size(); i++) {
				ArrayList<ShengRst> sp_shijh = new ArrayList<ShengRst>();
				for (int j = 0; j < sp_shivalue.size(); j++) {
					if (sp_shivalue.get(j).getSparentid().equals(sp_allsheng.get(i).getSid())) {
						sp_shijh.add(sp_shivalue.get(j));
					}
				}
				sp_allcrshengcode.add(sp_allsheng.get(i).getSid());// 省编号
				sp_allcrsheng.add(sp_allsheng.get(i).getSname());// 省名
				sp_allcr.put(sp_allsheng.get(i).getSid(), sp_shijh);// 市信息
			}

			// Only after the area lists are filled is the first user list requested, so the
			// adapter built from its reply sees them.
			if (Utils.isNetworkAvailable(Yhsp.this)) {
				isssuser = 0;
				HomeAPI.getUserSp(getApplicationContext(), Yhsp.this, spf.getUserId(), spf.getAreaId(), 0, ssnr);
			} else {
				dialogxgxm.dismiss();
				Toast.makeText(Yhsp.this, "请检查网络！", Toast.LENGTH_SHORT).show();
			}
			break;

		// A successful delete reloads page 0 with the same search text. A failed one only
		// dismisses the "删除中" dialog.
		case HomeAPI.ACTION_GET_SPSC:// 删除某用户的结果
			ErrorMsg ermsgsc = (ErrorMsg) obj;
			Toast.makeText(Yhsp.this, ermsgsc.getMsg(), Toast.LENGTH_SHORT).show();
			if (ermsgsc.getErrcode() == 0) {
				if (Utils.isNetworkAvailable(Yhsp.this)) {
					isssuser = 0;
					HomeAPI.getUserSp(getApplicationContext(), Yhsp.this, spf.getUserId(), spf.getAreaId(), 0, ssnr);
				} else {
					dialogxgxm.dismiss();
					Toast.makeText(Yhsp.this, "请检查网络！", Toast.LENGTH_SHORT).show();
				}
			} else {
				dialogxgxm.dismiss();
			}
			break;
		}
	}

	/**
	 * The adapter calls back through this object for row edits and deletes, and both results
	 * return to onSuccess.
	 */
	YhspExpAdp.onTouchchangezl changezlitfe = new YhspExpAdp.onTouchchangezl() {
		@Override
		public void sendChangeinfo(int pos, String uid, String areaid, String phonenum, String jibie, String zsname) {
			Log.d("areaid", "=" + areaid);
			Log.e("jibie", "=" + jibie);
			// Fields are checked in a fixed order: account, name, level, area. Only the first
			// empty one is reported, and no request is sent.
			if (TextUtils.isEmpty(phonenum)) {
				Toast.makeText(Yhsp.this, "请填写帐号！", Toast.LENGTH_SHORT).show();
			} else {
				if (TextUtils.isEmpty(zsname)) {
					Toast.makeText(Yhsp.this, "请填写用户名！", Toast.LENGTH_SHORT).show();
				} else {
					if (TextUtils.isEmpty(jibie)) {
						Toast.makeText(Yhsp.this, "请填写申请级别！", Toast.LENGTH_SHORT).show();
					} else {
						if (TextUtils.isEmpty(areaid)) {
							Toast.makeText(Yhsp.this, "请填写申请地区！", Toast.LENGTH_SHORT).show();
						} else {
							if (Utils.isNetworkAvailable(Yhsp.this)) {
								dialogxgxm = ProgressDialog.show(Yhsp.this, "", "处理中");
								// jibie must parse as an int, since Integer.parseInt throws on any
								// other text.
								HomeAPI.getSptCommitInfo(getApplicationContext(), Yhsp.this, uid, areaid, phonenum, Integer.parseInt(jibie), zsname);
							} else {
								Toast.makeText(Yhsp.this, "请检查网络！", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}
		}

		@Override
		@SuppressLint("NewApi")
		public void deletespuser(int pos, String uid) {
			// The uid is kept in a field because the nested confirm listener reads jlscuid, not
			// the parameter.
			jlscuid = uid;
			// setCancelable(false) means back does not dismiss the dialog, and the key listener
			// consumes the search key by returning true.
			new AlertDialog.Builder(Yhsp.this, AlertDialog.THEME_HOLO_LIGHT).setCancelable(false).setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_SEARCH) {// 屏蔽搜索键
						return true;
					} else {
						return false;
					}
				}
			}).setTitle("提示").setMessage("您确定要删除此用户？").setPositiveButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.cancel();
				}
			}).setNegativeButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					// A second, identically built confirmation must also be accepted before
					// anything is sent.
					new AlertDialog.Builder(Yhsp.this, AlertDialog.THEME_HOLO_LIGHT).setCancelable(false).setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_SEARCH) {// 屏蔽搜索键
								return true;
							} else {
								return false;
							}
						}
					}).setTitle("提示").setMessage("删除后将不可恢复,确定此操作？").setPositiveButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.cancel();
						}
					}).setNegativeButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							if (Utils.isNetworkAvailable(Yhsp.this)) {
								dialogxgxm = ProgressDialog.show(Yhsp.this, "", "删除中");
								// The delete is sent with the signed-in user's id and the chosen
								// row's uid. Its reply arrives as ACTION_GET_SPSC.
								HomeAPI.getYhSpSc(getApplicationContext(), Yhsp.this, spf.getUserId(), jlscuid);
							} else {
								Toast.makeText(Yhsp.this, "请检查网络！", Toast.LENGTH_SHORT).show();
							}
						}
					}).show();
				}
			}).show();
		}
	};

	/**
	 * Errors dismiss the progress dialog, end a pull, give a failed load more's page back and
	 * reset issxin.
	 */
	@Override
	public void onError(int method, int statusCode) {
		if (dialogxgxm != null) {
			dialogxgxm.dismiss();
		}
		if (issxin == 1) {
			// Passes 1 where the success paths pass 0, and calls the finish directly instead of
			// posting it through a Handler.
			yhsppullrelyt.refreshFinish(1);
		} else if (issxin == 2) {
			slyenum--;
			yhsppullrelyt.loadmoreFinish(1);
		}
		issxin = 0;
	}

	/*********************************************** 下拉刷新 ********************************************************/
	private class MyListeneryhsp implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// issxin is set before the network check and reset to 0 when offline, so a later reply
			// is not mistaken for a refresh.
			issxin = 1;
			if (Utils.isNetworkAvailable(Yhsp.this)) {
				isssuser = 0;
				// Refresh always asks for page 0 with the last search text, and the reply resets
				// slyenum to 1.
				HomeAPI.getUserSp(getApplicationContext(), Yhsp.this, spf.getUserId(), spf.getAreaId(), 0, ssnr);
			} else {
				// 没网络情况
				issxin = 0;
				Toast.makeText(Yhsp.this, "请检查网络！", Toast.LENGTH_SHORT).show();
				Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						pullToRefreshLayout.refreshFinish(0);
					}
				};
				handler.sendEmptyMessageDelayed(0, 10);
			}
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			issxin = 2;
			// The page is advanced before the request and stepped back when offline, in onError or on
			// an empty page, so a failed attempt does not skip a page.
			slyenum++;// 加载页数
			if (Utils.isNetworkAvailable(Yhsp.this)) {
				isssuser = 0;
				// slyenum has already been advanced, so this requests the page after the last one
				// fetched.
				HomeAPI.getUserSp(getApplicationContext(), Yhsp.this, spf.getUserId(), spf.getAreaId(), slyenum, ssnr);
			} else {
				// 没网络情况
				issxin = 0;
				Toast.makeText(Yhsp.this, "请检查网络！", Toast.LENGTH_SHORT).show();
				slyenum--;
				Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						pullToRefreshLayout.loadmoreFinish(0);
					}
				};
				handler.sendEmptyMessageDelayed(0, 10);
			}
		}
	}
}
