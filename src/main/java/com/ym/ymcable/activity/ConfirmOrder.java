/*
 * Shows the cart items passed in the launching intent with their total, loads the user's saved
 * shipping addresses from the server on start, lets the user pick another address through
 * AddShadress, and on settle sends an order request whose reply opens PayActivity. The fields shr
 * and shdz hold the chosen address. They are set either by the ACTION_GET_SHDZ reply in onSuccess
 * or by onActivityResult, and settling is refused while shdz is empty. Network replies arrive
 * through the ApiRequestListener callbacks onSuccess and onError, told apart by the HomeAPI action
 * code.
 */
package com.ym.ymcable.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ym.ymcable.R;
import com.ym.ymcable.adapter.QrddAdapter;
import com.ym.ymcable.bean.ErrorMsg;
import com.ym.ymcable.bean.GwcRslt;
import com.ym.ymcable.bean.ShdzRslt;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.fragment.ThirdViewFragment;
import com.ym.ymcable.net.ApiAsyncTask;
import com.ym.ymcable.net.HomeAPI;
import com.ym.ymcable.utils.SharePreferenceUtil;
import com.ym.ymcable.utils.Utils;
import com.ym.ymcable.zfb.PayResult;
import com.ym.ymcable.zfb.SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 确认订单
 *
 */
public class ConfirmOrder extends Activity implements View.OnClickListener,ApiAsyncTask.ApiRequestListener{
	
	/**
	 * Preferences store opened under Constants.SAVE_USER; only its user id is read here, to
	 * request the saved addresses.
	 */
	private SharePreferenceUtil spf;
	/**
	 * Progress dialog created by the first settle tap and dismissed by the order reply or by
	 * onError.
	 */
	private ProgressDialog dialogxgxm;
	
	private ImageView qrddback;
	/**
	 * qrdddz_rlyt is the no-address panel and qrddmrdzrlyt the address card; initObject shows the
	 * panel, and each address arrival hides it and shows the card. qrddjslyt is the settle button.
	 */
	private RelativeLayout qrddjslyt,qrdddz_rlyt,qrddmrdzrlyt;
	private ImageView qrdddzicon;
	private TextView qrdddzxmstr,qrdddzphonestr,qrdddzadressstr,qrddmoneytxt;
	private ListView qrddlv;
	private QrddAdapter qrddadp;
	
	// ************* 支付宝 ****************  start
	private static final int SDK_PAY_FLAG = 1;
	private String jlRSA_PRIVATE = "";
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					
					Toast.makeText(ConfirmOrder.this, "支付成功",Toast.LENGTH_SHORT).show();
					
				} else {
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(ConfirmOrder.this, "支付结果确认中",Toast.LENGTH_SHORT).show();

					} else {
						// 其他值判断为支付失败
						Toast.makeText(ConfirmOrder.this, "支付失败",Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			default: break;
			}
		}
	};
	// ************* 支付宝 ****************  end
	
	private List<String>mListcs = new ArrayList<String>();
	/**
	 * Cart lines to order; replaced in initObject by the list in the "gwcObj" extra, so the
	 * launching activity must supply it for the adapter and the settle loops.
	 */
	private List<GwcRslt> jsmcs = new ArrayList<GwcRslt>();
	/**
	 * shr is the receiver's user id and shdz the address id, both copied from the chosen address;
	 * a null or empty shdz blocks settling.
	 */
	private String shr,shdz;
	/**
	 * Request code for the address picker, matched in onActivityResult.
	 */
	private static final int XZ_DZ = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		setContentView(R.layout.main_confirmdd);
		spf = new SharePreferenceUtil(getApplicationContext(), Constants.SAVE_USER);
		
    	// Views must exist before the address request is sent, because its reply writes into them.
    	initObject();
    	
    	// Without network the address stays unset, so a later settle tap only asks the user to add
    	// one.
    	if(Utils.isNetworkAvailable(ConfirmOrder.this)){
    		HomeAPI.getShdzhi(ConfirmOrder.this, ConfirmOrder.this, spf.getUserId());
		}else{
			Toast.makeText(ConfirmOrder.this, "请检查网络！", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void initObject(){
		qrddback = (ImageView) findViewById(R.id.qrddback);
		qrddback.setOnClickListener(this);
		qrdddzicon = (ImageView) findViewById(R.id.qrdddzicon);
		qrdddzicon.setOnClickListener(this);
		qrdddz_rlyt = (RelativeLayout) findViewById(R.id.qrdddz_rlyt);
		qrdddz_rlyt.setVisibility(View.VISIBLE);
		qrddmrdzrlyt = (RelativeLayout) findViewById(R.id.qrddmrdzrlyt);
		qrddmrdzrlyt.setOnClickListener(this);
		qrddmrdzrlyt.setVisibility(View.GONE);
		qrdddzxmstr = (TextView) findViewById(R.id.qrdddzxmstr);
		qrdddzphonestr = (TextView) findViewById(R.id.qrdddzphonestr);
		qrdddzadressstr = (TextView) findViewById(R.id.qrdddzadressstr);
		qrddlv = (ListView) findViewById(R.id.qrddlv);
		// Unchecked cast of the serialized cart list; the adapter displays the same list object
		// that the settle loops read.
		jsmcs = (List<GwcRslt>) getIntent().getSerializableExtra("gwcObj");
		qrddadp = new QrddAdapter(ConfirmOrder.this,jsmcs);
		qrddlv.setAdapter(qrddadp);
		qrddmoneytxt = (TextView) findViewById(R.id.qrddmoneytxt);
		// The total is shown exactly as passed; it is parsed to float only when opening
		// PayActivity, so it must be a numeric string.
		qrddmoneytxt.setText(getIntent().getStringExtra("hejimoney"));
		qrddjslyt = (RelativeLayout) findViewById(R.id.qrddjslyt);
		qrddjslyt.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent myIntent;
		switch (v.getId()) {
		case R.id.qrddback:
			finish();
			break;
		// The icon and the address card both open the picker with istz=1 and wait for a result
		// under XZ_DZ.
		case R.id.qrdddzicon:
			myIntent = new Intent(ConfirmOrder.this, AddShadress.class);
			myIntent.putExtra("istz", 1);
			startActivityForResult(myIntent, XZ_DZ);
			break;
		case R.id.qrddmrdzrlyt:
			myIntent = new Intent(ConfirmOrder.this, AddShadress.class);
			myIntent.putExtra("istz", 1);
			startActivityForResult(myIntent, XZ_DZ);
			break;
		case R.id.qrddjslyt://结算
			if (TextUtils.isEmpty(shdz)) {
				Toast.makeText(ConfirmOrder.this, "请添加收货地址！", Toast.LENGTH_SHORT).show();
				
				return;
			}
			
			// Each of the next four loops joins one field of every cart line with commas in list
			// order, so the nth entry of the product, colour, quantity and cart-id strings all
			// describe the same line; e.g. two lines with product ids 5 and 9 give "5,9".
			StringBuffer bufstr = new StringBuffer("");
			for (int i=0; i<jsmcs.size(); i++) {
				if (i!=0) {
					bufstr.append(',');
				}
				bufstr.append(jsmcs.get(i).getCpid());
			}
			String cpidstr = bufstr.toString();
			Log.d("cpid = ", cpidstr);
			
			bufstr = new StringBuffer("");
			for (int i=0; i<jsmcs.size(); i++) {
				if (i!=0) {
					bufstr.append(',');
				}
				bufstr.append(jsmcs.get(i).getYanse_id());
			}
			String cpcolorstr = bufstr.toString();
			Log.d("cpcolorstr = ", cpcolorstr);
			
			bufstr = new StringBuffer("");
			for (int i=0; i<jsmcs.size(); i++) {
				if (i!=0) {
					bufstr.append(',');
				}
				bufstr.append(jsmcs.get(i).getCpnum());
			}
			String cpnumstr = bufstr.toString();
			Log.d("cpnumstr = ", cpnumstr);
			
			bufstr = new StringBuffer("");
			for (int i=0; i<jsmcs.size(); i++) {
				if (i!=0) {
					bufstr.append(',');
				}
				bufstr.append(jsmcs.get(i).getGwcid());
			}
			String gwcidstr = bufstr.toString();
			Log.d("gwcid = ", gwcidstr);
			
			Log.d("shr = ", shr);
			Log.d("shdz = ", shdz);
			
			if(Utils.isNetworkAvailable(ConfirmOrder.this)){
				// The dialog is shown before the request so that the ACTION_GET_XIADAN branch of
				// onSuccess has one to dismiss.
				dialogxgxm = ProgressDialog.show(ConfirmOrder.this, "","处理中");
				HomeAPI.getXiaDan(ConfirmOrder.this, ConfirmOrder.this, shr, cpidstr, cpcolorstr, "", cpnumstr, shdz, gwcidstr);
			}else{
				Toast.makeText(ConfirmOrder.this, "请检查网络！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	/**
	 * call alipay sdk pay. 调用SDK支付
	 *
	 */
	private void payFunc(String _partner, String _notify_url, String _out_trade_no, String _subject, String _body, String _seller_id, String _total_fee) {
		String orderInfo = getOrderInfo(_partner, _notify_url, _out_trade_no, _subject, _body, _seller_id, _total_fee);
		
		//对订单做RSA
		String sign = jlsign(orderInfo);
		try {
			// 对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// 完整的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"+ getSignType();
		
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(ConfirmOrder.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo,true);
				
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		
		// 在子线程中调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	/**
	 * create the order info. 创建订单信息
	 *
	 */
	private String getOrderInfo(String _partner, String _notify_url, String _out_trade_no, String _subject, String _body, String _seller_id, String _total_fee) {
		 //合作者身份ID
        String orderInfo = "partner=" + "\""+_partner+"\"";

        //卖家支付宝账号
        orderInfo += "&seller_id=" + "\""+_seller_id+"\"";

        //商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\""+_out_trade_no+"\"";

        //商品名称
        orderInfo += "&subject=" + "\""+_subject+"\"";

        //商品详情
        orderInfo += "&body=" + "\""+_body+"\"";

        //商品金额
        orderInfo += "&total_fee=" + "\""+_total_fee+"\"";

        //服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + _notify_url + "\"";

		//服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

		//支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

		//参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

		//设置未付款交易的超时时间：30分钟
        orderInfo += "&it_b_pay=\"30m\"";

		//支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";

      return orderInfo;
	}
	
	/**
	 * get the out_trade_no for an order. 获取外部订单号
	 *
	 */
	private String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",Locale
				.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}
	
	/**
	 * sign the order info. 对订单信息进行签名
	 *
	 * @param content
	 *            待签名订单信息
	 */
	private String jlsign(String content) {
		return SignUtils.sign(content, jlRSA_PRIVATE);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 *
	 */
	private String getSignType() {
		return "sign_type=\"RSA\"";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case XZ_DZ:
			// Only a non-null result replaces the address. It swaps the panels and stores the
			// picked ids, overriding the default loaded from the server.
			if (data!=null) {
				qrdddz_rlyt.setVisibility(View.GONE);
				qrddmrdzrlyt.setVisibility(View.VISIBLE);
				qrdddzxmstr.setText(data.getStringExtra("name"));
				qrdddzphonestr.setText(data.getStringExtra("phone"));
				qrdddzadressstr.setText(data.getStringExtra("dzhi"));
				shr = data.getStringExtra("userid");
				shdz = data.getStringExtra("id");
			}
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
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
		ErrorMsg ermsg;
		switch (method) {
		case HomeAPI.ACTION_GET_SHDZ:
			// Static flags on HomeAPI decide the type of obj. With isCls 0 and isMsgNull 0 it is
			// only logged. With isCls 0 and any other isMsgNull it is cast to ShdzRslt. With any
			// other isCls it is cast to ErrorMsg.
			if (HomeAPI.isCls==0) {
				if (HomeAPI.isMsgNull==0) {
					Log.v("空 = ", "="+obj.toString());
				}else {
					ShdzRslt shdzqqdd = (ShdzRslt) obj;
					Log.v("长度 = ", "="+shdzqqdd.getMsg().size());
					// Only the first address in the list becomes the default; an empty list leaves
					// the no-address panel showing and shdz unset.
					if (shdzqqdd.getMsg().size()>0) {
						qrdddz_rlyt.setVisibility(View.GONE);
						qrddmrdzrlyt.setVisibility(View.VISIBLE);
						qrdddzxmstr.setText(shdzqqdd.getMsg().get(0).getXingming());
						qrdddzphonestr.setText(shdzqqdd.getMsg().get(0).getMobile());
						qrdddzadressstr.setText(shdzqqdd.getMsg().get(0).getXiangxidizhi());
						shr = shdzqqdd.getMsg().get(0).getUser_id();
						shdz = shdzqqdd.getMsg().get(0).getId();
					}
				}
			}else {
				ermsg = (ErrorMsg) obj;
				Toast.makeText(ConfirmOrder.this, ermsg.getMsg(), Toast.LENGTH_SHORT).show();
			}
			break;
		case HomeAPI.ACTION_GET_XIADAN:
			// Dismissed before the result is checked, so the dialog closes whether the order was
			// accepted or refused.
			dialogxgxm.dismiss();
			
			ermsg = (ErrorMsg) obj;
			// On errcode 0 the msg field is forwarded to PayActivity as the order id "ddid";
			// otherwise it is shown to the user.
			if (ermsg.getErrcode()==0) {
				// Asks the cart fragment, through its static thirdcon reference, to refresh before
				// this screen leaves.
				ThirdViewFragment.thirdcon.addGwcRefresh();
				
				Intent intentpay = new Intent(ConfirmOrder.this,PayActivity.class);
				// Parses the same total string shown on screen; a non-numeric extra would throw
				// NumberFormatException here.
				intentpay.putExtra("ddhj", Float.parseFloat(getIntent().getStringExtra("hejimoney")));
				intentpay.putExtra("ddid", ermsg.getMsg());
				intentpay.putExtra("iswhere", 2);
				startActivity(intentpay);
				// Finishing removes this screen, so going back from PayActivity skips it.
				finish();
			}else {
				Toast.makeText(ConfirmOrder.this, ermsg.getMsg(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	@Override
	public void onError(int method, int statusCode) {
		// 获取收货地址失败时进度框尚未创建
		if (dialogxgxm != null) {
			dialogxgxm.dismiss();
		}
		// Only TIMEOUT_ERROR gets its own message; every other status shows the generic network
		// error.
		if(statusCode == ApiAsyncTask.TIMEOUT_ERROR){
			Toast.makeText(this, "网络超时！",Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(this, "网络异常！",Toast.LENGTH_SHORT).show();
		}
	}
}
