/*
 * Shows the payment screen for one order, whose total, order id and origin screen arrive in the
 * Intent, and lets the user pay from the account balance or through Alipay; the WeChat and bank
 * rows only show a "not opened" toast. On start it asks the server for the balance. When the
 * balance covers the total it enables the balance row and then fetches the rebate amount. Every
 * server reply comes back through onSuccess, keyed by the HomeAPI action code. The Alipay path
 * fetches signed order parameters from the server, builds and RSA-signs the order string, and runs
 * PayTask on a worker thread that posts the result to mHandler. A successful payment closes the
 * order screens when needed and opens MyOrder with isddzt=1.
 */
package com.ym.ymcable.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.ym.ymcable.R;
import com.ym.ymcable.bean.ErrorMsg;
import com.ym.ymcable.bean.FliyeResult;
import com.ym.ymcable.bean.ZfbRslt;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.net.ApiAsyncTask.ApiRequestListener;
import com.ym.ymcable.net.HomeAPI;
import com.ym.ymcable.popview.SyyhqPop;
import com.ym.ymcable.popview.ZhyepayPop;
import com.ym.ymcable.tools.MD5;
import com.ym.ymcable.tools.Tools;
import com.ym.ymcable.utils.SharePreferenceUtil;
import com.ym.ymcable.utils.Utils;
import com.ym.ymcable.zfb.PayResult;
import com.ym.ymcable.zfb.SignUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class PayActivity extends Activity implements OnClickListener,ApiRequestListener {
	private SharePreferenceUtil spf;
	private ImageView mImageViewback;
	//支付选择
	private RelativeLayout zhyebtn_pay,zfbbtn_pay,wxbtn_pay,bankbtn_pay;
	/**
	 * Label of the balance row; onSuccess sets it to "insufficient" in grey or to the normal
	 * caption in black.
	 */
	private TextView zhyezftxt;
	/**
	 * One progress dialog is shared by every request; each new request replaces the reference, and
	 * onError dismisses whichever was shown last.
	 */
	private ProgressDialog dialog;
	//微信支付参数
	private String appid,partnerid,prepayid,packageValue,noncestr,timestamp,sign;
	// 商户私钥，pkcs8格式
    private String jlRSA_PRIVATE = "";//商户私钥，由后台返回
	/**
	 * Value of Message.what for Alipay results posted from payThread to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;
	   //接收界面传递的数据
	private String  mStringOrderID;	//订单ID存储
	/**
	 * mhji is the order total from the "ddhj" extra; jlzhkyye and jlfle hold the balance and
	 * rebate after Tools.getFloatqw(…, 2), and both are shown in ZhyepayPop.
	 */
	private float mhji,jlzhkyye,jlfle;
	/**
	 * ispayType records the last chosen row (0 WeChat, 1 Alipay, 2 bank, 3 balance). iswhere
	 * selects navigation (0 new order, 2 pending-payment list). ispay_m becomes 1 after an Alipay
	 * "9000" result and 0 otherwise.
	 */
	private int ispayType,iswhere,ispay_m;

	/**
	 * Fetched by networkTask_tn; the whole response body is used as the UnionPay transaction
	 * number.
	 */
	private static final String TN_URL_01 = "http://101.231.204.84:8091/sim/getacptn";

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// PayResult splits the raw string returned by PayTask.pay into status and result
				// parts.
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					ispay_m=1;
					paySuccessFunc();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
					ispay_m=0;
				}
				break;
			}
			default:
				break;
			}
		};
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_pay);
		spf = new SharePreferenceUtil(this,Constants.SAVE_USER);
		//支付界面的返回按钮
		mImageViewback=(ImageView) findViewById(R.id.pay_back);
		zhyezftxt=(TextView) findViewById(R.id.zhyezftxt);
		//支付方式选择
		zhyebtn_pay=(RelativeLayout) findViewById(R.id.zhyebtn_pay);
		wxbtn_pay=(RelativeLayout) findViewById(R.id.wxbtn_pay);
		zfbbtn_pay=(RelativeLayout) findViewById(R.id.zfbbtn_pay);
		bankbtn_pay=(RelativeLayout) findViewById(R.id.bankbtn_pay);
		//监听
		wxbtn_pay.setOnClickListener(this);
		zfbbtn_pay.setOnClickListener(this);
		bankbtn_pay.setOnClickListener(this);
		mImageViewback.setOnClickListener(this);
		//接收订单数据
		iswhere=getIntent().getIntExtra("iswhere", 0);
		mhji=getIntent().getFloatExtra("ddhj", 0.0f);
		mStringOrderID=getIntent().getStringExtra("ddid");
		Log.e("订单合计", "="+mhji);
		Log.e("订单iddd", "="+mStringOrderID);
		//开始界面支付状态为0
		ispay_m = 0;
		//开始界面支付状态为0
		ISPAY_M = 0;
		//开始界面选择支付方式为0
		ispayType = 0;
		if (Utils.isNetworkAvailable(PayActivity.this)) {
			// This dialog stays up through both the balance request and the rebate request that
			// follows it; the ACTION_GET_ZHYE and ACTION_FLJE branches dismiss it.
			dialog=ProgressDialog.show(PayActivity.this,"", "加载中");
			HomeAPI.getZhye(PayActivity.this, PayActivity.this, spf.getUserId());
		} else {
			Toast.makeText(PayActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Static, so all instances share it; each onCreate resets it to 0.
	 */
	public static int ISPAY_M;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_back:
			// Any iswhere other than 0 or 2 leaves the back button doing nothing.
			switch (iswhere) {
			case 0://正常下订单
				finish();
				break;
			case 2:
				Intent myIntentsb = new Intent(PayActivity.this,MyOrder.class);
				myIntentsb.putExtra("isddzt", 0);
				startActivity(myIntentsb);
				finish();
				break;
			default:
				break;
			}
			break;
		case R.id.zhyebtn_pay://账户余额支付
			ispayType = 3;
			// The popup receives balance and rebate as text; if the rebate reply has not arrived
			// yet, jlfle is still 0.0.
			zhyepaypop = new ZhyepayPop(PayActivity.this,""+jlzhkyye,""+jlfle,zhyezf_itemsOnClick);
			zhyepaypop.showAtLocation((View) findViewById(R.id.payallview), Gravity.CENTER, 0, 0);
            break;
		case R.id.wxbtn_pay://微信支付
			ispayType = 0;
			Toast.makeText(PayActivity.this, "暂未开通!", Toast.LENGTH_SHORT).show();
            break;
		case R.id.zfbbtn_pay://支付宝
			ispayType = 1;
			//每次跳转支付时候都要在后台下订单
    		if (Utils.isNetworkAvailable(PayActivity.this)) {
    			dialog=ProgressDialog.show(PayActivity.this,"支付中", "请稍后。。。");
        	    // The sign parameter is the MD5 of the order id joined with the key text; the
        	    // balance requests use the same scheme.
        	    String stringSignTemp = "dingdan_id="+mStringOrderID+"&key=YOUR_SIGN_KEY";
        	    String signparam = MD5.GETDXMD5(stringSignTemp);
        	    Log.d("dlcp签名param", "="+signparam);
        	    // The reply returns in onSuccess under ACTION_GET_ZFB, which carries the private
        	    // key and order fields that payFunc needs.
        	    HomeAPI.getZfb(getApplicationContext(),PayActivity.this, "dingdan_id="+mStringOrderID+"&sign="+signparam);
    		} else {
    			Toast.makeText(PayActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
    		}
            break;
		case R.id.bankbtn_pay://银联支付
			ispayType = 2;
			Toast.makeText(PayActivity.this, "暂未开通!", Toast.LENGTH_SHORT).show();
            break;
		default:
			break;
		}
	}
	
	/**
     * 调起微信支付的方法
     **/
    private void WXpay(String appId,String partnerId,String prepayId,String packageValue,String nonceStr,String timeStamp,String sign) {
    	// Registers the app id with WeChat before sending the PayReq; every field of the request
    	// is passed in by the caller.
    	IWXAPI msgApi = WXAPIFactory.createWXAPI(PayActivity.this, appId);
    	msgApi.registerApp(appId);
    	
    	PayReq request = new PayReq();
		request.appId = appId;
		request.partnerId = partnerId;
		request.prepayId= prepayId;
		request.packageValue = packageValue;
		request.nonceStr= nonceStr;
		request.timeStamp= timeStamp;
		request.sign= sign;
		msgApi.sendReq(request);
    }
    
    /*
	 * call alipay sdk pay. 调用SDK支付
	 */
    private void payFunc(String _partner,String _notify_url,String _out_trade_no,String _subject,String _body,String _seller_id ,String _total_fee) {
    	// 订单   
        String orderInfo = getOrderInfo(_partner,_notify_url,_out_trade_no,_subject,_body,_seller_id, _total_fee);
        
        // 对订单做RSA 签名
        String sign = jlsign(orderInfo);
        // Only the signature is URL-encoded, and the order string is appended as it is; if UTF-8
        // encoding throws, the raw signature is used.
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
        // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread instead of
        // the UI thread.
        Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PayActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// Hands the raw result string to mHandler so the toast and navigation run on the
				// main thread.
				mHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    
    /**
     * create the order info. 创建订单信息
     */
    @SuppressWarnings("unused")
	private String getOrderInfo(String _partner,String _notify_url,String _out_trade_no,String _subject,String _body,String _seller_id,String _total_fee) {
    	
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + _partner + "\"";

        // 签约支付宝账号账户
        orderInfo += "&seller_id=" + "\"" + _seller_id + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + _out_trade_no + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + _subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + _body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + _total_fee + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + _notify_url + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        // 默认30分钟，一旦超时，该笔交易就会自动被关闭。
        // 取值范围：1m～15d。
        // m-分钟，h-小时，d-天，1c-当天（无论交易什么时候创建，都在0点关闭）。
        // 该参数数值不接受小数点，如1.5h，可转换为90m。
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付成功后跳转的地址
        orderInfo += "&return_url=\"m.alipay.com\"";

        // Fields are joined in this fixed order with each value in double quotes, and jlsign signs
        // exactly this string.
        return orderInfo;
    }

    /**
     * get the out_trade_no for an order. 获取商户订单号
     */
    @SuppressWarnings("unused")
	private String getOutTradeNo() {
        // Builds a ten-digit month-to-second stamp, appends a random int and keeps 15 characters;
        // e.g. "0315142530" + "123456789" gives "031514253012345". A negative int adds a "-".
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }


    /**
     * sign the order info. 对订单信息进行签名
     * 加密订单信息
     * @param content  待签名订单信息
     */
    private String jlsign(String content) {
        // Uses the key stored in onSuccess just before payFunc is called; until then the field is
        // the empty initial value.
        return SignUtils.sign(content,jlRSA_PRIVATE);
    }

    /**
     * get the sign type we use. 获取签名方式
     * 获取要求的采用那种加密方式(RSA)
     */
    private String getSignType() {
        return "sign_type=\"RSA\"";
    }
    /***
     * 支付成功
     ***/
    private void paySuccessFunc() {
    	// Only the Alipay case (ispayType 1) navigates; balance payments handle success inside
    	// onSuccess instead.
    	switch (ispayType) {
		case 1:
			switch (iswhere) {
			case 0://正常下订单
				// Finishes every activity registered in MyOrder.orderJL before reopening MyOrder
				// on the paid tab.
				for (Activity activity : MyOrder.orderJL) {
					activity.finish();
				}
				Intent myIntentwdcg = new Intent(PayActivity.this,MyOrder.class);
				myIntentwdcg.putExtra("isddzt", 1);
				startActivity(myIntentwdcg);
				finish();
				break;
			case 2://待付款
				Intent myIntentcg = new Intent(PayActivity.this,MyOrder.class);
				myIntentcg.putExtra("isddzt", 1);
				startActivity(myIntentcg);
				finish();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
    
    //银联支付
      public void doStartUnionPayPlugin(Activity activity,String tn, String mode) {
    	 // Launches the UnionPay plugin with the transaction number and mode; its result comes
    	 // back through onActivityResult.
    	 UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, mode);
      } 
      //是否使用返利
    private int mr_m = 0;//默认不使用
  	/**
  	 * Passed unchanged as the mode argument of doStartUnionPayPlugin.
  	 */
  	private String serverMode = "01";
  	//获取tn的handler
  	private Handler tnmHandler = new Handler() {
  		public void handleMessage(Message msg) {
  			// A null tn (request failed) or an empty body both lead to the retry dialog instead of
  			// starting the plugin.
  			if(msg.obj == null || ((String)msg.obj).length() == 0){
  				AlertDialog.Builder builder=new AlertDialog.Builder(PayActivity.this);
  	  	    	builder.setTitle("错误提示");
  	  	    	builder.setMessage("网络连接失败,请重试!");
  	  	    	builder.setNegativeButton("确定",new DialogInterface.OnClickListener() {
  	  	  			@Override
  	  	  			public void onClick(DialogInterface dialog, int which) {
  	  	  				dialog.dismiss();
  	  	  			}
  	  	    	});
  	  	    	builder.create().show();
  			}else{
  				String tn = (String) msg.obj;
  				//发起银联支付
  				doStartUnionPayPlugin(PayActivity.this, tn, serverMode);
  			}
  		}
  	};
  	// 获取tn的网络访问线程
  	Runnable networkTask_tn = new Runnable() {
  		@Override
  		public void run() {
  			String tn = null;
  			try {
  				String url = TN_URL_01;
  				URL myURL=new URL(url);
  				URLConnection ucon=myURL.openConnection();
  				ucon.setConnectTimeout(120000);
  				InputStream is=ucon.getInputStream();
  				int i=-1;
  				ByteArrayOutputStream baos=new ByteArrayOutputStream();
  				while((i=is.read())!=-1){
  					baos.write(i);
  				}
  				// On any exception tn stays null, and the handler below shows the error dialog.
  				tn = baos.toString();
  				is.close();
  				baos.close();
  			} catch (Exception e) {
  				e.printStackTrace();
  			}
  			Message msg = tnmHandler.obtainMessage();
  			msg.obj = tn;
  			tnmHandler.sendMessage(msg);
  		}
  	};  
    /**
	 * 弹出使用优惠对话框片段的监听
	 */
    private SyyhqPop syyhqpop;
    /**
     * Same balance-payment request as the ZhyepayPop path, but f_used is fixed by the button: 1
     * for use, 0 for do not use.
     */
    private OnClickListener syyhqpop_itemsOnClick = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.syyhqbtn://使用
				syyhqpop.dismiss();
				if (Utils.isNetworkAvailable(PayActivity.this)) {
					dialog=ProgressDialog.show(PayActivity.this,"支付中", "请稍后。。。");
					String stringSignTempye = "dingdan_id="+mStringOrderID+"&key=YOUR_SIGN_KEY";
		        	String signparamye = MD5.GETDXMD5(stringSignTempye);
		        	Log.d("账户余额支付签名param", "="+signparamye);
		        	HomeAPI.getYepay(getApplicationContext(),PayActivity.this,"dingdan_id="+mStringOrderID+"&sign="+signparamye+"&f_used=1");
				} else {
					Toast.makeText(PayActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.qxyhqbtn://不使用
				syyhqpop.dismiss();
				if (Utils.isNetworkAvailable(PayActivity.this)) {
					dialog=ProgressDialog.show(PayActivity.this,"支付中", "请稍后。。。");
					String stringSignTempye = "dingdan_id="+mStringOrderID+"&key=YOUR_SIGN_KEY";
		        	String signparamye = MD5.GETDXMD5(stringSignTempye);
		        	Log.d("账户余额支付签名param", "="+signparamye);
		        	HomeAPI.getYepay(getApplicationContext(),PayActivity.this,"dingdan_id="+mStringOrderID+"&sign="+signparamye+"&f_used=0");
				} else {
					Toast.makeText(PayActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};
    /**
	 * 弹出账户余额对话框片段的监听
	 */
    private ZhyepayPop zhyepaypop;
    private OnClickListener zhyezf_itemsOnClick = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.fkxqbtn://付款
				zhyepaypop.dismiss();
				if (Utils.isNetworkAvailable(PayActivity.this)) {
					dialog=ProgressDialog.show(PayActivity.this,"支付中", "请稍后。。。");
					String stringSignTempye = "dingdan_id="+mStringOrderID+"&key=YOUR_SIGN_KEY";
		        	String signparamye = MD5.GETDXMD5(stringSignTempye);
		        	Log.d("账户余额支付签名param", "="+signparamye);
		        	// f_used carries the current mr_m, so the rebate choice is whatever the toggle
		        	// last left.
		        	HomeAPI.getYepay(getApplicationContext(),PayActivity.this,"dingdan_id="+mStringOrderID+"&sign="+signparamye+"&f_used="+mr_m);
				} else {
					Toast.makeText(PayActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.fkxqqxbtn://取消
				zhyepaypop.dismiss();
				break;
			case R.id.togge_mrim:
				// setflim receives the value before the flip; e.g. with mr_m 0 the popup gets 0
				// and mr_m becomes 1.
				switch (mr_m) {
				case 0:
					zhyepaypop.setflim(mr_m);
					mr_m = 1;
					break;
				case 1:
					zhyepaypop.setflim(mr_m);
					mr_m = 0;
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
	};
	
	@SuppressLint("InlinedApi") @Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case HomeAPI.ACTION_GET_ZFB://支付宝下单
			dialog.dismiss();
			// isCls 0 means obj is a ZfbRslt with order data; any other value means an ErrorMsg
			// whose text is shown.
			if (HomeAPI.isCls==0) {
				ZfbRslt zfbslt = (ZfbRslt) obj;
				// Must be stored before payFunc, because jlsign reads this field rather than
				// taking the key as an argument.
				jlRSA_PRIVATE = zfbslt.getMsg().getPrivate_key();
				Log.v("回调",""+zfbslt.getMsg().getNotify_url());
				payFunc(zfbslt.getMsg().getPartner(),zfbslt.getMsg().getNotify_url(), zfbslt.getMsg().getOut_trade_no(),zfbslt.getMsg().getSubject(), zfbslt.getMsg().getBody(), zfbslt.getMsg().getSeller_id(), zfbslt.getMsg().getTotal_fee()+"");
			} else {
				ErrorMsg ermsg = (ErrorMsg) obj;
				Toast.makeText(PayActivity.this, ermsg.getMsg(), Toast.LENGTH_SHORT).show();
			}
			break;
		case HomeAPI.ACTION_ZHYEZF://账户余额支付结果
			dialog.dismiss();
			ErrorMsg yeermsg = (ErrorMsg) obj;
			Toast.makeText(PayActivity.this, yeermsg.getMsg(), Toast.LENGTH_SHORT).show();
			// The server message is shown either way; only errcode 0 counts as paid and triggers
			// navigation.
			if (yeermsg.getErrcode()==0) {
				switch (iswhere) {
				case 0://正常下订单
					for (Activity activity : MyOrder.orderJL) {
						activity.finish();
					}
					Intent myIntentwdcg = new Intent(PayActivity.this,MyOrder.class);
					myIntentwdcg.putExtra("isddzt", 1);
					startActivity(myIntentwdcg);
					finish();
					break;
				case 2://待付款
					Intent myIntentcg = new Intent(PayActivity.this,MyOrder.class);
					myIntentcg.putExtra("isddzt", 1);
					startActivity(myIntentcg);
					finish();
					break;
				default:
					break;
				}
			}
			break;
		case HomeAPI.ACTION_GET_ZHYE://账户余额
			// The balance arrives as text in msg; an empty text counts as 0.
			ErrorMsg ermsgqx = (ErrorMsg) obj;
			if (ermsgqx.getErrcode()==0) {
				if (TextUtils.isEmpty(ermsgqx.getMsg())) {
					jlzhkyye = 0.0f;
				} else {
					jlzhkyye = Tools.getFloatqw(Float.parseFloat(ermsgqx.getMsg()), 2);
				}
				// The total is compared with the parsed balance text, not with the jlzhkyye value
				// kept for display; e.g. total 12.0 and balance "10" shows "insufficient".
				if (mhji>(TextUtils.isEmpty(ermsgqx.getMsg()) ? 0.0f : Float.parseFloat(ermsgqx.getMsg()))) {
					zhyezftxt.setText("账户余额不足!");
					zhyezftxt.setTextColor(getResources().getColor(R.color.colorgreys));
					dialog.dismiss();
				} else {
					zhyezftxt.setText("账户余额支付");
					zhyezftxt.setTextColor(getResources().getColor(R.color.black));
					// Only here does the balance row become clickable, so payment by balance
					// requires balance ≥ total.
					zhyebtn_pay.setOnClickListener(this);
					if (Utils.isNetworkAvailable(PayActivity.this)) {
						HomeAPI.getFlje(PayActivity.this, PayActivity.this, spf.getUserId());
					}
				}
			} else {
				Toast.makeText(PayActivity.this, "支付错误!", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
			break;
		case HomeAPI.ACTION_FLJE://返利金额
			// isFli 0 gives a FliyeResult; isFli 1 gives an object whose text is shown as the
			// error; the rebate falls back to 0 in the empty and error cases.
			if (HomeAPI.isFli==0) {
				FliyeResult flijg = (FliyeResult) obj;
				if (TextUtils.isEmpty(flijg.getMsg().getFanli_used())) {
					jlfle = 0.0f;
					dialog.dismiss();
				} else {
					dialog.dismiss();
					jlfle = Tools.getFloatqw(Float.parseFloat(flijg.getMsg().getFanli_used()), 2);
				}
			} else if (HomeAPI.isFli==1) {
				Toast.makeText(PayActivity.this, obj.toString(), Toast.LENGTH_SHORT).show();
				jlfle = 0.0f;
				dialog.dismiss();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onError(int method, int statusCode) {
		// Every failed request only closes the progress dialog; no message is shown.
		dialog.dismiss();
	}
	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same navigation as the back button; super.onKeyDown then still handles the key.
		if(keyCode== KeyEvent.KEYCODE_BACK){
			switch (iswhere) {
			case 0://正常下订单
				finish();
				break;
			case 2:
				Intent myIntentsb = new Intent(PayActivity.this,MyOrder.class);
				myIntentsb.putExtra("isddzt", 0);
				startActivity(myIntentsb);
				finish();
				break;
			default:
				break;
			}
		}  
	    return super.onKeyDown(keyCode, event);
	}
	
	//银联支付结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//由银联返回后判断支付是否成功。
		if (data!=null) {
			// Reads the "pay_result" extra and compares it case-insensitively with success, fail
			// and cancel; any other value shows nothing.
			String result = data.getExtras().getString("pay_result");
			
				if(result.equalsIgnoreCase("success")){
					Toast.makeText(PayActivity.this, "支付成功!", Toast.LENGTH_SHORT).show();
				}
			
			 
				if(result.equalsIgnoreCase("fail")){
					Toast.makeText(PayActivity.this, "支付失败!", Toast.LENGTH_SHORT).show();
				}
			 
				if(result.equalsIgnoreCase("cancel")){
					Toast.makeText(PayActivity.this, "取消支付!", Toast.LENGTH_SHORT).show();
				}  
		}  
	}
	
}
