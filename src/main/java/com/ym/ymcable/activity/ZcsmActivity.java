/*
 * Screen that opens a QR scanner and uses the scanned text to look up an inviter for registration.
 * Tapping sstu starts CaptureActivity; onActivityResult stores the returned "url" extra in jlsmid
 * and posts message 1 to zcsmhandler. The handler checks the network, shows a progress dialog and
 * calls HomeAPI.getZcScan with jlsmid. The result comes back through onSuccess or onError, which
 * dismiss that dialog, and a successful lookup writes the inviter's name into the registration
 * screen.
 */
package com.ym.ymcable.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ym.ymcable.R;
import com.ym.ymcable.bean.ZcsmResult;
import com.ym.ymcable.net.ApiAsyncTask;
import com.ym.ymcable.net.HomeAPI;
import com.ym.ymcable.utils.Utils;
import com.zxing.activity.CaptureActivity;

public class ZcsmActivity extends Activity implements View.OnClickListener,
		ApiAsyncTask.ApiRequestListener {
	private ImageView fwcxback;//返回
	private RelativeLayout newadressrlyt;
	private ImageView sstu;
	private ProgressDialog dialogxgxm;
	private String jlsmid="";
	private static final int EDIT_SAOMA = 1;
	/**
	 * Message 1 reads jlsmid, so jlsmid must be set before the message is sent.
	 */
	private Handler zcsmhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (Utils.isNetworkAvailable(ZcsmActivity.this)) {// 检查网络是否打开
					// The dialog is kept in a field so that onSuccess or onError can dismiss it
					// when the request ends.
					dialogxgxm = ProgressDialog.show(ZcsmActivity.this, "",
							"加载中");
					HomeAPI.getZcScan(ZcsmActivity.this,
							ZcsmActivity.this,jlsmid);
				} else {
					Toast.makeText(ZcsmActivity.this, "请检查网络！", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_zcsm);

		initObject();
	}

	// 初始化
	private void initObject() {
		fwcxback = (ImageView) findViewById(R.id.fwcxback);
		fwcxback.setOnClickListener(this);
		sstu = (ImageView) findViewById(R.id.sstu);
		sstu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fwcxback:// 返回
			finish();
			break;
		case R.id.sstu:// 二维码
			Intent intent = new Intent();
			intent.setClass(ZcsmActivity.this, CaptureActivity.class);
			// EDIT_SAOMA (1) is the request code that onActivityResult matches.
			startActivityForResult(intent, EDIT_SAOMA);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case EDIT_SAOMA:
			// Only a non-null result intent starts the lookup; otherwise jlsmid keeps its previous
			// value and no request is made.
			if(data!=null){
				jlsmid = data.getStringExtra("url");
				zcsmhandler.sendEmptyMessage(1);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 点空白区域，软键盘消失
	public boolean onTouchEvent(MotionEvent event) {
		// When a view has focus, the touch is used to hide the keyboard, and the return value
		// comes from hideSoftInputFromWindow instead of the default handler.
		if (getCurrentFocus() != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			return mInputMethodManager.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), 0);
		}
		return super.onTouchEvent(event);
	}

	// 点击返回键，结束本活动
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes the activity, then still passes the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case HomeAPI.ACTION_SCAN:
			// HomeAPI.isZcsm is a static flag read after the callback: when it is 1, obj is cast
			// to ZcsmResult; when it is 2, obj is shown as text through toString.
			if (HomeAPI.isZcsm == 1) {
				Toast.makeText(ZcsmActivity.this, "获取邀请人成功！", Toast.LENGTH_SHORT)
				.show();
				ZcsmResult zcsmjg = (ZcsmResult) obj;
				// Writes the username into the yqrname field of the instance held in the static
				// RegisterActivity.registcon, so registcon must be non-null when this runs.
				RegisterActivity.registcon.yqrname.setText(zcsmjg.getMsg().getUsername());
				finish();
			} else if (HomeAPI.isZcsm == 2) {
				Toast.makeText(ZcsmActivity.this, obj.toString(), Toast.LENGTH_SHORT)
						.show();
			}
			// Reached for every isZcsm value, so the dialog closes whether or not the lookup
			// matched.
			dialogxgxm.dismiss();
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		dialogxgxm.dismiss();
		// Only TIMEOUT_ERROR gets its own message; any other status code shows the general network
		// error.
		if (statusCode == ApiAsyncTask.TIMEOUT_ERROR) {
			Toast.makeText(ZcsmActivity.this, "网络超时！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(ZcsmActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
		}
	}
}
