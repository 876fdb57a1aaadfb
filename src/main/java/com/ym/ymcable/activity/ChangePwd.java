/*
 * Lets the user change their login password. The commit button checks that all three fields are
 * filled and that both new entries match, then builds an MD5 signature over the parameters. The
 * request goes through HomeAPI.changePassword with a progress dialog, and its reply arrives in
 * onSuccess or onError. Success shows a popup whose button closes the screen; a failure reply
 * shows the server's message.
 */
package com.ym.ymcable.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ym.ymcable.R;
import com.ym.ymcable.bean.ErrorMsg;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.net.ApiAsyncTask;
import com.ym.ymcable.net.HomeAPI;
import com.ym.ymcable.popview.ZcpwdPop;
import com.ym.ymcable.tools.MD5;
import com.ym.ymcable.utils.SharePreferenceUtil;
import com.ym.ymcable.utils.Utils;

/**
 * 修改密码
 */
public class ChangePwd extends Activity implements View.OnClickListener,ApiAsyncTask.ApiRequestListener{

    private ImageView xgpwdback;
    private EditText yuanpwd,newpwd, newqrpwd;
    private Button xgpwdbtn;
    private ZcpwdPop zcpwdpop;
    private SharePreferenceUtil spf;
    /**
     * Trimmed old password, new password and confirmation from the last submit.
     */
    private String ymmStr,xmmStr,qrxmmStr;
    private ProgressDialog dialogxgxm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_change_pwd);
        spf = new SharePreferenceUtil(getApplicationContext(),Constants.SAVE_USER);
        initObject();
    }

    private void initObject() {
        xgpwdback = (ImageView) findViewById(R.id.pwdback);
        xgpwdback.setOnClickListener(this);
        yuanpwd = (EditText) findViewById(R.id.old_pwd);
        newpwd = (EditText) findViewById(R.id.new_pwd);
        newqrpwd = (EditText) findViewById(R.id.new_pwd1);
        xgpwdbtn = (Button) findViewById(R.id.commit_pwd);
        xgpwdbtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pwdback:
                finish();
                break;
            case R.id.commit_pwd:
                ymmStr = yuanpwd.getText().toString().trim();
                xmmStr = newpwd.getText().toString().trim();
                qrxmmStr = newqrpwd.getText().toString().trim();
                // Checks run in order and stop at the first failure, each with its own message.
                // Trimming happens first, so a new password "abc" and a confirmation "abc " count
                // as equal and pass.
                if (ymmStr.equals("")) {
                    Toast.makeText(ChangePwd.this, "请填写原密码!", Toast.LENGTH_SHORT).show();
                } else if (xmmStr.equals("")) {
                    Toast.makeText(ChangePwd.this, "请填写新密码!", Toast.LENGTH_SHORT).show();
                } else if (qrxmmStr.equals("")) {
                    Toast.makeText(ChangePwd.this, "请确认新密码!", Toast.LENGTH_SHORT).show();
                } else if (!qrxmmStr.equals(xmmStr)){
                    Toast.makeText(ChangePwd.this, "密码不一致!", Toast.LENGTH_SHORT).show();
                }else {
                    //oldpasswd原密码，passwd新密码，user_id:用户ID
                    String signTemp = "oldpasswd=" + ymmStr + "&passwd=" + xmmStr + "&user_id=" + spf.getUserId()+"&key=YOUR_SIGN_KEY";
                    // The digest is built from the same old password, new password and user id
                    // that are sent below, joined as name=value pairs with the names in
                    // alphabetical order and the key last. It is hashed by MD5.GETDXMD5 and passed
                    // as the final argument, so any change to the sent values must be mirrored in
                    // this string.
                    String signstr = MD5.GETDXMD5(signTemp);
                    if (Utils.isNetworkAvailable(this)) {
                        dialogxgxm = ProgressDialog.show(ChangePwd.this, "", "修改中");
                        // The old password is not checked locally; only the server's errcode tells
                        // whether it was right.
                        HomeAPI.changePassword(getApplicationContext(),this,spf.getUserId(),ymmStr,xmmStr,signstr);
                    } else {
                        Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /** 触摸屏幕时，若有获取焦点的控件则关闭软键盘 **/
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a view holds focus, the touch is consumed by hiding the keyboard and its result is
        // returned without calling the superclass. Otherwise normal handling applies.
        boolean handled = false;
        if (getCurrentFocus() != null) {
            // 关闭键盘
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            handled = mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } else {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key simply finishes the screen; nothing entered is kept.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method){
            case HomeAPI.ACTION_CHANGE_PASSWORD:
                // The dialog closes before errcode is checked, so both success and failure replies
                // end the wait.
                dialogxgxm.dismiss();
                ErrorMsg cpr=(ErrorMsg)obj;
                if(cpr.getErrcode()==0){
                    // The popup is centred over changepwdlyt, and this screen changes nothing in
                    // stored preferences.
                    zcpwdpop = new ZcpwdPop(ChangePwd.this, "密码修改成功", "知道了", "立即登录", zcpwdpop_itemsOnClick, 0);
                    zcpwdpop.showAtLocation((View) findViewById(R.id.changepwdlyt), Gravity.CENTER, 0, 0);
                }else{
                    Toast.makeText(this.getApplicationContext(), cpr.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        // Network failures only close the dialog, with no message, leaving the entered values for
        // a retry.
        dialogxgxm.dismiss();
    }

    /**
     * Popup clicks: only the onestrtxt button acts, finishing this screen; any other id does
     * nothing.
     */
    private  View.OnClickListener zcpwdpop_itemsOnClick = new  View.OnClickListener(){
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.onestrtxt:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
}
