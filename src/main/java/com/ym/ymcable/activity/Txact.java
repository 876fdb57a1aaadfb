/*
 * Shows a screen whose back image finishes the activity and whose txact_rlyt row opens Tjbankact.
 * The qrtx_commit button is registered with the same click handler as both of these.
 */
package com.ym.ymcable.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ym.ymcable.R;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.utils.SharePreferenceUtil;

public class Txact extends Activity implements View.OnClickListener {
	private ImageView txactback;
	private SharePreferenceUtil spf;
	private RelativeLayout txact_rlyt;
	private Button qrtx_commit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_txact);
		spf = new SharePreferenceUtil(getApplicationContext(), Constants.SAVE_USER);
		initObject();

	}

	private void initObject() {
		txactback = (ImageView) findViewById(R.id.txactback);
		txactback.setOnClickListener(this);
		txact_rlyt = (RelativeLayout) findViewById(R.id.txact_rlyt);
		txact_rlyt.setOnClickListener(this);
		qrtx_commit = (Button) findViewById(R.id.qrtx_commit);
		qrtx_commit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent1;
		switch (v.getId()) {
		case R.id.txactback:
			finish();

			break;
		// Tjbankact is started without finishing this one, so back returns here.
		case R.id.txact_rlyt:
			intent1 = new Intent(Txact.this, Tjbankact.class);
			startActivity(intent1);
			break;
		default:
			break;

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and the key is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
