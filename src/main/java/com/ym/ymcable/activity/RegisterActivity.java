/*
 * Runs the sign-up screen: on start it asks HomeAPI for the province list, and every network reply
 * comes back through onSuccess or onError, switched on the action code. Picking a province
 * requests its cities. Sending a code locks the button for 60 seconds and sets isyzm from the
 * reply. Submitting checks the fields and calls HomeAPI.register; success shows a ZcpwdPop whose
 * right item logs in at once. A QR scan through CaptureActivity returns a url that zcsmhandler
 * passes to HomeAPI.getZcScan to fill the inviter field. The scan and login requests share the
 * dialogxgxm progress dialog.
 */
package com.ym.ymcable.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ym.ymcable.MainActivity;
import com.ym.ymcable.R;
import com.ym.ymcable.bean.Code;
import com.ym.ymcable.bean.ErrorMsg;
import com.ym.ymcable.bean.LoginRslt;
import com.ym.ymcable.bean.RootAreaList;
import com.ym.ymcable.bean.ZcsmResult;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.net.ApiAsyncTask;
import com.ym.ymcable.net.HomeAPI;
import com.ym.ymcable.popview.ZcpwdPop;
import com.ym.ymcable.tools.Tools;
import com.ym.ymcable.utils.SharePreferenceUtil;
import com.ym.ymcable.utils.Utils;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;

/**
 * 注册页面
 */
public class RegisterActivity extends Activity implements ApiAsyncTask.ApiRequestListener, View.OnClickListener {
    private EditText yanzhengma, zcnew_pwd, zcqrnew_pwd, zsname, phone;// 输入的手机号,密码,真实名称,
    /**
     * Holds the inviter value: prefilled from the "yqm" extra and overwritten by the username from
     * a scan lookup; its trimmed text is the last argument to HomeAPI.register.
     */
    public EditText yqrname;
    private Spinner spinner_recommend_city, spinner_recommend_province;// 城市
    private RadioGroup radioground; // 用户类型
    private RadioButton btn_r_a, btn_r_c;
    /**
     * Both IDs are set in the spinner listeners; city also receives the chosen city's area code,
     * and of these only city is sent with the registration.
     */
    private String provinceID, cityID;// 保存选择的省市ID
    private String city;// 选择的城市
    private String province;// 选择的省
    private Button send_code, com_register;// 获取验证码
    private TimeCount time;
    /**
     * 1 only after the latest send-code reply reported success, 0 after a failed one; commint_reg
     * refuses to register unless it is 1, and the typed code is not compared against anything
     * here.
     */
    private int isyzm = 0;
    private ArrayAdapter adapter_co, adapter_pp, adapter_co1;// 列表适配器
    private ImageView back;// 返回
    private String ppstr, yqmstr;
    private SharePreferenceUtil spf;
    private ProgressDialog dialogxgxm;
    private TextView yqrregistText;
    /**
     * Set to this instance in onCreate, giving static access to the current screen, such as its
     * public yqrname field.
     */
    public static RegisterActivity registcon;
    /**
     * Holds the "url" extra from the scan result until zcsmhandler passes it to HomeAPI.getZcScan.
     */
    private String jlsmid = "";// 扫码返回的地址
    private ZcpwdPop zcpwdpop;
    /**
     * Request code for the CaptureActivity launch, matched in onActivityResult.
     */
    private static final int EDIT_SAOMAZC = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_regist);
        // Added here and removed in onDestroy, so code that walks activityJL, such as ResgistSucc,
        // can finish this screen.
        LoginActivity.activityJL.add(this);
        registcon = this;
        yqmstr = getIntent().getStringExtra("yqm");
        spf = new SharePreferenceUtil(getApplicationContext(), Constants.SAVE_USER);
        // Countdown of 60000 ms with a tick every 1000 ms, started by sendCode; onDestroy cancels
        // it so its callbacks stop touching the button.
        time = new TimeCount(60000, 1000);
        spinner_recommend_province = (Spinner) findViewById(R.id.spinner_recommend_province);
        spinner_recommend_city = (Spinner) findViewById(R.id.spinner_recommend_city);
        radioground = (RadioGroup) findViewById(R.id.radioground);
        btn_r_a = (RadioButton) findViewById(R.id.btn_r_a);
        btn_r_a.setOnClickListener(this);
        btn_r_c = (RadioButton) findViewById(R.id.btn_r_c);
        btn_r_c.setOnClickListener(this);
        send_code = (Button) findViewById(R.id.send_code);
        com_register = (Button) findViewById(R.id.com_register);
        phone = (EditText) findViewById(R.id.phone);
        yanzhengma = (EditText) findViewById(R.id.yanzhengma);
        zcnew_pwd = (EditText) findViewById(R.id.zcnew_pwd);
        zcqrnew_pwd = (EditText) findViewById(R.id.zcqrnew_pwd);
        zsname = (EditText) findViewById(R.id.zsname);
        yqrregistText = (TextView) findViewById(R.id.yqrregistText);
        yqrregistText.setOnClickListener(this);
        yqrname = (EditText) findViewById(R.id.yqrname);
        // When the "yqm" extra is absent, getStringExtra gives null and the field shows empty.
        yqrname.setText(yqmstr);
        back = (ImageView) findViewById(R.id.registback);
        com_register.setOnClickListener(this);
        back.setOnClickListener(this);
        send_code.setOnClickListener(this);

        // Only the province list is requested here; city lists follow from the province spinner's
        // selection, so with no network at start neither spinner gets data and city stays null.
        if(Utils.isNetworkAvailable(this)){
            HomeAPI.getRootArea(getApplicationContext(), this);
        }else{
            Toast.makeText(this,"请检查网络！", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yqrregistText:
                Intent intentzcsm = new Intent(this, CaptureActivity.class);
                startActivityForResult(intentzcsm, EDIT_SAOMAZC);
                break;
            case R.id.registback:
                finish();
                break;
            case R.id.send_code:
                sendCode();
                break;
            // The two user-type buttons only swap text colours; the checked one is read from
            // radioground at submit time.
            case R.id.btn_r_a:
                btn_r_a.setTextColor(getResources().getColor(R.color.white));
                btn_r_c.setTextColor(getResources().getColor(R.color.colororange));
                break;
            case R.id.btn_r_c:
                btn_r_c.setTextColor(getResources().getColor(R.color.white));
                btn_r_a.setTextColor(getResources().getColor(R.color.colororange));
                break;
            case R.id.com_register:
                commint_reg();
                break;
            default:
                break;
        }
    }



    /**
     * 获取验证码
     */
    private void sendCode() {
        String phone1 = phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone1)) {
            Toast.makeText(getApplicationContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The timer starts before the request goes out, so the button stays locked for the
            // full 60 seconds even if the request then fails.
            if (Tools.isMobileNO1(phone1)) {
                Toast.makeText(getApplicationContext(), "正在获取验证码...", Toast.LENGTH_SHORT).show();
                time.start();
                HomeAPI.sendCode(getApplicationContext(), this, phone1);
            } else {
                Toast.makeText(getApplicationContext(), "手机号码不正确!",
                        Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * 注册提交
     */
    private void commint_reg() {
        // Reads whichever button radioground currently has checked; its label text decides the
        // level number below.
        RadioButton radioButton = (RadioButton) findViewById(radioground
                .getCheckedRadioButtonId());
        String levuser = radioButton.getText().toString();
        String phone1 = phone.getText().toString().trim();
        String yanzhengma1 = yanzhengma.getText().toString().trim();
        String newpwd1 = zcnew_pwd.getText().toString().trim();
        String qrnewpwd1 = zcqrnew_pwd.getText().toString().trim();
        String zsname1 = zsname.getText().toString().trim();


        // Label to level: "区域代理" gives 9, while "普通用户" or any other label gives 10.
        int levuser1;
        if ("普通用户".equals(levuser)) {
            levuser1 = 10;
        } else if ("区域代理".equals(levuser)) {
            levuser1 = 9;
        } else {
            levuser1 = 10;
        }

        Log.e("levuser", "= " + levuser1);
        // Checks run in order: all five fields non-empty, then both passwords equal, then isyzm,
        // then the network; the first failure shows one toast and stops.
        if (!TextUtils.isEmpty(phone1) && !TextUtils.isEmpty(yanzhengma1) && !TextUtils.isEmpty(newpwd1) && !TextUtils.isEmpty(qrnewpwd1) && !TextUtils.isEmpty(zsname1)) {
            if (!newpwd1.equals(qrnewpwd1)) {
                Toast.makeText(getApplicationContext(), "密码不一致", Toast.LENGTH_SHORT).show();
            } else {
                if (isyzm == 1) {
                    if(Utils.isNetworkAvailable(this)){
                        // Integer.parseInt needs the trimmed code to be all digits within int
                        // range; city is the area code chosen in the city spinner, or null if none
                        // was chosen.
                        HomeAPI.register(getApplicationContext(), this, Integer.parseInt(yanzhengma1), phone1, levuser1, zsname1, newpwd1, city, yqrname.getText().toString().trim());
                    }else{
                        Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "验证码错误！", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "不能有空选项", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(int method, Object obj) {
        // method is the HomeAPI action code of the finished request and decides which bean type
        // obj is cast to.
        switch (method) {
            case HomeAPI.ACTION_GET_ROOTAREA:// 省列表
                RootAreaList area = (RootAreaList) obj;
                // Errcode 0 with a non-empty result fills the province spinner; any other reply
                // leaves it unchanged and shows no message.
                if (0 == area.getErrcode()) {
                    if (area.getResult() != null && area.getResult().size() > 0) {
                        ArrayList<String> co_List = new ArrayList<String>();
                        for (int i = 0; i < area.getResult().size(); i++) {
                            co_List.add(area.getResult().get(i).getArea_name());
                        }
                        adapter_co = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, co_List);
                        adapter_co.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_recommend_province.setAdapter(adapter_co);
                        spinner_recommend_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // position indexes area's result list directly because the
                                // adapter's name list was built from it in the same order.
                                provinceID = area.getResult().get(position).getArea_code();
                                province = area.getResult().get(position).getArea_name();
                                // Each province change requests a new city list. Case
                                // ACTION_GET_AREA then replaces the city adapter and its listener.
                                HomeAPI.getArea(getApplicationContext(), RegisterActivity.this, area.getResult().get(position).getArea_code());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    }

                }
                break;
            case HomeAPI.ACTION_GET_AREA:// 市列表
                RootAreaList area1 = (RootAreaList) obj;
                if (0 == area1.getErrcode()) {
                    if (area1.getResult() != null && area1.getResult().size() > 0) {
                        ArrayList<String> co_List = new ArrayList<String>();
                        for (int i = 0; i < area1.getResult().size(); i++) {
                            co_List.add(area1.getResult().get(i).getArea_name());
                        }
                        adapter_co1 = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, co_List);
                        adapter_co1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // Setting a new adapter replaces the previous city list; the listener set
                        // next rewrites city and cityID whenever the spinner reports a selection
                        // in the new list.
                        spinner_recommend_city.setAdapter(adapter_co1);
                        spinner_recommend_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                cityID = area1.getResult().get(position).getArea_code();
                                city = area1.getResult().get(position).getArea_code();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    }
                }
                break;
            case HomeAPI.ACTION_SEND_CODE:// 验证码
                Code code = (Code) obj;
                if (0 == code.getErrcode()) {
                    // Success needs errcode 0 and the exact message "操作成功"; errcode 0 with any
                    // other message resets isyzm to 0, while a non-zero errcode only shows the
                    // server message and leaves isyzm as it was.
                    if ("操作成功".equals(code.getMsg())) {
                        isyzm = 1;
                        Toast.makeText(getApplicationContext(), "发送成功,请注意查收", Toast.LENGTH_SHORT).show();
                    } else {
                        isyzm = 0;
                        Toast.makeText(getApplicationContext(), "发送失败,请重新获取", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), code.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case HomeAPI.ACTION_REGISTER:// 注册

                ErrorMsg rrslt = (ErrorMsg) obj;

                if (0 == rrslt.getErrcode()) {
                    // The popup's left item only closes it; the right item logs in with the phone
                    // and password still in the form, as handled in zcpwdpop_itemsOnClick.
                    zcpwdpop = new ZcpwdPop(RegisterActivity.this, "恭喜！注册成功！",
                            "知道了", "立即登录", zcpwdpop_itemsOnClick, 1);
                    zcpwdpop.showAtLocation((View) findViewById(R.id.reglyt),
                            Gravity.CENTER, 0, 0);
                } else {
                    Toast.makeText(getApplicationContext(), rrslt.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case HomeAPI.ACTION_LOGIN:// 登录
                // No null check is made: this reply only follows the HomeAPI.login call, which the
                // popup listener makes right after creating dialogxgxm.
                dialogxgxm.dismiss();
                // HomeAPI.isCls decides whether obj is a LoginRslt (0) or an ErrorMsg whose
                // message is shown.
                if (HomeAPI.isCls == 0) {
                    LoginRslt log1slt = (LoginRslt) obj;
                    // The reply's user fields go to the SAVE_USER preferences, with the phone
                    // taken from the form; then MainActivity opens and this screen finishes.
                    spf.setIslogin("logining");
                    spf.setPhone(phone.getText().toString().trim());
                    spf.setUserId(log1slt.getMsg().getUser_id());
                    spf.setAreaId(log1slt.getMsg().getArea_id());
                    spf.setToken(log1slt.getMsg().getToken());
                    spf.setJibie(log1slt.getMsg().getJibie());
                    spf.setXingming(log1slt.getMsg().getXingming());
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ErrorMsg ermsg = (ErrorMsg) obj;
                    Toast.makeText(this, ermsg.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case HomeAPI.ACTION_SCAN:// 扫码获取邀请人
                // HomeAPI.isZcsm picks the outcome: 1 casts obj to ZcsmResult and shows its
                // username in the inviter field, 2 shows obj's text, and any other value only
                // closes the dialog.
                if (HomeAPI.isZcsm == 1) {
                    ZcsmResult zcsmjg = (ZcsmResult) obj;
                    yqrname.setText(zcsmjg.getMsg().getUsername());
                } else if (HomeAPI.isZcsm == 2) {
                    Toast.makeText(this, obj.toString(), Toast.LENGTH_SHORT).show();
                }
                dialogxgxm.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        // dialogxgxm may be null because only the scan and login requests create it, yet province,
        // city, send-code and register failures also arrive here.
        if (dialogxgxm != null) {
            dialogxgxm.dismiss();
        }
        if (statusCode == ApiAsyncTask.TIMEOUT_ERROR) {
            Toast.makeText(this, "网络超时！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "网络异常！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Locks the send-code button while counting down; the time field owns the single instance.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            send_code.setText("重新验证");
            send_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            send_code.setClickable(false);
            send_code.setText("剩余" + millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case EDIT_SAOMAZC:
                // data is null when the scanner returns no intent; resultCode is not checked, so
                // any returned intent's "url" extra is used, even a null one.
                if (data != null) {
                    jlsmid = data.getStringExtra("url");
                    // The lookup is posted to zcsmhandler, whose only handled code is 1, rather
                    // than run inline.
                    zcsmhandler.sendEmptyMessage(1);
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Created during construction on the main thread, so this Handler uses the main looper and
     * runs its messages on the UI thread.
     */
    private Handler zcsmhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (Utils.isNetworkAvailable(RegisterActivity.this)) {
                        // The dialog is closed in case ACTION_SCAN of onSuccess or in onError.
                        dialogxgxm = ProgressDialog.show(RegisterActivity.this, "",
                                "加载中");
                        HomeAPI.getZcScan(RegisterActivity.this, RegisterActivity.this, jlsmid);
                    } else {
                        Toast.makeText(RegisterActivity.this, "请检查网络！",
                                Toast.LENGTH_SHORT).show();
                    }

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Click handler given to ZcpwdPop; leftstrtxt and rightstrtxt are ids of the popup's own
     * items.
     */
    private View.OnClickListener zcpwdpop_itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.leftstrtxt:
                    zcpwdpop.dismiss();
                    break;
                case R.id.rightstrtxt:
                    if (Utils.isNetworkAvailable(RegisterActivity.this)) {
                        dialogxgxm = ProgressDialog.show(RegisterActivity.this, "",
                                "登录中");
                        // Uses the form's current phone and password, so edits made after
                        // registering change what is sent; the reply arrives in onSuccess as
                        // ACTION_LOGIN.
                        HomeAPI.login(
                                getApplicationContext(),
                                RegisterActivity.this,
                                phone.getText().toString().trim(),
                                zcnew_pwd.getText().toString().trim());// 用户登录

                    } else {
                        Toast.makeText(RegisterActivity.this, "请检查网络！",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Leaves the shared activityJL list and stops the countdown before the views go away.
        LoginActivity.activityJL.remove(this);
        time.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reaches the default handling only when no popup exists or it is hidden; while the
        // popup shows, and for every other key, false is returned without calling super.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (zcpwdpop != null) {
                if (!zcpwdpop.isShowing()) {
                    handled = super.onKeyDown(keyCode, event);
                }
            } else {
                handled = super.onKeyDown(keyCode, event);
            }
        }
        return handled;
    }


}
