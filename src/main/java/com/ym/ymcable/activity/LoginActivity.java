/*
 * Lets a user sign in with a phone number and password, and opens registration or password
 * recovery. login() checks the input and the network, shows a progress dialog and passes the
 * request to HomeAPI.login with this activity as listener. The answer arrives in onSuccess or
 * onError, and both dismiss that dialog. On an accepted login the session data is written to the
 * shared preferences store and MainActivity is opened in place of this screen. The phone number
 * typed at submit time is kept in a field so the success callback can save it.
 */
package com.ym.ymcable.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ym.ymcable.MainActivity;
import com.ym.ymcable.R;
import com.ym.ymcable.bean.ErrorMsg;
import com.ym.ymcable.bean.LoginRslt;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.net.ApiAsyncTask;
import com.ym.ymcable.net.HomeAPI;
import com.ym.ymcable.tools.Tools;
import com.ym.ymcable.utils.SharePreferenceUtil;
import com.ym.ymcable.utils.Utils;

import java.util.ArrayList;

public class LoginActivity extends Activity implements View.OnClickListener, ApiAsyncTask.ApiRequestListener{
	
	/**
	 * Every created login screen is appended here in onCreate; nothing in this class reads or
	 * removes entries.
	 */
	public static ArrayList<Activity> activityJL = new ArrayList<Activity>();
	
	private EditText edit_phone = null;
	private EditText edit_password = null;
	private Button loginS;
	private TextView login_regist_button;
	private TextView login_forget_button;
	/**
	 * Set by login() and read later by onSuccess, so it holds the number that was actually
	 * submitted even if the field is edited while the request runs.
	 */
	private String phone;
	
	private ProgressDialog dialog;// 对话框
	
	private SharePreferenceUtil spf;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_login);
		
		activityJL.add(this);
		
		spf = new SharePreferenceUtil(getApplicationContext(), Constants.SAVE_USER);

		login_regist_button = (TextView) findViewById(R.id.login_regist_button);
		login_forget_button = (TextView) findViewById(R.id.login_forget_button);
		login_regist_button.setOnClickListener(this);
		login_forget_button.setOnClickListener(this);
		
		edit_phone = (EditText) findViewById(R.id.loginedit_phone);
		// Pre-fills the phone box with the number saved by the last successful login, if there is
		// one.
		if (!TextUtils.isEmpty(spf.getPhone())) {
			edit_phone.setText(spf.getPhone());
		}
		edit_password = (EditText) findViewById(R.id.loginedit_pwd);
		loginS = (Button) findViewById(R.id.login_button);
		loginS.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_button:// 登陆
			login();
			break;
		case R.id.login_regist_button:// 注册
			Intent myIntent = new Intent(this, RegisterActivity.class);
			startActivity(myIntent);
			break;
		case R.id.login_forget_button:// 忘记密码
			myIntent = new Intent(this, ForgetPwdActivity.class);
			startActivity(myIntent);
			break;
		}
	}

	/**
	 * 登陆
	 */
	public void login() {
		
		phone = edit_phone.getText().toString();// 获取手机号
		String password = edit_password.getText().toString();// 获取密码
		
		// 验证手机号是否正确
		if (!Tools.isMobileNO1(phone)) {
			Toast.makeText(getApplicationContext(), "手机号码错误！", Toast.LENGTH_SHORT).show();
			return;
		}
		// 验证密码是否下位空
		else if (TextUtils.isEmpty(password)) {
			Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
			return;
		}
		else{
			if (Utils.isNetworkAvailable(LoginActivity.this)) {// 验证网络
				// The dialog is created before the request starts because both onSuccess and
				// onError call dismiss on it.
				dialog = ProgressDialog.show(LoginActivity.this, "登录中", "请稍后。。。");
				HomeAPI.login(getApplicationContext(), LoginActivity.this, phone, password);
			}else{
				Toast.makeText(LoginActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
			}
		}
		
	}

	/**
	 * 登陆回调
	 */
	@Override
	public void onSuccess(int method, Object obj) {
		// Only the login answer is handled; other method codes are ignored.
		switch (method) {
		case HomeAPI.ACTION_LOGIN:
			dialog.dismiss();
			// The static HomeAPI.isCls flag decides the type of obj: 0 means a LoginRslt and any
			// other value an ErrorMsg, so the casts below depend on it.
			if (HomeAPI.isCls == 0) {// 登录正确
				
				LoginRslt log1slt = (LoginRslt) obj;

				spf.setIslogin("logining");// 设置登录表示为 loing
				spf.setPhone(phone);// 设置 手机号
				// Each value comes from the msg part of the login answer and is stored under the
				// same preferences file opened in onCreate.
				spf.setUserId(log1slt.getMsg().getUser_id());// 设置 用户编号
				spf.setAreaId(log1slt.getMsg().getArea_id());// 设置 区域编号
				spf.setToken(log1slt.getMsg().getToken());// 设置 Token
				spf.setJibie(log1slt.getMsg().getJibie());// 设置 申报级别
				spf.setXingming(log1slt.getMsg().getXingming());// 设置 用户姓名

				Intent intent = new Intent(LoginActivity.this, MainActivity.class);// 跳转到主页
				startActivity(intent);
				
				// Finishing removes the login screen from the back stack, so pressing back in
				// MainActivity does not return here.
				finish();
				
			} else {// 登录错误
				ErrorMsg ermsg = (ErrorMsg) obj;
				Toast.makeText(LoginActivity.this, ermsg.getMsg(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		dialog.dismiss();
		// Only the timeout code gets its own message; every other status code is reported as a
		// general network error.
		if (statusCode == ApiAsyncTask.TIMEOUT_ERROR) {
			Toast.makeText(this, "网络超时！", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(this, "网络异常！", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
