/*
 * Binds each order in a shared list of WdddRslt1 to a recycled list_nextddqb_item row, showing its
 * number, its total and a nested item list through MyorderitemAdp. Three string flags on each
 * order (payment time, refund request and shipped) decide which action buttons appear and what
 * they say. A per-row ItemListener re-reads the same flags from mList when clicked and then opens
 * OrderDetail, opens WuliuMsg for shipping, or hands a refund approval to the AllXJOrderTouches
 * callback. That callback has to be registered through setAllXJOrderTouches before the
 * approve-refund button is pressed. The list is held by reference, so clear() also empties the
 * caller's list.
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
import com.ym.ymcable.activity.WuliuMsg;
import com.ym.ymcable.bean.WdddRslt1;
import com.ym.ymcable.myviewlyt.Qborderlytv;
import com.ym.ymcable.utils.MyViewHolder;

import java.util.List;

public class NextorderQbAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private Context mCon;
	/**
	 * getView and every ItemListener index into this list by position, so outside changes to it
	 * must be followed by notifyDataSetChanged.
	 */
	private List<WdddRslt1> mList;
	private int mm_position;
	private MyorderitemAdp myorderiadp;
	/**
	 * Receives approve-refund clicks from the right-hand button. It is assigned only by
	 * setAllXJOrderTouches.
	 */
	AllXJOrderTouches allxjorderinterface;
	public NextorderQbAdapter(Context context, List<WdddRslt1> _mlist) {
		// 根据context上下文加载布局
		this.mInflater = LayoutInflater.from(context);
		this.mCon = context;
		this.mList = _mlist;
	}

	@Override
	public int getCount() {
		// How many items are in the data set represented by this Adapter.
		// 在此适配器中所代表的数据集中的条目数
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Get the data item associated with the specified position in the data
		// set.
		// 获取数据集中与指定索引对应的数据项
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Get the row id associated with the specified position in the list.
		// 获取在列表中与指定索引对应的行id
		return position;
	}

	/**
	 * 清空list集合，并刷新适配器
	 */
	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Get a View that displays the data at the specified position in the
		// data set.
		MyViewHolder holder = new MyViewHolder();

		// 如果view未被实例化过，缓存池中没有对应的缓存
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_nextddqb_item, null);
			holder.nextddbhstr = (TextView) convertView.findViewById(R.id.nextqbddbhstr);
			holder.nextddhjprice = (TextView) convertView.findViewById(R.id.nextddqbhjprice);
			holder.nextimylv = (Qborderlytv) convertView.findViewById(R.id.nextqbddimylv);
			holder.nextdditem_view = (LinearLayout) convertView.findViewById(R.id.nextddqbitem_view);
			holder.qxdd_lyt = (RelativeLayout) convertView.findViewById(R.id.nextqbzxst_lyt);
			holder.nextqxdd_btn = (Button) convertView.findViewById(R.id.nextqbzxts_btn);
			holder.ddtk_btn = (Button) convertView.findViewById(R.id.nextqbqbfh_btn);
			// 为view设置标签
			convertView.setTag(holder);
		} else {
			// 取出holder
			holder = (MyViewHolder) convertView.getTag();
		}
		// A new nested adapter is built on every bind, so a recycled row shows this order's
		// getXiangxi entries. The field keeps only the most recently bound one.
		myorderiadp = new MyorderitemAdp(mCon, mList.get(position).getXiangxi(),0);
		holder.nextimylv.setMyorderitemAdp(myorderiadp);
		
		// Decision table, for example: payment time "0" hides both buttons. Paid with refund flag
		// "1" shows left "发货" and right "同意退款". Paid with no refund and shipped "1" shows only
		// right "已发货". Otherwise only right "发货" shows. Each branch sets visibility because a
		// recycled row keeps its previous state.
		if("0".equals(mList.get(position).getZhifushijian())){
			holder.nextqxdd_btn.setVisibility(View.INVISIBLE);
			holder.ddtk_btn.setVisibility(View.INVISIBLE);
		}else{
			// 复用的条目可能被隐藏过，已支付时需重新显示
			holder.ddtk_btn.setVisibility(View.VISIBLE);
			if("1".equals(mList.get(position).getShenqing_tuikuan())){
				holder.nextqxdd_btn.setVisibility(View.VISIBLE);
				holder.nextqxdd_btn.setText("发货");
				holder.ddtk_btn.setText("同意退款");
			}else{
				if("1".equals(mList.get(position).getIs_fahuo())){
					holder.nextqxdd_btn.setVisibility(View.INVISIBLE);
					holder.ddtk_btn.setText("已发货");
				}else{
					holder.nextqxdd_btn.setVisibility(View.INVISIBLE);
					holder.ddtk_btn.setText("发货");
				}
			}
		}
		holder.nextddbhstr.setText(mList.get(position).getBian_hao());
		holder.nextddhjprice.setText(mList.get(position).getHeji() + "");
		
		// One listener serves all three views and onClick tells them apart by view id. A new one
		// is made per bind so a recycled row acts on its current position.
		ItemListener itemListener=new ItemListener(position);
		holder.nextdditem_view.setOnClickListener(itemListener);
		holder.nextqxdd_btn.setOnClickListener(itemListener);
		holder.ddtk_btn.setOnClickListener(itemListener);
		
		return convertView;
	}

	class ItemListener implements View.OnClickListener{
		private int m_position;
		ItemListener(int pos){
			m_position=pos;
		}
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.nextddqbitem_view://详情
				Intent intent=new Intent(mCon, OrderDetail.class);
				intent.putExtra("ddid", mList.get(m_position).getDingdan_id());
				intent.putExtra("isddzt", 1);//标记订单状态
				mCon.startActivity(intent);
				break;
				
			case R.id.nextqbzxts_btn://发货
				// The left button is visible only when the order is paid and a refund is
				// requested. In that case it opens WuliuMsg with the order id; in every other
				// state it does nothing.
				if(!"0".equals(mList.get(m_position).getZhifushijian())){
					if("1".equals(mList.get(m_position).getShenqing_tuikuan())){//申请退款，则去发货
						Log.e("发货", "99");
						Intent intentwl=new Intent(mCon, WuliuMsg.class);
						intentwl.putExtra("ddid", mList.get(m_position).getDingdan_id());
						mCon.startActivity(intentwl);
					}else{
						boolean isFahuo = "1".equals(mList.get(m_position).getIs_fahuo());
						if(isFahuo){//已经发货了
							
						}
					}
				}
				break;
				
			case R.id.nextqbqbfh_btn://同意退款
				// Mirrors the labels set in getView. With a refund requested it calls sendtytk
				// with the position and order id. If the order is paid and not shipped it opens
				// WuliuMsg. If it is already shipped it does nothing.
				if(!"0".equals(mList.get(m_position).getZhifushijian())){
					if("1".equals(mList.get(m_position).getShenqing_tuikuan())){
						Log.e("同意退款", "99");
						allxjorderinterface.sendtytk(m_position, mList.get(m_position).getDingdan_id());
					}else{
						boolean isFahuo = "1".equals(mList.get(m_position).getIs_fahuo());
						if(isFahuo){//已经发货了
						}else{//尚未发货则去发货
							Intent intentwl=new Intent(mCon, WuliuMsg.class);
							intentwl.putExtra("ddid", mList.get(m_position).getDingdan_id());
							mCon.startActivity(intentwl);
						}
					}
				}
				break;
			}
		}
	}
	
	/**
	 * Implemented by the host to approve a refund; it receives the row position and the order id.
	 */
	public interface  AllXJOrderTouches {
		void sendtytk(int currentposition,String ddid);
	}

	public void setAllXJOrderTouches(AllXJOrderTouches allxjorderinterface) {
		this.allxjorderinterface = allxjorderinterface;
	}
}
