/*
 * Shows the user's available balance and leads to the withdrawal and add-card screens. onCreate
 * requests the balance with HomeAPI.getZhye for the stored user id, and onSuccess writes the
 * result into moneystr and into kyye. kyye starts at "0" and is passed to ZfbTxact as the "kyye"
 * extra, where it appears in the amount hint. The progress dialog shown before the request is
 * dismissed in onSuccess or onError.
 */
package com.ym.ymcable.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ym.ymcable.R;
import com.ym.ymcable.bean.ErrorMsg;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.net.ApiAsyncTask;
import com.ym.ymcable.net.HomeAPI;
import com.ym.ymcable.utils.SharePreferenceUtil;
import com.ym.ymcable.utils.Utils;

public class Zhye extends Activity implements View.OnClickListener,ApiAsyncTask.ApiRequestListener{
	private ImageView zhyeback;//返回
	private TextView moneystr;//可用余额
	private Button zhye_tx;//提现
	private Button zhye_tjyhk;//添加银行卡
	private ProgressDialog dialogxgxm ;
	private String kyye;
	private SharePreferenceUtil spf;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_zhye);
		spf = new SharePreferenceUtil(getApplicationContext(), Constants.SAVE_USER);
		
		// initObject runs before the request, so moneystr and the default kyye exist when the
		// callback arrives.
		initObject();
		if(Utils.isNetworkAvailable(this))//检查网络是否打开
		{	
			dialogxgxm = ProgressDialog.show(this, "", "加载中");
			HomeAPI.getZhye(this, this,spf.getUserId());
		}else {
			Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
		}
	}
	private void initObject() {
		    zhyeback = (ImageView) findViewById(R.id.zhyeback);
	        zhyeback.setOnClickListener(this);//返回
	        moneystr = (TextView) findViewById(R.id.moneystr);
	        moneystr.setText("0元");
	        // This default is what ZfbTxact receives if withdrawal is tapped before the balance
	        // returns, or after a request has failed.
	        kyye = "0";
	        zhye_tx = (Button) findViewById(R.id.zhye_tx);
	        zhye_tx.setOnClickListener(this);
	        zhye_tjyhk = (Button) findViewById(R.id.zhye_tjyhk);
	        zhye_tjyhk.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zhyeback://返回
            finish();
            break;
        case R.id.zhye_tx://提现到支付宝
            Intent intent = new Intent(Zhye.this, ZfbTxact.class);
            // Passes the current kyye value; before a successful response this is "0".
            intent.putExtra("kyye", kyye);
            startActivity(intent);
            break;
        case R.id.zhye_tjyhk://添加银行卡
            startActivity(new Intent(Zhye.this, TjyhkActivity.class));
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
		case HomeAPI.ACTION_GET_ZHYE://账户余额
			dialogxgxm.dismiss();
			ErrorMsg ermsgqx = (ErrorMsg)obj;
			// With errcode 0, msg holds the balance text: for example, msg "12.50" shows "12.50元"
			// and sets kyye to "12.50". Any other code shows "0.0元" and resets kyye to "0".
			if(ermsgqx.getErrcode()==0){
				moneystr.setText(ermsgqx.getMsg()+"元");
				kyye = ermsgqx.getMsg();
			}else {
				moneystr.setText("0.0元");
				kyye = "0";
			}
			break;
		}
	}
	@Override
	public void onError(int method, int statusCode) {
		// After an error, moneystr and kyye keep their initObject values, "0元" and "0".
		dialogxgxm.dismiss();
		if(statusCode == ApiAsyncTask.TIMEOUT_ERROR){
			Toast.makeText(this, "网络超时！", Toast.LENGTH_SHORT).show();
		}else {
			Toast.makeText(this, "网络异常！", Toast.LENGTH_SHORT).show();
		}
	}
	
}
