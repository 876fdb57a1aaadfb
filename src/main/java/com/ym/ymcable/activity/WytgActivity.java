/*
 * Reads the user id from the SAVE_USER preferences, shows it as text and, when it is not empty, as
 * a QR image. createQrBitmap has zxing encode the text into a BitMatrix, maps each set module to a
 * black pixel and each clear one to white, and copies the row-major array into an ARGB_8888
 * bitmap.
 */
package com.ym.ymcable.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ym.ymcable.R;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.utils.SharePreferenceUtil;

/**
 * 我要推广：显示当前用户的邀请码（即用户id）和它的二维码，注册页扫码读回的就是这个id。
 */
public class WytgActivity extends Activity implements View.OnClickListener {
	private static final int QR_SIZE = 400;// 二维码边长（像素）
	private ImageView wytgback;
	private TextView wytg_code;// 邀请码
	private ImageView wytg_qrim;// 二维码
	private SharePreferenceUtil spf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_wytg);
		spf = new SharePreferenceUtil(this, Constants.SAVE_USER);
		initObject();
	}

	private void initObject() {
		wytgback = (ImageView) findViewById(R.id.wytgback);
		wytgback.setOnClickListener(this);
		wytg_code = (TextView) findViewById(R.id.wytg_code);
		wytg_qrim = (ImageView) findViewById(R.id.wytg_qrim);

		String userid = spf.getUserId();
		wytg_code.setText(userid);
		// 未登录时没有用户id，不画二维码
		if (!TextUtils.isEmpty(userid)) {
			wytg_qrim.setImageBitmap(createQrBitmap(userid));
		}
	}

	/**
	 * 用zxing把文字编码成黑白二维码图片
	 */
	private Bitmap createQrBitmap(String content) {
		BitMatrix matrix;
		try {
			// Width and height are read back from the matrix below instead of being taken as
			// QR_SIZE.
			matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
		} catch (WriterException e) {
			// Wrapping the checked WriterException in an unchecked one means a failed encode ends
			// onCreate with an exception rather than leaving the image blank.
			throw new IllegalStateException(e);
		}
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Row-major indexing: with a width of 400, module (5, 2) lands at 2 * 400 + 5 =
				// 805.
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The stride equals the width because the rows are packed with no gap.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wytgback:
			finish();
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
}
