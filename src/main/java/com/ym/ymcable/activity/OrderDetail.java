/*
 * Shows one order's details. onCreate reads the order id and a status mode from the launching
 * intent and binds the views. When the network is up, it shows a progress dialog and requests the
 * details through HomeAPI, with this activity as listener. The answer arrives in onSuccess or
 * onError, and both dismiss that dialog. onSuccess fills the header fields, derives a status label
 * from the payment, refund and shipping fields plus the intent's mode, and hands the item list to
 * an adapter.
 */
package com.ym.ymcable.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ym.ymcable.R;
import com.ym.ymcable.adapter.MyorderxqAdapter;
import com.ym.ymcable.bean.DdxqRslt;
import com.ym.ymcable.bean.ErrorMsg;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.net.ApiAsyncTask;
import com.ym.ymcable.net.HomeAPI;
import com.ym.ymcable.utils.SharePreferenceUtil;
import com.ym.ymcable.utils.Utils;

public class OrderDetail extends Activity implements View.OnClickListener,ApiAsyncTask.ApiRequestListener{
	private ImageView orderxqback;
	private ListView orderxqlv;
	private TextView ddxqbh,ddxqxdtime,ddxqddzt,ddxqshr,ddxqphone,ddxqdzhi,ddxqheji;
	private SharePreferenceUtil spf;
	private String ddid;
	private ProgressDialog dialogxgxm;
	private MyorderxqAdapter myorderxqadp;
	/**
	 * Status mode from the intent extra isddzt, 0 when absent; it picks between labels in
	 * onSuccess and, at 2, skips the explicit finish on back.
	 */
	private int isddzt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_orderdetail);
		spf = new SharePreferenceUtil(getApplicationContext(), Constants.SAVE_USER);
		
		//得到订单id
		ddid=getIntent().getStringExtra("ddid");
		Log.v("订单id",ddid);
		isddzt=getIntent().getIntExtra("isddzt", 0);
		initObject();
		
		//判断网络是否可用
		if (Utils.isNetworkAvailable(OrderDetail.this)) {
			// The dialog is created only here, together with the request; onSuccess and onError
			// dismiss it, so it must exist before the request can answer.
			dialogxgxm = ProgressDialog.show(OrderDetail.this,"", "加载中");
			//网络请求订单详情
			HomeAPI.getDdxq(this, OrderDetail.this,ddid); 
		}else{
			// Without a network no request is sent, so no dialog appears and the detail fields are
			// never filled.
			Toast.makeText(OrderDetail.this, "请检查网络！", Toast.LENGTH_SHORT).show();
		}
	}
	private void initObject() {//初始化
		orderxqback=(ImageView)findViewById(R.id.orderxqback);
		orderxqback.setOnClickListener(this);
		orderxqlv=(ListView)findViewById(R.id.orderxqlv);
		ddxqbh=(TextView)findViewById(R.id.ddxqbh);//订单编号
		ddxqxdtime=(TextView)findViewById(R.id.ddxqxdtime);//下单时间
		ddxqddzt=(TextView)findViewById(R.id.ddxqddzt);//订单状态
		ddxqshr=(TextView)findViewById(R.id.ddxqshr);//收货人
		ddxqphone=(TextView)findViewById(R.id.ddxqphone);//收货手机号
		ddxqdzhi=(TextView)findViewById(R.id.ddxqdzhi);//收货地址
		ddxqheji=(TextView)findViewById(R.id.ddxqheji);//合计
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.orderxqback://返回
			finish();
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK){//点击返回按钮
			// In either branch the event still goes on to super.onKeyDown below, so the platform's
			// default back handling is not suppressed here.
			if(isddzt==2){//此时不主动关闭页面
			}else{
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		// The order-detail request sent in onCreate; other method codes are ignored.
		case HomeAPI.ACTION_GET_DDXQ://订单详情
			dialogxgxm.dismiss();
			// HomeAPI.isCls is a shared static flag not set in this class; 0 means obj is a
			// DdxqRslt, any other value means it is an ErrorMsg.
			if(HomeAPI.isCls==0){
				final DdxqRslt ddxqrslt=(DdxqRslt) obj;
				ddxqbh.setText(ddxqrslt.getMsg().getBian_hao());
				ddxqxdtime.setText(ddxqrslt.getMsg().getXiadan_riqi());
				//Shenqing_tuikuan:是否申请退款0为否，1为是  is_fahuo：是否已发货0为未发货，1为已发货
				//zhifushijian:支付时间     heji:合计
				if("0".equals(ddxqrslt.getMsg().getZhifushijian())){//没付款
					ddxqddzt.setText("待付款");
				}else{
					if("1".equals(ddxqrslt.getMsg().getShenqing_tuikuan())){//申请退款
						if(isddzt==0){
							ddxqddzt.setText("退款中");
						}else{
							ddxqddzt.setText("退款中");
						}
					}else{
						if("1".equals(ddxqrslt.getMsg().getIs_fahuo())){//已发货1
							if(isddzt==0){
								ddxqddzt.setText("待收货");
							}else{
								ddxqddzt.setText("待收货");
							}
						}else{
							if(isddzt==0){
								ddxqddzt.setText("待收货");
							}else{
								ddxqddzt.setText("待发货");
							}
						}
					}
				}
				ddxqshr.setText(ddxqrslt.getMsg().getShouhuo_ren());
				ddxqphone.setText(ddxqrslt.getMsg().getShouhuo_dianhua());
				ddxqdzhi.setText(ddxqrslt.getMsg().getShouhuo_dizhi());
				// Concatenating with an empty string turns the total into a CharSequence for
				// setText, whatever type getHeji returns.
				ddxqheji.setText(ddxqrslt.getMsg().getHeji()+"");
				
				// The adapter wraps the order's item list from getXiangxi and supplies the
				// ListView rows.
				myorderxqadp=new MyorderxqAdapter(OrderDetail.this, ddxqrslt.getMsg().getXiangxi(), 0);
				orderxqlv.setAdapter(myorderxqadp);
			}else{
				ErrorMsg ermsg=(ErrorMsg) obj;
				Toast.makeText(OrderDetail.this, ermsg.getMsg(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
		
		
	}
	@Override
	public void onError(int method, int statusCode) {
		dialogxgxm.dismiss();
		// Only a timeout gets its own message; every other status code shows the generic network
		// error.
		if(statusCode == ApiAsyncTask.TIMEOUT_ERROR){
			Toast.makeText(OrderDetail.this, "网络超时！", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(OrderDetail.this, "网络异常！", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	

}
