/*
 * Shows the user's saved delivery addresses in a swipe-to-delete list and lets the user delete
 * one, make one the default, or add a new one through NewAddShdz. Every server call goes through
 * HomeAPI with this activity as listener, and each reply arrives in onSuccess or onError, keyed by
 * the action constant. A successful delete or set-default starts a fresh list fetch, so state
 * settles only after that list reply. Each list load with entries copies its first address into
 * shared preferences, into the static SecondViewFragment labels and into the jldz fields. The istz
 * intent extra decides whether going back, or setting a default, hands that first address back as
 * the activity result.
 */
package com.ym.ymcable.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.leftdelete.swipeview.SwipeMenu;
import com.leftdelete.swipeview.SwipeMenuCreator;
import com.leftdelete.swipeview.SwipeMenuItem;
import com.leftdelete.swipeview.SwipeMenuListView;
import com.lv.refreshview.PullToRefreshLayout;
import com.ym.ymcable.R;
import com.ym.ymcable.adapter.AdressShAdapter;
import com.ym.ymcable.bean.ErrorMsg;
import com.ym.ymcable.bean.ShdzRslt;
import com.ym.ymcable.bean.ShdzRslt1;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.fragment.SecondViewFragment;
import com.ym.ymcable.net.ApiAsyncTask;
import com.ym.ymcable.net.HomeAPI;
import com.ym.ymcable.popview.SinglePop;
import com.ym.ymcable.tools.Tools;
import com.ym.ymcable.utils.SharePreferenceUtil;
import com.ym.ymcable.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理
 *
 */
public class AddShadress extends Activity implements View.OnClickListener, ApiAsyncTask.ApiRequestListener {

    private ImageView shdzback;// 顶部返回
    private ImageView tianjiadzicon;// 顶部添加地址
    /**
     * The activity itself, kept so the anonymous swipe menu creator can build items and convert dp
     * values.
     */
    private Context context;
    private SwipeMenuListView lv_shdz;
    private AdressShAdapter adsadp;
    /**
     * Preferences from Constants.SAVE_USER: every HomeAPI call here takes its user id from it, and
     * list loads write the first address's name, phone and detail into it.
     */
    private SharePreferenceUtil spf;

    PullToRefreshLayout pullrelyt;
    private SinglePop sgpop;
    /**
     * One dialog reference is shared by all requests and reassigned each time a dialog is shown;
     * the reloads chained after a delete or set-default reuse the dialog already open.
     */
    private ProgressDialog dialogxgxm;
    private int jldeletenum;// 记录要删除地址栏的位置

    /**
     * Set only in case ACTION_GET_SHDZ of onSuccess. It decides whether back navigation returns an
     * address.
     */
    private int dzisnull = 0;// 0是无地址 1是 有地址

    /**
     * Used both as the request code for NewAddShdz and as the message code handled by sxhandler.
     */
    private static final int EDIT_ADDDZ = 1;// 添加地址

    // 要传过去的数据
    private String jldzid;
    /**
     * Together with jldzid above, these hold the first entry of the last list load that had
     * entries; onKeyDown and the back icon put them into the result intent.
     */
    private String jldzuserid;
    private String jldzname;
    private String jldzphone;
    private String jldzdzhi;

    /**
     * Reloads the address list with its own progress dialog. It reacts only to message EDIT_ADDDZ,
     * sent from onActivityResult.
     */
    private Handler sxhandler = new Handler() {// 刷新地址列表
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case EDIT_ADDDZ:
                    Log.v("sx", "0");
                    if (Utils.isNetworkAvailable(AddShadress.this)) {
                        dialogxgxm = ProgressDialog.show(AddShadress.this, "", "加载中");
                        HomeAPI.getShdzhi(getApplicationContext(), AddShadress.this, spf.getUserId());//收货地址列表
                    } else {
                        Toast.makeText(AddShadress.this, "请检查网络！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Rows last handed to the adapter: the delete menu reads the server id by row position from
     * it, and a confirmed delete removes that row from it.
     */
    private List<ShdzRslt1> jlmList = new ArrayList<ShdzRslt1>();
    private List<ShdzRslt1> jlmListpx = new ArrayList<ShdzRslt1>();

    /**
     * Once set to 1 it is never reset, so every later list load with entries also finishes the
     * activity.
     */
    private int isxzdz = 0;// 是否选择地址：0是未选择 1是选择地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_shdz);

        context = this;
        spf = new SharePreferenceUtil(getApplicationContext(), Constants.SAVE_USER);
        // initObject must run before the request so that lv_shdz exists when the reply reaches
        // onSuccess.
        initObject();
        // Without network no request is made and no dialog is shown, so the list stays empty until
        // a new address triggers a reload.
        if (Utils.isNetworkAvailable(AddShadress.this)) {
            dialogxgxm = ProgressDialog.show(AddShadress.this, "", "加载中");
            HomeAPI.getShdzhi(getApplicationContext(), AddShadress.this, spf.getUserId());//收货地址列表
        } else {
            Toast.makeText(AddShadress.this, "请检查网络！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds the two header icons, the pull-to-refresh layout and the swipe list, and gives every
     * row a swipe menu with one delete button.
     */
    private void initObject() {
        shdzback = (ImageView) findViewById(R.id.shdzback);
        shdzback.setOnClickListener(this);
        tianjiadzicon = (ImageView) findViewById(R.id.tianjiadzicon);
        tianjiadzicon.setOnClickListener(this);
        pullrelyt = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        pullrelyt.setOnRefreshListener(new MyListener());

        Handler handler = new Handler() {
            @SuppressWarnings("unused")
            public void handleMessage(Message msg) {
                int currentTabIndex = (Integer) msg.obj;
            }

            ;
        };
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context);
                deleteItem
                        .setBackground(new ColorDrawable(getResources().getColor(R.color.colororange)));
                // The 90 dp width is converted to pixels so the button keeps the same physical
                // size at any screen density.
                deleteItem.setWidth(Tools.dip2px(context, 90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        lv_shdz = (SwipeMenuListView) findViewById(R.id.lv_shdz);
        lv_shdz.setMenuCreator(creator);

        lv_shdz.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the delete button, the only item the creator adds.
                switch (index) {
                    case 0:
                        if (Utils.isNetworkAvailable(AddShadress.this)) {
                            dialogxgxm = ProgressDialog.show(AddShadress.this, "", "删除中");
                            // The position is kept so that case ACTION_GET_DELETEDZ of onSuccess
                            // can remove the same row once the server confirms the delete.
                            jldeletenum = position;
                            // The row id is stored as a string in ShdzRslt1 and parsed here; an id
                            // that is not a number throws NumberFormatException before any request
                            // is sent.
                            HomeAPI.getDeleteShdzhi(getApplicationContext(), AddShadress.this,
                                    Integer.parseInt(jlmList.get(position).getId()), spf.getUserId());//删除地址
                        } else {
                            Toast.makeText(AddShadress.this, "请检查网络！", Toast.LENGTH_SHORT).show();
                        }

                        break;
                }
                return false;
            }


        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With istz=1 the caller expects a result. RESULT_OK carries the first loaded
            // address, but only once a list with entries has arrived (dzisnull 1). The back icon
            // in onClick follows the same rule.
            if (getIntent().getIntExtra("istz", 0) == 1) {// 判断是否需要跳转

                if (dzisnull == 1) {
                    Intent intentqr = new Intent();
                    intentqr.putExtra("id", jldzid);
                    intentqr.putExtra("userid", jldzuserid);
                    intentqr.putExtra("name", jldzname);
                    intentqr.putExtra("phone", jldzphone);
                    intentqr.putExtra("dzhi", jldzdzhi);
                    AddShadress.this.setResult(RESULT_OK, intentqr);
                    AddShadress.this.finish();
                } else {
                    AddShadress.this.finish();
                }

            } else {
                AddShadress.this.finish();
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shdzback:
                if (getIntent().getIntExtra("istz", 0) == 1) {// 判断是否需要跳转

                    if (dzisnull == 1) {
                        Intent intentqr = new Intent();
                        intentqr.putExtra("id", jldzid);
                        intentqr.putExtra("userid", jldzuserid);
                        intentqr.putExtra("name", jldzname);
                        intentqr.putExtra("phone", jldzphone);
                        intentqr.putExtra("dzhi", jldzdzhi);
                        AddShadress.this.setResult(RESULT_OK, intentqr);
                        AddShadress.this.finish();
                    } else {
                        AddShadress.this.finish();
                    }

                } else {
                    AddShadress.this.finish();
                }
                break;
            case R.id.tianjiadzicon:
                // NewAddShdz reports back through onActivityResult with request code EDIT_ADDDZ.
                Intent intent = new Intent(AddShadress.this, NewAddShdz.class);
                startActivityForResult(intent, EDIT_ADDDZ);// 返回后刷新界面
                break;

            default:
                break;
        }
    }


    @Override
    public void onError(int method, int errCode) {
        // A failed request only closes the dialog: no message is shown and the list, flags and
        // preferences keep their previous values.
        dialogxgxm.dismiss();
    }


    /**
     * Both gestures only end the pull animation after 3000 ms; neither fetches data, so the list
     * does not change.
     */
    public class MyListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            Log.e("下拉中", "1");
            new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    // 千万别忘了告诉控件刷新完毕了哦！
                    pullToRefreshLayout.refreshFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 3000);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            Log.e("上拉中", "序号=1");
            new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    // 千万别忘了告诉控件刷新完毕了哦！
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 3000);
        }

    }

    public class shdzItemListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    }

    /**
     * The adapter calls this with a row position and an id string; only the id is sent, together
     * with the literal 1, and the reply comes back in case ACTION_GET_DZMOREN.
     */
    AdressShAdapter.onTouchdzhi dzhiitfe=new AdressShAdapter.onTouchdzhi() {
        @Override
        public void sendDzhiinfo(int pos, String s) {
            Log.d("pos id=","="+s);
            if (Utils.isNetworkAvailable(AddShadress.this)) {
                dialogxgxm = ProgressDialog.show(AddShadress.this, "", "设置默认中");
                HomeAPI.getDzSetmr(getApplicationContext(), AddShadress.this, s,1, spf.getUserId());//设置默认
            } else {
                Toast.makeText(AddShadress.this, "请检查网络！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onSuccess(int method, Object obj) {
        // The progress dialog shown before the request is dismissed here, except after a successful
        // delete or set-default, which leave it open for the list reload that follows.
        switch (method) {
            case HomeAPI.ACTION_GET_SHDZ:// 收货地址列表
                dialogxgxm.dismiss();
                // With isCls not 0, obj is treated as an ErrorMsg and only its message is shown.
                // Within the parsing branch, isMsgNull 0 is handled as a user with no addresses.
                if (HomeAPI.isCls == 0) {
                    if (HomeAPI.isMsgNull == 0) {
                        // Only the phone and address are replaced with 暂无 here; the stored name,
                        // jlmList and the current adapter keep their previous values.
                        dzisnull = 0;
                        Log.v("空 = ", "=" + obj.toString());
                        spf.setShPhone("暂无");
                        spf.setUserDz("暂无");
                        // secondfrag is a static reference, so these labels are written straight
                        // from this activity and require that fragment to have been created.
                        SecondViewFragment.secondfrag.usermctxt.setText("暂无");
                        SecondViewFragment.secondfrag.userinfotxt.setText("暂无");
                    } else {

                        ShdzRslt shdz=(ShdzRslt)obj;
                        // jlmList becomes the same list object the adapter shows, so a later
                        // delete removes the row from the list the adapter was built on.
                        jlmList=shdz.getMsg();
                        adsadp = new AdressShAdapter(this, this, shdz.getMsg());
                        adsadp.setonTouchdzhi(dzhiitfe);
                        lv_shdz.setAdapter(adsadp);

                        //默认第一条为选中地址
                        spf.setShName(shdz.getMsg().get(0).getXingming());
                        // The name, phone and address of the first entry become the selected
                        // address, whether or not the server marks it as default.
                        spf.setShPhone(shdz.getMsg().get(0).getMobile());
                        spf.setUserDz(shdz.getMsg().get(0).getXiangxidizhi());

                        SecondViewFragment.secondfrag.usermctxt.setText(shdz.getMsg().get(0).getXingming()+
                                "  "+shdz.getMsg().get(0).getMobile());
                        SecondViewFragment.secondfrag.userinfotxt.setText(shdz.getMsg().get(0).getXiangxidizhi());

                        dzisnull = 1;//有地址
                        jldzid = shdz.getMsg().get(0).getId();
                        jldzuserid = shdz.getMsg().get(0).getUser_id();
                        jldzname = shdz.getMsg().get(0).getXingming();
                        jldzphone = shdz.getMsg().get(0).getMobile();
                        jldzdzhi = shdz.getMsg().get(0).getXiangxidizhi();

                        // Only when this screen was opened with istz=1 and a default was just set
                        // (isxzdz from case ACTION_GET_DZMOREN) does the reload close the screen.
                        // It hands the first entry back as the chosen address.
                        if (getIntent().getIntExtra("istz", 0) == 1 && isxzdz == 1) {// 前台跳转并且选择地址值跳转
                            Intent intentqr = new Intent();
                            intentqr.putExtra("id", shdz.getMsg().get(0).getId());
                            intentqr.putExtra("userid", shdz.getMsg().get(0).getUser_id());
                            intentqr.putExtra("name", shdz.getMsg().get(0).getXingming());
                            intentqr.putExtra("phone", shdz.getMsg().get(0).getMobile());
                            intentqr.putExtra("dzhi", shdz.getMsg().get(0).getXiangxidizhi());
                            AddShadress.this.setResult(RESULT_OK, intentqr);
                            AddShadress.this.finish();
                        }
                    }
                } else {
                    ErrorMsg ermsg = (ErrorMsg) obj;
                    Toast.makeText(AddShadress.this, ermsg.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case HomeAPI.ACTION_GET_DELETEDZ:// 删除地址
                // The delete reply is always parsed as an ErrorMsg, and errcode 0 counts as
                // success.
                ErrorMsg ermsg = (ErrorMsg) obj;
                // On success the row at jldeletenum is removed locally and the adapter rebuilt, so
                // the row vanishes at once. The list is then fetched again, and case
                // ACTION_GET_SHDZ dismisses the still open "删除中" dialog.
                if (ermsg.getErrcode() == 0) {// 删除成功
                    jlmList.remove(jldeletenum);
                    adsadp=new AdressShAdapter(this, this, jlmList);
                    adsadp.setonTouchdzhi(dzhiitfe);
                    lv_shdz.setAdapter(adsadp);
                    if (Utils.isNetworkAvailable(AddShadress.this)) {
                        HomeAPI.getShdzhi(getApplicationContext(), AddShadress.this, spf.getUserId());//收货地址列表
                    }
                } else {
                    dialogxgxm.dismiss();
                }

                // The server message is shown whether the delete succeeded or failed.
                Toast.makeText(AddShadress.this, ermsg.getMsg(), Toast.LENGTH_SHORT).show();
                break;
            case HomeAPI.ACTION_GET_DZMOREN://设置默认地址
                ErrorMsg dzmsg = (ErrorMsg) obj;
                if (dzmsg.getErrcode() == 0) {// 设置成功

                    // When picking an address for a caller (istz=1), this flag makes the list
                    // reload in case ACTION_GET_SHDZ return the new default and finish.
                    if (getIntent().getIntExtra("istz", 0) == 1) {
                        isxzdz = 1;
                    }

                    // No new dialog is shown here. The "设置默认中" dialog from sendDzhiinfo stays up
                    // until case ACTION_GET_SHDZ dismisses it.
                    if (Utils.isNetworkAvailable(AddShadress.this)) {
                        HomeAPI.getShdzhi(getApplicationContext(), AddShadress.this, spf.getUserId());//收货地址列表
                    }


                } else {
                    // On failure the dialog closes and the server message is shown; isxzdz is left
                    // unchanged and no reload starts.
                    dialogxgxm.dismiss();
                    Toast.makeText(AddShadress.this, dzmsg.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests other than EDIT_ADDDZ are ignored. Going through sxhandler queues the reload on
        // the main thread's message queue rather than starting it inside this callback.
        switch (requestCode) {
            case EDIT_ADDDZ:// 刷新一次
                // The list reloads only when NewAddShdz returned data.
                if (data != null) {
                    sxhandler.sendEmptyMessage(EDIT_ADDDZ);
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
