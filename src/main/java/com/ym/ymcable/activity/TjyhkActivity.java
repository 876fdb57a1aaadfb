/*
 * Shows a ListView filled through MyBankAdapter from a few fixed strings, with a back image that
 * finishes the activity and a row that opens Tjbankact.
 */
package com.ym.ymcable.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ym.ymcable.R;
import com.ym.ymcable.adapter.MyBankAdapter;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class TjyhkActivity extends Activity implements View.OnClickListener {
	private ImageView tjyhkactyback;
	private LinearLayout tjyhkactylyt;
	private SharePreferenceUtil spf;
	private LinearLayout mybank_rlyt;
	private ListView lv_mycard;
	/**
	 * Data given to the adapter; it holds only the literal strings added in initObject.
	 */
	private List<String> mListcs = new ArrayList<String>();
	private MyBankAdapter mybankadp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tjyhkact);
		spf = new SharePreferenceUtil(getApplicationContext(), Constants.SAVE_USER);
		initObject();
	}

	private void initObject() {
		tjyhkactyback = (ImageView) findViewById(R.id.tjyhkactyback);
		tjyhkactyback.setOnClickListener(this);
		// Tapping this row starts Tjbankact on top, so back returns to this list.
		tjyhkactylyt = (LinearLayout) findViewById(R.id.tjyhkactylyt);
		tjyhkactylyt.setOnClickListener(this);
		mybank_rlyt = (LinearLayout) findViewById(R.id.mybank_rlyt);
		lv_mycard = (ListView) findViewById(R.id.lv_mycard);

		// The entries are fixed strings; nothing in this activity reads or changes them after the
		// adapter is set.
		mListcs.add("aaa 5");
		mListcs.add("bbb 6");
		mListcs.add("ccc 7");
		mybankadp = new MyBankAdapter(TjyhkActivity.this, mListcs);
		lv_mycard.setAdapter(mybankadp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tjyhkactyback:
			finish();
			break;
		case R.id.tjyhkactylyt:
			Intent intent1 = new Intent(TjyhkActivity.this, Tjbankact.class);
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
