/*
 * Collects a new delivery address (name, phone, postal code, details) plus a default-address
 * choice and sends it to the server for the stored user. Tapping the default row flips mornum
 * between 0 and 1 and shows or hides the check image to match. Saving validates the four fields,
 * shows a progress dialog and calls HomeAPI.getAddShdzhi with this activity as listener. onSuccess
 * closes the screen with RESULT_OK when the server accepts the address, and onError only closes
 * the dialog.
 */
package com.ym.ymcable.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ym.ymcable.R;
import com.ym.ymcable.bean.ErrorMsg;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.net.ApiAsyncTask;
import com.ym.ymcable.net.HomeAPI;
import com.ym.ymcable.utils.SharePreferenceUtil;
import com.ym.ymcable.utils.Utils;

public class NewAddShdz extends Activity implements View.OnClickListener, ApiAsyncTask.ApiRequestListener{
	
	private ImageView newdzback;
	
	private RelativeLayout mordzrlyt;
	
	private ImageView newdzquanxz;
	
	private Button newdz_save;
	
	private EditText newdzshr_name;
	
	private EditText newdzshr_phone;
	
	private EditText newdz_postma;
	
	private EditText newdz_detail;
	
	private SharePreferenceUtil spf;
	
	private ProgressDialog dialogxgxm;// 保存按钮加载对话框
	
	/**
	 * Default-address flag sent with the save request, 0 or 1, starting at 0 before any tap on the
	 * default row.
	 */
	private int mornum = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_newdz);
		
		spf = new SharePreferenceUtil(getApplicationContext(), Constants.SAVE_USER);
		
		initObject();
	}

	private void initObject() {
		newdzback = (ImageView) findViewById(R.id.newdzback);
		newdzback.setOnClickListener(this);
		newdz_save = (Button) findViewById(R.id.newdz_save);
		newdz_save.setOnClickListener(this);
		mordzrlyt = (RelativeLayout) findViewById(R.id.mordzrlyt);
		mordzrlyt.setOnClickListener(this);
		newdzquanxz = (ImageView) findViewById(R.id.newdzquanxz);
		newdzshr_name = (EditText) findViewById(R.id.newdzshr_name);
		newdzshr_phone = (EditText) findViewById(R.id.newdzshr_phone);
		newdz_postma = (EditText) findViewById(R.id.newdz_postma);
		newdz_detail = (EditText) findViewById(R.id.newdz_detail);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newdzback:// 返回
			finish();
			break;
		case R.id.mordzrlyt:// 默认地址按钮
			// Example: the first tap with mornum 0 shows the check image and sets 1; a second tap
			// hides it and sets 0.
			switch (mornum) {
			case 0:
				newdzquanxz.setVisibility(View.VISIBLE);
				mornum = 1;
				break;
			case 1:
				newdzquanxz.setVisibility(View.GONE);
				mornum = 0;
				break;
			}
			break;
		case R.id.newdz_save:// 保存
			// Values are trimmed, so an entry of only spaces counts as empty in the check below
			// and blocks the save.
			String dzname = newdzshr_name.getText().toString().trim();
			String dzphone = newdzshr_phone.getText().toString().trim();
			String dzyzbm = newdz_postma.getText().toString().trim();
			String dzxq = newdz_detail.getText().toString().trim();
			if (TextUtils.isEmpty(dzname) || TextUtils.isEmpty(dzphone) || TextUtils.isEmpty(dzyzbm) || TextUtils.isEmpty(dzxq)) {
				Toast.makeText(this, "不能有空选项", Toast.LENGTH_SHORT).show();
				return;
			}
			if(Utils.isNetworkAvailable(NewAddShdz.this)){
				Log.v("默认地址", "="+mornum);
				dialogxgxm = ProgressDialog.show(this, "", "保存中");
				// Sends the four trimmed values, the current default flag and the user id stored
				// at login; the answer arrives in onSuccess or onError, which both dismiss the
				// dialog created just above.
				HomeAPI.getAddShdzhi(getApplicationContext(), NewAddShdz.this, dzname, dzphone, dzyzbm, dzxq, mornum, spf.getUserId());
			}else{
				Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		// Only the add-address answer is handled. An errcode of 0 means the address was saved;
		// otherwise the server message is shown and the screen stays open.
		case HomeAPI.ACTION_GET_ADDSHDZ:
			dialogxgxm.dismiss();
			ErrorMsg adddz = (ErrorMsg) obj;
			if (adddz.getErrcode() == 0) {
				Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				// The empty intent carries no data; only the RESULT_OK code tells a caller that
				// started this screen for a result that the save succeeded.
				setResult(Activity.RESULT_OK, intent);
				finish();
			}else{
				Toast.makeText(this, adddz.getMsg(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		// Only the dialog is dismissed; no message is shown and the screen stays open with its
		// values, so save can be pressed again.
		dialogxgxm.dismiss();
	}
}
