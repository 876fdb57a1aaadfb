/*
 * Shows the password passed in the "pwd" extra and decides where the user goes on leaving, based
 * on the "isxgmima" extra read once in onCreate. With 0 the screen simply closes. With 1 the
 * stored login flag is cleared, every activity in MainActivity.activityJLend is finished,
 * LoginActivity is started and this screen closes. The back icon, the login button and the
 * hardware back key each run this same choice.
 */
package com.ym.ymcable.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ym.ymcable.MainActivity;
import com.ym.ymcable.R;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.utils.SharePreferenceUtil;

public class ForgetPwdSucc extends Activity implements View.OnClickListener{
	
	private ImageView wjmmcgback;
	
	private TextView wjmmcgmima;
	
	private TextView wjmmcgloginbtn;
	
	/**
	 * Read from the intent in onCreate and 0 when the extra is absent; onClick acts only on 0 and
	 * 1, so any other value makes both buttons do nothing.
	 */
	private int isxgmima;//判断是否是 修改密码过来的
	
	private SharePreferenceUtil spf;// 存储对象
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_forgetmima_succ);
		
		spf = new SharePreferenceUtil(getApplicationContext(), Constants.SAVE_USER);
		
		isxgmima = getIntent().getIntExtra("isxgmima", 0);
		
		initObject();
	}

	private void initObject() {
		
		wjmmcgback = (ImageView) findViewById(R.id.wjmmcgback);
		wjmmcgback.setOnClickListener(this);
		
		wjmmcgmima = (TextView) findViewById(R.id.wjmmcgmima);
		// Displays the password handed over by the previous screen as the "pwd" extra.
		wjmmcgmima.setText(getIntent().getStringExtra("pwd"));
		
		wjmmcgloginbtn = (TextView) findViewById(R.id.wjmmcgloginbtn);
		wjmmcgloginbtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wjmmcgback:// 返回
			switch (isxgmima) {
			case 0:
				finish();
				break;
			case 1:
				// Runs before the other screens are closed and the login page is opened, so the
				// login page starts from an empty login flag.
				spf.setIslogin("");// 清楚 登录返回标识
				
				for (Activity activity : MainActivity.activityJLend) {// 关闭所有 登录相关页面?
					activity.finish();
				}	
				Intent intent = new Intent(this, LoginActivity.class);// 跳转登陆页面
				startActivity(intent);
				
				finish();
				break;
			}
			break;
		case R.id.wjmmcgloginbtn:// 返回
			switch (isxgmima) {
			case 0:
				finish();
				break;
			case 1:
				spf.setIslogin("");// 清楚 登录返回标识
				
				for (Activity activity : MainActivity.activityJLend) {// 关闭所有 登录相关页面?
					activity.finish();
				}	
				Intent intent = new Intent(this, LoginActivity.class);// 跳转登陆页面
				startActivity(intent);
				
				finish();
				break;
			}
			break;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (isxgmima) {
			case 0:// 正常流程
				finish();
				break;
			case 1:// 修改密码流程
				spf.setIslogin("");// 清楚 登录返回标识
				
				for (Activity activity : MainActivity.activityJLend) {// 关闭所有 登录相关页面?
					activity.finish();
				}	
				Intent intent = new Intent(this, LoginActivity.class);// 跳转登陆页面
				startActivity(intent);
				
				finish();
				break;
			}
		}
		// Returns the default result after the switch, so for values other than 0 and 1 only the
		// framework's standard back handling runs.
		return super.onKeyDown(keyCode, event);
	}
}
