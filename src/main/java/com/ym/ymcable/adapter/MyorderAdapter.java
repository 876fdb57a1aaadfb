/*
 * Lists orders for one status chosen at construction, showing each order's number, total and line
 * items. getView builds a MyorderitemAdp from the order's getXiangxi() for the nested Qborderlytv,
 * then sets the buttons by zt. With 0 it shows the cancel area and a pay button, with 1 it hides
 * that area and offers a refund unless one is already requested, and with 2 it hides the area and
 * labels the button for confirming receipt. Tapping the row body opens OrderDetail and pay opens
 * PayActivity. Cancel and refund requests go to the QrderTouches from setQrderTouches, which has
 * to be set before those taps.
 */
package com.ym.ymcable.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ym.ymcable.R;
import com.ym.ymcable.activity.OrderDetail;
import com.ym.ymcable.activity.PayActivity;
import com.ym.ymcable.bean.WdddRslt1;
import com.ym.ymcable.myviewlyt.Qborderlytv;
import com.ym.ymcable.utils.MyViewHolder;

import java.util.List;

/**
 * 我的订单adapter
 *
 */
public class MyorderAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
	 private Context mContext;
	 private List<WdddRslt1> mList;
	 /**
	  * Same for every row: 0 awaiting payment, 1 awaiting shipment, 2 awaiting receipt, per the
	  * case labels.
	  */
	 private int zt;
	 private int mm_position;
	 /**
	  * Replaced on every bind, so it holds only the most recently bound row's item adapter.
	  */
	 private MyorderitemAdp myorderiadp;
	 QrderTouches orderinterface;
	 public MyorderAdapter(Context context,   
	  List<WdddRslt1> _mlist,int _zt){
	  mInflater = LayoutInflater.from(context);
	  this.mContext = context;
	  this.mList = _mlist;
	  this.zt=_zt;
	 }
	 
	 @Override        //获取集合大小
	 public int getCount() {
	  return mList.size();
	 }
	 
	 @Override        //获取数据集中与制定索引对应的数据项
	 public Object getItem(int position) {
	  return position;
	 }
	 
	 @Override        //获取指定行对应的ID
	 public long getItemId(int position) {
	  return position;
	 }
	 public void clear() {
	  mList.clear();
	  this.notifyDataSetChanged();
	 }
	 
	 @Override    //获取一个在数据集中指定索引的视图来显示数据
	 public View getView(final int position, View convertView, ViewGroup parent) {

	     MyViewHolder holder = new MyViewHolder();
	     Log.d("测试getview","000");
	  if (convertView == null) {
	   convertView = mInflater.inflate(R.layout.list_wddd_item, null);
	   
	   holder.ddbhstr=(TextView)convertView.findViewById(R.id.ddbhstr);//订单编号
	   holder.wdddhjprice=(TextView)convertView.findViewById(R.id.wdddhjprice);//订单合计
		
	   holder.qbimylyt=(Qborderlytv)convertView.findViewById(R.id.wdddimylv);

	   holder.wddditem_view=(LinearLayout)convertView.findViewById(R.id.wddditem_view);//条目主体布局
	   holder.qxdd_lyt=(RelativeLayout)convertView.findViewById(R.id.qxdd_lyt);
	   holder.qxdd_btn=(Button)convertView.findViewById(R.id.qxdd_btn);

	   holder.ddtk_btn=(Button)convertView.findViewById(R.id.ddtk_btn);

	   
	   convertView.setTag(holder);
	  }else{
	   holder = (MyViewHolder) convertView.getTag();
	  }
	  
	  // A new item adapter per bind keeps a recycled row from showing the line items of the order
	  // it was first inflated for.
	  myorderiadp=new MyorderitemAdp(mContext,mList.get(position).getXiangxi(),0);
	  holder.qbimylyt.setMyorderitemAdp(myorderiadp);
	  
	  
	  holder.ddbhstr.setText(mList.get(position).getBian_hao());
	  // The empty-string prefix turns the total into text, so setText receives a CharSequence
	  // whatever getHeji returns.
	  holder.wdddhjprice.setText(""+mList.get(position).getHeji());
	 

	   ItemListener itemListener = new ItemListener(position);
	   holder.wddditem_view.setOnClickListener(itemListener);

	  // The cancel area stays hidden for 1 and 2. For 2 neither button gets a listener from this
	  // adapter.
	  switch(zt)
	  {
	  case 0://待付款
		  holder.qxdd_lyt.setVisibility(View.VISIBLE);
		  holder.ddtk_btn.setText("付款");
		  holder.qxdd_btn.setOnClickListener(itemListener);
		  holder.ddtk_btn.setOnClickListener(itemListener);
		  break;
	  case 1://待发货
		  holder.qxdd_lyt.setVisibility(View.GONE);
		   // A "1" from getShenqing_tuikuan marks a refund already under review. The listener is
		   // still attached, and onClick skips sending in that case.
		   if("1".equals(mList.get(position).getShenqing_tuikuan()))//待审批
		   {
			   holder.ddtk_btn.setText("退款中");
		   }
		   else
		   {
			   holder.ddtk_btn.setText("申请退款");
		   }
		   holder.ddtk_btn.setOnClickListener(itemListener);
		  break;
	  case 2://待收货、
		  holder.qxdd_lyt.setVisibility(View.GONE);
		  holder.ddtk_btn.setText("确认收货");
		  break;
	  }
	 
	  
	  return convertView;
	 }
	 public void setQrderTouches(QrderTouches orderinterface){
		 this.orderinterface = orderinterface;
	 } 
	 class ItemListener implements View.OnClickListener{
		  private int m_position;
		  ItemListener(int pos){
		   m_position = pos;
		  }
		  @Override
		  public void onClick(View v) {
		   switch (v.getId()) {

		   case R.id.wddditem_view://查看详情
		    Intent intentitem=new Intent(mContext,OrderDetail.class);
		    intentitem.putExtra("ddid", mList.get(m_position).getDingdan_id());
		    // OrderDetail gets the order id under "ddid" and 0 under "isddzt".
		    intentitem.putExtra("isddzt",0);
		    mContext.startActivity(intentitem);
		     break;
		   case R.id.qxdd_btn://取消订单
			   switch(zt)
			   {
			   case 0://待付款 
				   orderinterface.sendqxdd(m_position,mList.get(m_position).getDingdan_id());
				   break;
			   case 1://待发货
								   
				   break;
			   case 2:
										   
				   break;	   
			   }
		    break;
		   case R.id.ddtk_btn://订单退款
			   switch(zt)
			   {
			   case 0://待付款 
				    // The pay screen receives the order id, the total and "iswhere" 0.
				    Intent intentpay=new Intent(mContext,PayActivity.class);
				    intentpay.putExtra("ddid",mList.get(m_position).getDingdan_id());
				    intentpay.putExtra("ddhj",mList.get(m_position).getHeji());
				    intentpay.putExtra("iswhere",0);
				    mContext.startActivity(intentpay);
					break;
			   case 1://待发货
				   if(!"1".equals(mList.get(m_position).getShenqing_tuikuan()))//待审批
				   {
					   orderinterface.sendnum(m_position,mList.get(m_position).getDingdan_id());
				   }
								   
				   break;
			   case 2:
										   
				   break;	   
			   }
		     break;

		   }
		  }

		 }
	 public interface QrderTouches
	 {
		public void sendnum(int m_position,String dingdanid);
		public void sendqxdd(int m_position,String dingdanid);
	 }
}
