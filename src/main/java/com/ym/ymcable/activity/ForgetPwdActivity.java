/*
 * Resets a forgotten password in two steps. The send button checks the phone number, starts a
 * 60-second countdown that locks the button, and requests an SMS code. The commit button checks
 * that all four fields are filled, that the two passwords match and that a code was sent, then
 * submits the phone, code and new password. Server replies come back through onSuccess: a
 * successful code send sets isyzm, and a successful reset opens a ZcpwdPop that offers to stay or
 * leave.
 */
package com.ym.ymcable.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ym.ymcable.R;
import com.ym.ymcable.bean.Code;
import com.ym.ymcable.bean.ErrorMsg;
import com.ym.ymcable.net.ApiAsyncTask;
import com.ym.ymcable.net.HomeAPI;
import com.ym.ymcable.popview.ZcpwdPop;
import com.ym.ymcable.tools.Tools;
import com.ym.ymcable.utils.Utils;

public class ForgetPwdActivity extends Activity implements ApiAsyncTask.ApiRequestListener,
		View.OnClickListener {

	private Button commit_pwd, send;
	private EditText phone, yanzhemgma;
	private String newYanzhengma;
	private ImageView back;
	private EditText zhnew_pwd, zhqrnew_pwd;
	/**
	 * Set to 1 only when the send-code reply has errcode 0 and msg "操作成功"; commint_reg refuses to
	 * submit while it is 0. It is not compared with the typed code.
	 */
	private int isyzm = 0;
	/**
	 * Sixty-second timer that ticks each second; started on send and cancelled in onDestroy so it
	 * stops updating the button once the activity is gone.
	 */
	private TimeCount time;
	/**
	 * Created only after a successful reset and null until then, which onKeyDown checks.
	 */
	private ZcpwdPop zcpwdpop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_forget_pwd);

		time = new TimeCount(60000, 1000);
		commit_pwd = (Button) findViewById(R.id.wjmmcommit_pwd);
		send = (Button) findViewById(R.id.wjmmsend);
		phone = (EditText) findViewById(R.id.wjmmphone);
		yanzhemgma = (EditText) findViewById(R.id.wjmmyanzhemgma);
		zhnew_pwd = (EditText) findViewById(R.id.zhnew_pwd);
		zhqrnew_pwd = (EditText) findViewById(R.id.zhqrnew_pwd);
		back = (ImageView) findViewById(R.id.wjmmback);

		commit_pwd.setOnClickListener(this);
		send.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wjmmback:
			finish();
			break;
		case R.id.wjmmsend:
			if (Tools.isMobileNO1(phone.getText().toString().trim())) {
				// The countdown starts before the request, so the button stays locked even if
				// sending fails; the user can retry only after onFinish.
				time.start();
				HomeAPI.sendCode(getApplicationContext(), this, phone.getText()
						.toString().trim());
			} else {
				Toast.makeText(getApplicationContext(), "手机号码错误！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.wjmmcommit_pwd:
			commint_reg();
			break;
		}
	}

	private void commint_reg() {

		String phonestr = phone.getText().toString().trim();
		String yzmstr = yanzhemgma.getText().toString().trim();
		String newpwdstr = zhnew_pwd.getText().toString().trim();
		String qrnewpwdstr = zhqrnew_pwd.getText().toString().trim();

		// The empty checks run on trimmed text, so input made only of whitespace counts as empty.
		if (!(TextUtils.isEmpty(phonestr)) && !(TextUtils.isEmpty(yzmstr))
				&& !(TextUtils.isEmpty(newpwdstr))
				&& !(TextUtils.isEmpty(qrnewpwdstr))) {

			// qrnewpwdstr is the value submitted below; past this check it equals newpwdstr.
			if (!newpwdstr.equals(qrnewpwdstr)) {
				Toast.makeText(getApplicationContext(), "密码不一致",
						Toast.LENGTH_SHORT).show();
			} else {
				if (isyzm == 1) {
					if(Utils.isNetworkAvailable(ForgetPwdActivity.this)){
						HomeAPI.getPwd_NewPwd(getApplicationContext(),
								ForgetPwdActivity.this, phonestr, yzmstr, qrnewpwdstr);
					}else{
						Toast.makeText(this, "请检查网络！",Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "验证码错误！",
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {

			Toast.makeText(getApplicationContext(), "不能有空选项",
					Toast.LENGTH_SHORT).show();
		}
	}

	private View.OnClickListener zcpwdpop_itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			// The left button only closes the popup; the right one closes this screen, returning
			// to the activity that started it.
			case R.id.leftstrtxt:
				zcpwdpop.dismiss();
				break;
			case R.id.rightstrtxt:
				finish();
				break;
			}
		}
	};
	@Override
	public void onSuccess(int method, Object obj) {

		switch (method) {
		case HomeAPI.ACTION_SEND_CODE:
			Code code = (Code) obj;
			if (code.getErrcode() == 0) {
				// Success depends on the exact message text as well as errcode 0; errcode 0 with
				// any other text clears isyzm again.
				if ("操作成功".equals(code.getMsg())) {
					isyzm = 1;
					Toast.makeText(getApplicationContext(), "发送成功,请注意查收",
							Toast.LENGTH_SHORT).show();
				} else {
					isyzm = 0;
					Toast.makeText(getApplicationContext(), "发送失败,请重新获取",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), code.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case HomeAPI.ACTION_FINDPWD:
			ErrorMsg pwd = (ErrorMsg) obj;
			if (pwd.getErrcode() == 0) {
				Log.v("新密码是：", pwd.getMsg());
				
				zcpwdpop = new ZcpwdPop(ForgetPwdActivity.this, "密码重置成功",
						"知道了", "立即登录", zcpwdpop_itemsOnClick, 1);
				zcpwdpop.showAtLocation(
						(View) ForgetPwdActivity.this.findViewById(R.id.forgetpwdalllyt),
						Gravity.CENTER, 0, 0);
			} else {
				Toast.makeText(getApplicationContext(), pwd.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}

	@Override
	public void onError(int method, int statusCode) {
		if (statusCode == ApiAsyncTask.TIMEOUT_ERROR) {
			Toast.makeText(this, "网络超时！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "网络异常！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the reset popup is showing, back is not passed to super, so the activity stays
			// open; otherwise the default back handling runs. Keys other than back return false
			// without calling super.
			if(zcpwdpop != null){
				if(zcpwdpop.isShowing()){
					return false;
				}else{
					return super.onKeyDown(keyCode, event);
				}
			}else{
				return super.onKeyDown(keyCode, event);
			}
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		time.cancel();
		super.onDestroy();
	}

	/**
	 * Counts down from the total in steps of the interval and relabels the send button on each
	 * tick; e.g. with 60000 and 1000, 45500 ms left shows 剩余45秒 because the integer division
	 * truncates.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			send.setText("重新验证");
			// The send button becomes clickable again only when the full countdown has ended.
			send.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示

			send.setClickable(false);
			send.setText("剩余" + millisUntilFinished / 1000 + "秒");
		}
	}
}
