/*
 * Lets the user change their display name. The commit button rejects blank input, opens a progress
 * dialog and sends the name with the user id through HomeAPI.getChangename, and the reply arrives
 * in onSuccess or onError. On success the name is saved to preferences and written straight into
 * FourthViewFragment's name text, and a popup offers a button that closes the screen. A failure
 * reply shows the server message, while a network error only closes the dialog.
 */
package com.ym.ymcable.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ym.ymcable.R;
import com.ym.ymcable.bean.ErrorMsg;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.fragment.FourthViewFragment;
import com.ym.ymcable.net.ApiAsyncTask;
import com.ym.ymcable.net.HomeAPI;
import com.ym.ymcable.popview.ZcpwdPop;
import com.ym.ymcable.utils.SharePreferenceUtil;
import com.ym.ymcable.utils.Utils;

public class ChangeName extends Activity implements View.OnClickListener,ApiAsyncTask.ApiRequestListener{
    private ImageView xgncback;
    private Button xgnc_commit;
    private EditText xgnc_name;
    private ZcpwdPop zcpwdpop;
    /**
     * Trimmed name from the last submit, kept so that onSuccess stores and displays exactly the
     * value that was sent.
     */
    private String ncnameStr;
    private SharePreferenceUtil spf;
    private ProgressDialog dialogxgxm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_changenc);
        spf = new SharePreferenceUtil(getApplicationContext(),Constants.SAVE_USER);
        initObject();
    }

    private void initObject() {
        xgncback = (ImageView) findViewById(R.id.xgncback);
        xgncback.setOnClickListener(this);
        xgnc_commit = (Button) findViewById(R.id.xgnc_commit);
        xgnc_commit.setOnClickListener(this);
        xgnc_name = (EditText) findViewById(R.id.xgnc_name);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xgncback:
                finish();
                break;
            case R.id.xgnc_commit:
                // Input is trimmed before the blank check, so a name made only of spaces is
                // rejected.
                ncnameStr=xgnc_name.getText().toString().trim();
                if (ncnameStr.equals("")) {
                    Toast.makeText(ChangeName.this, "姓名不能为空!", Toast.LENGTH_SHORT).show();
                } else {
                    if (Utils.isNetworkAvailable(this)) {
                        dialogxgxm = ProgressDialog.show(ChangeName.this, "", "修改中");
                        HomeAPI.getChangename(getApplicationContext(),this,spf.getUserId(),ncnameStr) ;
                    } else {
                        Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method){
            case HomeAPI.ACTION_CHANGENAME:
                // The dialog closes before the reply is examined, so it goes away whether or not
                // the change succeeded.
                dialogxgxm.dismiss();
                ErrorMsg xgmz=(ErrorMsg)obj;
                if(xgmz.getErrcode()==0){
                    zcpwdpop = new ZcpwdPop(ChangeName.this, "昵称修改完成", "知道了", "立即登录", zcpwdpop_itemsOnClick, 0);
                    zcpwdpop.showAtLocation((View) findViewById(R.id.nichenglyt), Gravity.CENTER, 0, 0);
                    spf.setXingming(ncnameStr);
                    // Updates the name through the static FourthViewFragment.fourfrgcon reference,
                    // which must already be set when this reply arrives.
                    FourthViewFragment.fourfrgcon.mcstrtxt.setText(ncnameStr);
                }else{
                    Toast.makeText(this.getApplicationContext(), xgmz.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        // Network failures only close the dialog; no message is shown and the entered name stays
        // for a retry.
        dialogxgxm.dismiss();
    }

    /**
     * Popup clicks: only the onestrtxt button acts, closing this screen; every other id is
     * ignored.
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
