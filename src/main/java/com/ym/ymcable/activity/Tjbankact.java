/*
 * Form screen with three text fields and a confirm button. The back arrow and the back key close
 * it, and confirm closes it only once every field holds text after trimming; otherwise a toast
 * asks for the missing data.
 */
package com.ym.ymcable.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ym.ymcable.R;

/**
 * 添加银行卡：持卡人、卡号、开户银行。服务器没有银行卡接口，确认只检查填写完整后关闭本页，不提交也不保存。
 */
public class Tjbankact extends Activity implements View.OnClickListener {
	private ImageView tjbankback;
	private EditText tjbank_name;// 持卡人
	private EditText tjbank_cardno;// 卡号
	private EditText tjbank_bank;// 开户银行
	private Button tjbank_commit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tjbank);
		initObject();
	}

	private void initObject() {
		tjbankback = (ImageView) findViewById(R.id.tjbankback);
		tjbankback.setOnClickListener(this);
		tjbank_name = (EditText) findViewById(R.id.tjbank_name);
		tjbank_cardno = (EditText) findViewById(R.id.tjbank_cardno);
		tjbank_bank = (EditText) findViewById(R.id.tjbank_bank);
		tjbank_commit = (Button) findViewById(R.id.tjbank_commit);
		tjbank_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tjbankback:
			finish();
			break;
		case R.id.tjbank_commit:
			// Each field is trimmed before the check, so a field of only spaces fails like an
			// empty one, and one such field is enough to show the toast.
			if (tjbank_name.getText().toString().trim().equals("")
					|| tjbank_cardno.getText().toString().trim().equals("")
					|| tjbank_bank.getText().toString().trim().equals("")) {
				Toast.makeText(Tjbankact.this, "请填写完整的银行卡信息!", Toast.LENGTH_SHORT).show();
			} else {
				finish();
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
		// After finish, the key event still goes on to the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
