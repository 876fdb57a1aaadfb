/*
 * Shows the after-registration screen, whose layout and button depend on the "hasmi" extra. With 0
 * it shows the no-password view, and its button finishes every activity in
 * LoginActivity.activityJL and then opens LoginActivity. With 1 it shows the password from
 * "mimastr", and its button calls HomeAPI.login with the "yhmstr" and "mimastr" extras. A
 * successful login reply stores the user fields in the SAVE_USER preferences, opens MainActivity
 * and finishes every listed activity, this one included.
 */
package com.ym.ymcable.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ym.ymcable.MainActivity;
import com.ym.ymcable.R;
import com.ym.ymcable.bean.ErrorMsg;
import com.ym.ymcable.bean.LoginRslt;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.net.ApiAsyncTask;
import com.ym.ymcable.net.HomeAPI;
import com.ym.ymcable.utils.SharePreferenceUtil;

/**
 * 注册成功
 */
public class ResgistSucc extends Activity implements View.OnClickListener, ApiAsyncTask.ApiRequestListener {

    private LinearLayout hasmimalyt;//有密码
    private TextView nomimalyt;//无密码
    private ImageView zcccback;//返回
    private TextView mimatxt;
    private SharePreferenceUtil spf;
    private TextView zcloginbtn;//登录
    /**
     * Copy of the "hasmi" extra, default 0, read in initObject and on each button press; values
     * other than 0 and 1 keep the layout's own visibility and make the button do nothing.
     */
    private int hasminum;
    private String usernamestr, pwdstr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_register_succ);
        spf = new SharePreferenceUtil(getApplicationContext(), Constants.SAVE_USER);
        LoginActivity.activityJL.add(this);
        usernamestr = getIntent().getStringExtra("yhmstr");
        Log.v("用户名 = ", usernamestr);
        pwdstr = getIntent().getStringExtra("mimastr");
        hasminum = getIntent().getIntExtra("hasmi", 0);
        initObject();
    }

    private void initObject() {
        hasmimalyt = (LinearLayout) findViewById(R.id.hasmimalyt);
        nomimalyt = (TextView) findViewById(R.id.nomimalyt);
        zcccback = (ImageView) findViewById(R.id.zcccback);
        zcccback.setOnClickListener(this);
        mimatxt = (TextView) findViewById(R.id.mima);
        // Reads the same "mimastr" extra that pwdstr holds, taken again from the intent.
        mimatxt.setText(getIntent().getStringExtra("mimastr"));
        zcloginbtn = (TextView) findViewById(R.id.zcloginbtn);
        zcloginbtn.setOnClickListener(this);
        switch (hasminum) {
            case 0:
                hasmimalyt.setVisibility(View.GONE);
                nomimalyt.setVisibility(View.VISIBLE);
                zcloginbtn.setText("返回");
                break;
            case 1:
                hasmimalyt.setVisibility(View.VISIBLE);
                nomimalyt.setVisibility(View.GONE);
                zcloginbtn.setText("直接登录");
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zcccback:
                finish();
                break;
            case R.id.zcloginbtn:
                switch (hasminum) {
                    case 0:
                        // Every listed screen, this one included, is finished before LoginActivity
                        // starts, so none of them stay below it.
                        for (Activity activity : LoginActivity.activityJL) {
                            activity.finish();
                        }
                        Intent intent3 = new Intent(this, LoginActivity.class);
                        startActivity(intent3);
                        break;
                    case 1:
                        // The reply reaches onSuccess as ACTION_LOGIN; this screen shows no
                        // progress dialog while it waits.
                        HomeAPI.login(getApplicationContext(), this, usernamestr, pwdstr);// 用户登录

                        break;

                    default:
                        break;
                }
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly, and super still receives the same event afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            case HomeAPI.ACTION_LOGIN:// 直接登录
                // HomeAPI.isCls 0 means obj is a LoginRslt; otherwise it is an ErrorMsg whose
                // message is shown.
                if (HomeAPI.isCls == 0) {
                    LoginRslt log1slt = (LoginRslt) obj;
                    spf.setIslogin("logining");
                    // The stored phone is the username extra, not a value taken from the reply.
                    spf.setPhone(usernamestr);
                    spf.setUserId(log1slt.getMsg().getUser_id());
                    spf.setAreaId(log1slt.getMsg().getArea_id());
                    spf.setToken(log1slt.getMsg().getToken());
                    spf.setJibie(log1slt.getMsg().getJibie());
                    spf.setXingming(log1slt.getMsg().getXingming());
                    startActivity(new Intent(this, MainActivity.class));
                    // MainActivity is started before the listed screens are finished.
                    for (Activity activity : LoginActivity.activityJL) {
                        activity.finish();
                    }
                } else {
                    Toast.makeText(this, ((ErrorMsg) obj).getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        if (statusCode == ApiAsyncTask.TIMEOUT_ERROR) {
            Toast.makeText(this, "网络超时！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "网络异常！", Toast.LENGTH_SHORT).show();
        }
    }
}
