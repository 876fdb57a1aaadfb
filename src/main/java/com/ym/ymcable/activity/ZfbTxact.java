/*
 * Withdrawal form that collects an account, a real name and an amount, checks them locally, then
 * sends a withdrawal request through HomeAPI.getTxdzfb with the stored user id. The available
 * balance arrives as the "kyye" intent extra and is used only in the amount hint. A progress
 * dialog is shown before the request and dismissed in onSuccess or onError. The server's ErrorMsg
 * decides whether a success toast or the server message is shown.
 */
package com.ym.ymcable.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ym.ymcable.R;
import com.ym.ymcable.bean.ErrorMsg;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.net.ApiAsyncTask;
import com.ym.ymcable.net.HomeAPI;
import com.ym.ymcable.tools.Tools;
import com.ym.ymcable.utils.SharePreferenceUtil;
import com.ym.ymcable.utils.Utils;

public class ZfbTxact extends Activity implements View.OnClickListener,ApiAsyncTask.ApiRequestListener{
	private ImageView zfbtxactback;//返回
	private EditText zfbyhktx_num;//支付宝账户
	private EditText zfbtx_zsxm;//真实姓名
	private EditText zfbtx_num;//提现金额
	private Button zfbqrtx_commit;//确认提现
	private ProgressDialog dialogxgxm ;
	private SharePreferenceUtil spf;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_zfbtxact);
		
		// spf supplies the user id at submit time, so it is created before any click can happen.
		spf = new SharePreferenceUtil(getApplicationContext(), Constants.SAVE_USER);
		
		initObject();
	}
	private void initObject() {
		    zfbtxactback = (ImageView) findViewById(R.id.zfbtxactback);
	        zfbtxactback.setOnClickListener(this);

	        zfbyhktx_num = (EditText) findViewById(R.id.zfbyhktx_num);
	        zfbtx_zsxm = (EditText) findViewById(R.id.zfbtx_zsxm);
	        zfbtx_num = (EditText) findViewById(R.id.zfbtx_num);
	        // If the caller did not put "kyye", getStringExtra returns null and string
	        // concatenation shows "null" in the hint.
	        zfbtx_num.setHint("本次最多可提现"+getIntent().getStringExtra("kyye")+"元");
	        
	        zfbqrtx_commit = (Button) findViewById(R.id.zfbqrtx_commit);
	        zfbqrtx_commit.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zfbtxactback://返回
            finish();
            break;
		case R.id.zfbqrtx_commit://提交申请
			// Trimming makes input that is only whitespace count as empty in the checks below.
			String zfbzh = zfbyhktx_num.getText().toString().trim();
			String zfbzsxm = zfbtx_zsxm.getText().toString().trim();
			String zfbtxje = zfbtx_num.getText().toString().trim();
			if(TextUtils.isEmpty(zfbzh)){
				Toast.makeText(getApplicationContext(), "请填写支付宝帐号！", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(zfbzsxm)){
				Toast.makeText(getApplicationContext(), "请填写真实姓名！", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(zfbtxje)){
				Toast.makeText(getApplicationContext(), "请填写提现金额！", Toast.LENGTH_SHORT).show();
				return;
			}
			// The account is refused only when it matches neither Tools.isMobileNO1 nor
			// Tools.isEmail.
			if(!Tools.isMobileNO1(zfbzh)&&!Tools.isEmail(zfbzh)){
				Toast.makeText(getApplicationContext(), "支付宝帐号错误！", Toast.LENGTH_SHORT).show();
				return;
			}
			// Text that is not a number, such as a lone ".", is refused. The amount is not
			// compared with the kyye balance here.
			float txjef;
			try {
				// For example, "12.5" parses to 12.5f and is then passed through Tools.getFloatqw
				// with 2 before it is sent.
				txjef = Tools.getFloatqw(Float.parseFloat(zfbtxje), 2);
			} catch (NumberFormatException e) {
				Toast.makeText(getApplicationContext(), "提现金额错误！", Toast.LENGTH_SHORT).show();
				return;
			}
			Log.e("提现金额  ", "=" + txjef);
			if(Utils.isNetworkAvailable(this))//检查网络是否打开
			{	
				dialogxgxm = ProgressDialog.show(this, "", "处理中");
				// Every failed check above returns early, so the request is sent only when all
				// four checks pass and the network is available.
				HomeAPI.getTxdzfb(this, this, spf.getUserId(), zfbzh, zfbzsxm, txjef);
			}else {
				Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{       //点击返回键，结束本活动
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
        	finish();  
        }   
        return super.onKeyDown(keyCode, event);  
	}
	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case HomeAPI.ACTION_TXDZFB://提现到支付宝
			// The dialog is dismissed before the result is checked, so it closes for both
			// branches.
			dialogxgxm.dismiss();
			ErrorMsg ermsgtx = (ErrorMsg)obj;
			// An errcode of 0 means the request was accepted; any other code shows the server's
			// msg. The activity stays open in both cases.
			if(ermsgtx.getErrcode()==0){
				Toast.makeText(this, "提现成功，等待处理", Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(this, ermsgtx.getMsg(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	@Override
	public void onError(int method, int statusCode) {
		dialogxgxm.dismiss();
		// Only a timeout gets its own message; any other status shows the general network error.
		if(statusCode == ApiAsyncTask.TIMEOUT_ERROR){
			Toast.makeText(this, "网络超时！", Toast.LENGTH_SHORT).show();
		}else {
			Toast.makeText(this, "网络异常！", Toast.LENGTH_SHORT).show();
		}
	}
	
}
