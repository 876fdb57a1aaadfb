/*
 * Shows the user's full order list with search, pull-down refresh and paging, and lets each row
 * cancel an order or request a refund. Every list request goes through HomeAPI.getWoDeDanAll with
 * the current search text, and the reply comes back to onSuccess or onError on this activity. The
 * field issxin records which kind of request is pending, so the callback knows whether to replace
 * or append rows and which indicator to stop. slyenum holds the page number. It is advanced before
 * a load-more and rolled back when that page fails or comes back empty. A successful cancel or
 * refund reloads page 1, and the activity keeps itself in MyOrder.orderJL from creation until it
 * closes.
 */
package com.ym.ymcable.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lv.refreshview.PullToRefreshLayout;
import com.ym.ymcable.R;
import com.ym.ymcable.adapter.MyorderQbAdapter;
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

public class AllOrder extends Activity implements View.OnClickListener,ApiAsyncTask.ApiRequestListener{
    private ImageView wdddqbback;
    private LinearLayout wdddqbnolyt;
    private PullToRefreshLayout pullrelyt;
    private ListView myorderqblv;
    /**
     * Pending request mode read by onSuccess and onError: 0 means a first load, search or reload
     * after a row action, 1 means pull-down refresh and 2 means load more. Both handlers leave it
     * at 0 once the reply is handled.
     */
    private int issxin=0;
    /**
     * Page number of the last page requested. It is reset to 1 after any full reload, raised by
     * onLoadMore and lowered again when that page brings no rows or fails.
     */
    private int slyenum = 1;
    private List<String> mListcs = new ArrayList<String>();
    /**
     * Rows behind the adapter. A full load replaces this reference with the server list, while
     * load more appends to it before notifyDataSetChanged.
     */
    List<WdddRslt1> allrsltlv=new ArrayList<WdddRslt1>();
    /**
     * Shown only for mode 0 requests and row actions. Refresh and load more use the pull layout's
     * own indicators, so only the mode 0 path dismisses it.
     */
    private ProgressDialog dialogxgxm;

    private InputMethodManager immrjp;//管理IMM类
    private EditText wqbsstext;//输入框
    private Button wqbss_btn;
    /**
     * Search text sent with every list request, including refresh, paging and reloads after a row
     * action, so they all stay within the current search. It changes only on the search button or
     * the close icon, never while typing.
     */
    private String wqbssnr="";
    private SharePreferenceUtil spf;
    private ImageView wqbssclose;
    private MyorderQbAdapter myorderqbadp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_myorderall);
        // Registers in the shared MyOrder.orderJL list; both exit paths, the back icon and the
        // back key, remove it again.
        MyOrder.orderJL.add(this);
        spf=new SharePreferenceUtil(getApplicationContext(),Constants.SAVE_USER);
        issxin=0;
        slyenum = 1;
        initObject();
        // The first load asks for page 1 with the initial search text and runs in mode 0, so its
        // reply dismisses the dialog.
        if (Utils.isNetworkAvailable(this)) {
            dialogxgxm = ProgressDialog.show(AllOrder.this, "", "加载中");
            HomeAPI.getWoDeDanAll(this, this, spf.getUserId(), 1,wqbssnr);
        } else {
            Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
        }
    }

    private void initObject() {
        wdddqbback = (ImageView) findViewById(R.id.wdddqbback);
        wdddqbback.setOnClickListener(this);
        wdddqbnolyt= (LinearLayout) findViewById(R.id.wdddqbnolyt);
        wdddqbnolyt.setVisibility(View.GONE);

        immrjp=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        wqbsstext= (EditText) findViewById(R.id.wqbsstext);
        wqbss_btn= (Button) findViewById(R.id.wqbss_btn);
        wqbss_btn.setOnClickListener(this);
        wqbssclose= (ImageView) findViewById(R.id.wqbssclose);
        wqbssclose.setOnClickListener(this);
        wqbsstext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The close icon is visible only while the box holds non-blank text.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    wqbssclose.setVisibility(View.VISIBLE);
                } else {
                    wqbssclose.setVisibility(View.GONE);
                }
            }
        });

        pullrelyt = (PullToRefreshLayout) findViewById(R.id.refresh_view3);
        pullrelyt.setOnRefreshListener(new MyListener());

        myorderqblv = (ListView) findViewById(R.id.myorderqblv);
        myorderqblv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wdddqbback:
                MyOrder.orderJL.remove(AllOrder.this);
                finish();
                break;
            case R.id.wqbssclose:
                // Clearing the box and the search text does not reload; the current rows stay
                // until the next search or refresh.
                wqbssnr="";
                wqbsstext.setText("");
                wqbssclose.setVisibility(View.GONE);
                break;
            case R.id.wqbss_btn:
                wqbssnr=wqbsstext.getText().toString().trim();
                immrjp.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), 0);
                Log.v("全部订单搜索","="+wqbssnr);
                if (Utils.isNetworkAvailable(this)) {
                    // Mode 0 makes the reply replace the whole list, reset the page to 1 and
                    // dismiss the dialog.
                    issxin=0;
                    dialogxgxm = ProgressDialog.show(AllOrder.this, "", "加载中");
                    HomeAPI.getWoDeDanAll(this, this, spf.getUserId(), 1,wqbssnr);
                } else {
                    Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key unregisters from MyOrder.orderJL and finishes, the same as the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MyOrder.orderJL.remove(AllOrder.this);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            case HomeAPI.ACTION_GET_WODEDAN://我的订单
                // HomeAPI.isWddd is read as the outcome of the request: 0 shows a no-data notice,
                // 1 treats obj as a WdddRslt and 2 shows obj as text.
                if (HomeAPI.isWddd==0){
                    // For a full load or a refresh with no data, the old rows are cleared so stale
                    // orders do not remain under a new search.
                    if (issxin == 0) {
                        if(myorderqbadp!=null) {
                            myorderqbadp.clear();
                        }
                        Toast.makeText(AllOrder.this, "暂无信息！", Toast.LENGTH_SHORT).show();
                    } else if (issxin == 1){
                        if(myorderqbadp!=null) {
                            myorderqbadp.clear();
                        }
                        Toast.makeText(AllOrder.this, "暂无信息！", Toast.LENGTH_SHORT).show();
                    } else if (issxin == 2){
                        // An empty load-more page is undone: if page 3 comes back empty, slyenum
                        // drops to 2, so the next load-more asks for 3 again.
                        slyenum--;
                        Toast.makeText(AllOrder.this, "暂无更多！", Toast.LENGTH_SHORT).show();
                    }
                }else if (HomeAPI.isWddd==1){
                    WdddRslt wdddrslt=(WdddRslt)obj;
                    // Rows are appended only when loading more onto an existing adapter. Every
                    // other case builds a fresh adapter, which also wires the row callbacks.
                    if (issxin==2 && myorderqbadp!=null) {
                        allrsltlv.addAll(wdddrslt.getMsg());
                        myorderqbadp.notifyDataSetChanged();
                    }else {
                        if (allrsltlv.size() > 0) {
                            allrsltlv.clear();
                        }
                        allrsltlv = wdddrslt.getMsg();
                        myorderqbadp = new MyorderQbAdapter(AllOrder.this, allrsltlv);
                        myorderqbadp.setAllOrderTouches(allorderinterface);
                        myorderqblv.setAdapter(myorderqbadp);
                    }
                }else if (HomeAPI.isWddd==2){
                    Toast.makeText(AllOrder.this, obj.toString(), Toast.LENGTH_SHORT).show();
                }
                // Each pull indicator is stopped with result 0 through a Handler message delayed
                // by 10 ms. A refresh also resets the page to 1, because page 1 has just replaced
                // the list.
                if (issxin == 1) {
                    issxin = 0;
                    slyenum=1;
                    new Handler() {
                        public void handleMessage(Message msg) {
                            pullrelyt.refreshFinish(0);
                        }
                    }.sendEmptyMessageDelayed(0, 10);
                } else if (issxin == 2) {
                    issxin = 0;
                    new Handler() {
                        public void handleMessage(Message msg) {
                            pullrelyt.loadmoreFinish(0);
                        }
                    }.sendEmptyMessageDelayed(0, 10);
                } else {
                    // A mode 0 reply resets paging and closes the dialog opened by the search, the
                    // first load or a row action.
                    slyenum=1;
                    dialogxgxm.dismiss();
                }
                break;
            // Cancel reply: an errcode of 0 reloads page 1 with the current search and leaves the
            // dialog open for that reload's reply to dismiss. Otherwise the dialog closes at once,
            // and the server message is toasted in both cases.
            case HomeAPI.ACTION_GET_QXDD:
                ErrorMsg ermsgqx=(ErrorMsg)obj;
                if (ermsgqx.getErrcode() == 0) {
                    if (Utils.isNetworkAvailable(this)) {
                        HomeAPI.getWoDeDanAll(AllOrder.this, AllOrder.this, spf.getUserId(), 1, wqbssnr);
                    } else {
                        dialogxgxm.dismiss();
                        Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dialogxgxm.dismiss();
                }
                Toast.makeText(this, ermsgqx.getMsg(), Toast.LENGTH_SHORT).show();
                break;
            // Refund reply, handled exactly like a cancel: on success the list is reloaded, and
            // the server message is always shown.
            case HomeAPI.ACTION_GET_ZFBTK:
                ErrorMsg ermsg=(ErrorMsg)obj;
                if (ermsg.getErrcode() == 0) {
                    if (Utils.isNetworkAvailable(this)) {
                        HomeAPI.getWoDeDanAll(AllOrder.this, AllOrder.this, spf.getUserId(), 1, wqbssnr);
                    } else {
                        dialogxgxm.dismiss();
                        Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dialogxgxm.dismiss();
                }
                Toast.makeText(this, ermsg.getMsg(), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        // Errors undo the pending mode: a refresh stops with failure state 1, and a load-more also
        // rolls the page back. Any other request closes the dialog. Timeouts get their own
        // message.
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
        if (statusCode == ApiAsyncTask.TIMEOUT_ERROR) {
            Toast.makeText(this, "网络超时！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "网络异常！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Row action callbacks given to each new adapter. Each opens a dialog and passes num unchanged
     * to the API, and the reply returns to onSuccess.
     */
    private MyorderQbAdapter.AllOrderTouches allorderinterface=new MyorderQbAdapter.AllOrderTouches() {
        @Override
        public void sendnum(int pos, String num) {
            if (Utils.isNetworkAvailable(AllOrder.this)) {
                dialogxgxm = ProgressDialog.show(AllOrder.this, "", "处理中");
                HomeAPI.getZfbTk(AllOrder.this, AllOrder.this, num);
            } else {
                Toast.makeText(AllOrder.this, "请检查网络！", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void sendqxdd(int pos, String num) {
            if (Utils.isNetworkAvailable(AllOrder.this)) {
                dialogxgxm = ProgressDialog.show(AllOrder.this, "", "取消中");
                HomeAPI.getQxdd(AllOrder.this, AllOrder.this, num);
            } else {
                Toast.makeText(AllOrder.this, "请检查网络！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Pull gestures from PullToRefreshLayout. They set the mode before requesting so that
     * onSuccess and onError can finish the right indicator.
     */
    public class MyListener implements PullToRefreshLayout.OnRefreshListener {
        //下拉刷新
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            Log.e("下拉中", "1");
            if (Utils.isNetworkAvailable(AllOrder.this)) {
                // A refresh always asks for page 1; slyenum is reset to 1 only when the reply
                // arrives.
                issxin = 1;
                HomeAPI.getWoDeDanAll(AllOrder.this, AllOrder.this, spf.getUserId(), 1, wqbssnr);
            } else {
                Toast.makeText(AllOrder.this, "请检查网络！", Toast.LENGTH_SHORT).show();
                // When offline, the refresh indicator is still stopped after 10 ms so it does not
                // spin forever.
                new Handler() {
                    public void handleMessage(Message msg) {
                        pullToRefreshLayout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 10);
            }
        }

        //加载更多
        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            issxin = 2;
            // The page advances only when a list is already shown; otherwise it starts at 1. For
            // example, after the first load slyenum is 1, so load more asks for page 2.
            slyenum = myorderqbadp != null ? slyenum + 1 : 1;
            if (Utils.isNetworkAvailable(AllOrder.this)) {
                issxin = 2;
                HomeAPI.getWoDeDanAll(AllOrder.this, AllOrder.this, spf.getUserId(), slyenum, wqbssnr);
            } else {
                Toast.makeText(AllOrder.this, "请检查网络！", Toast.LENGTH_SHORT).show();
                // When offline, the page increment is undone so the next load-more retries the
                // same page.
                slyenum--;
                new Handler() {
                    public void handleMessage(Message msg) {
                        pullToRefreshLayout.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 10);
            }
        }
    }
}
