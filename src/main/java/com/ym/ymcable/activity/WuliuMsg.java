/*
 * Shipping form for one order whose id comes from the intent. Commit checks the company, then the
 * tracking number, then the network, and only then shows a progress dialog and calls
 * HomeAPI.getDdfh with this activity as listener. onSuccess closes the dialog and shows the
 * server's text. An errcode of 0 also finishes every screen in NextOrder.nextorderJL and opens a
 * new NextOrder before closing this one.
 */
package com.ym.ymcable.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ym.ymcable.R;
import com.ym.ymcable.bean.ErrorMsg;
import com.ym.ymcable.net.ApiAsyncTask;
import com.ym.ymcable.net.HomeAPI;
import com.ym.ymcable.utils.Utils;

/**
 * 订单发货：填写物流公司和物流单号后提交。订单号来自"ddid" extra。
 */
public class WuliuMsg extends Activity implements View.OnClickListener, ApiAsyncTask.ApiRequestListener {
	private ImageView wuliuback;
	private EditText wuliu_gongsi;// 物流公司
	private EditText wuliu_danhao;// 物流单号
	private Button wuliu_commit;
	private ProgressDialog dialogxgxm;
	private String jlddid;// 记录订单id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_wuliumsg);
		// Null when the extra is missing; it is passed on to the request unchanged.
		jlddid = getIntent().getStringExtra("ddid");
		initObject();
	}

	private void initObject() {
		wuliuback = (ImageView) findViewById(R.id.wuliuback);
		wuliuback.setOnClickListener(this);
		wuliu_gongsi = (EditText) findViewById(R.id.wuliu_gongsi);
		wuliu_danhao = (EditText) findViewById(R.id.wuliu_danhao);
		wuliu_commit = (Button) findViewById(R.id.wuliu_commit);
		wuliu_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wuliuback:
			finish();
			break;
		case R.id.wuliu_commit:
			String gongsi = wuliu_gongsi.getText().toString().trim();
			String danhao = wuliu_danhao.getText().toString().trim();
			// The company is checked first, so with both fields empty only its toast appears.
			if (gongsi.equals("")) {
				Toast.makeText(WuliuMsg.this, "物流公司不能为空!", Toast.LENGTH_SHORT).show();
			} else if (danhao.equals("")) {
				Toast.makeText(WuliuMsg.this, "物流单号不能为空!", Toast.LENGTH_SHORT).show();
			} else {
				// Without a network, neither the dialog nor the request is created.
				if (Utils.isNetworkAvailable(this)) {
					dialogxgxm = ProgressDialog.show(WuliuMsg.this, "", "提交中");
					HomeAPI.getDdfh(this, this, jlddid, gongsi, danhao);
				} else {
					Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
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
		case HomeAPI.ACTION_GET_DDFH:
			dialogxgxm.dismiss();
			ErrorMsg fhjg = (ErrorMsg) obj;
			// The message is shown whether the server accepted the shipment or not.
			Toast.makeText(WuliuMsg.this, fhjg.getMsg(), Toast.LENGTH_SHORT).show();
			if (fhjg.getErrcode() == 0) {
				// As NextAllOrder does after a refund: a fresh NextOrder, opened on 待发货.
				for (Activity activity : NextOrder.nextorderJL) {
					activity.finish();
				}
				startActivity(new Intent(this, NextOrder.class).putExtra("iswliu", 1));
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		// The dialog is dismissed only if one was shown; a timeout gets its own toast and every
		// other status code the generic one.
		if (dialogxgxm != null) {
			dialogxgxm.dismiss();
		}
		if (statusCode == ApiAsyncTask.TIMEOUT_ERROR) {
			Toast.makeText(WuliuMsg.this, "网络超时！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(WuliuMsg.this, "网络异常！", Toast.LENGTH_SHORT).show();
		}
	}
}
