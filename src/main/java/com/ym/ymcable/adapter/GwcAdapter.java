/*
 * Lists shopping-cart rows and keeps a total price in the TextView handed in by the caller. The
 * constructor and refreshData both compute that total from a selection mode: 0 shows "0", 1 adds
 * price times cpnum over all rows, and 2 adds it only for rows whose getXzm() is 1. getView fills
 * each row, marks its selection image from isqx, loads the picture with Glide and attaches one
 * ItemListener to the mark and to the minus and plus buttons. The listener changes no list data
 * itself. It reports the toggled mark through sendxzm and quantity taps through sendnum on the
 * NumTouches from setNumTouches, which must be set before any tap.
 */
package com.ym.ymcable.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ym.ymcable.R;
import com.ym.ymcable.bean.GwcRslt;
import com.ym.ymcable.tools.Tools;
import com.ym.ymcable.utils.MyViewHolder;

import java.util.List;

//购物车Adapter
public class GwcAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
	 private Context mContext;
	 public List<GwcRslt> mList;
	 private int mm_position;
	 public NumTouches numinterface;
	 /**
	  * Shared by all rows' listeners and reset to 0 on each mark tap before the new value is
	  * chosen.
	  */
	 private int xz_m;
	 private TextView hjtxtview;
	 /**
	  * Set only by the constructor: 0 none selected, 1 all selected, 2 per row by getXzm().
	  * getView reads it for every row's mark.
	  */
	 private int isqx;
	 /**
	  * Running sum, rebuilt from 0 on each total computation; price and cpnum are strings parsed
	  * with Float.parseFloat.
	  */
	 private float all_price;
	 private int jlgwccpgs;
	 public GwcAdapter(Context context,    
	  List<GwcRslt> _mlist,TextView _hjtxt,int _isqx){
	  mInflater = LayoutInflater.from(context);
	  this.mContext = context;
	  this.mList = _mlist;
	  hjtxtview=_hjtxt;
	  isqx=_isqx;//购物车是否全选
	  xz_m=0;

	  switch (isqx) {
	  case 0://都没选中	
		  hjtxtview.setText("0");			
		break;
	  case 1:	
			all_price=0;
			hjtxtview.setText("0");
			// Each row adds price times cpnum. For example, price "2.5" and cpnum "4" add 10.0. A
			// non-numeric string throws NumberFormatException and a null throws
			// NullPointerException. An empty list shows "0".
			for(int i=0;i<_mlist.size();i++)//全选时合计全部商品
			{
				float one_price=Float.parseFloat(mList.get(i).getPrice())*Float.parseFloat(mList.get(i).getCpnum());			
				all_price+=one_price;
				// The label is rewritten after every row, so the last row's value stays. A running
				// sum that is not above 0 shows "0" rather than a formatted number.
				if(all_price>0)
				{
					hjtxtview.setText(""+Tools.getFloatsl(all_price,1));
				}
				else
				{
					hjtxtview.setText("0");
				}
			}
		break;
	  case 2:	
		  all_price=0;
		  hjtxtview.setText("0");
			for(int i=0;i<_mlist.size();i++)//只合计选中的商品
			{
				float one_price;
				// Worked case: rows 2.5 x 4 unselected and 3 x 1 selected make the label show "0"
				// after the first row and Tools.getFloatsl(3.0, 1) after the second.
				if(mList.get(i).getXzm()==1)
				{
					one_price=Float.parseFloat(mList.get(i).getPrice())*Float.parseFloat(mList.get(i).getCpnum());
				}
				else
				{
					one_price=0;
				}

				all_price+=one_price;
				if(all_price>0)
				{
					hjtxtview.setText(""+Tools.getFloatsl(all_price,1));
				}
				else
				{
					hjtxtview.setText("0");
				}
			}
		break;

	   }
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
	 
	 public List<GwcRslt> getmList() {
		return mList;
	}

	public void setmList(List<GwcRslt> mList) {
		this.mList = mList;
		this.notifyDataSetChanged();
	} 


	//刷新列表
	public void refreshData(int _isqx,List<GwcRslt> _mlv,int pos,int xzm) {
		  // The new list replaces the reference. The total below uses _isqx, while the isqx field
		  // that getView reads for the marks keeps its constructor value.
		  this.mList=_mlv;
		  this.notifyDataSetChanged();
		  switch (_isqx) {
		  case 0://全不选中

			  hjtxtview.setText("0");
				
			break;
		  case 1://全选中
			  all_price=0;
			  hjtxtview.setText("0");
				for(int i=0;i<mList.size();i++)//全选时合计全部商品
				{
					float one_price=Float.parseFloat(mList.get(i).getPrice())*Float.parseFloat(mList.get(i).getCpnum());
					all_price+=one_price;
					if(all_price>0)
					{
						hjtxtview.setText(""+Tools.getFloatsl(all_price,1));
					}
					else
					{
						hjtxtview.setText("0");
					}
				}
			  
			break;
		  case 2://部分

			  	all_price=0;
			  	hjtxtview.setText("0");
				for(int i=0;i<mList.size();i++)
				{
					float one_price;
					if(mList.get(i).getXzm()==1)
					{
						one_price=Float.parseFloat(mList.get(i).getPrice())*Float.parseFloat(mList.get(i).getCpnum());
					}
					else
					{
						one_price=0;
					}
					all_price+=one_price;
					if(all_price>0)
					{
						hjtxtview.setText(""+Tools.getFloatsl(all_price,1));
					}
					else
					{
						hjtxtview.setText("0");
					}
				}
			break;

		   }
		  Log.v("sxxx", "9="+getCount());
	} 
	 
	 @Override    //获取一个在数据集中指定索引的视图来显示数据
	 public View getView(int position, View convertView, ViewGroup parent) {

	     MyViewHolder holder = new MyViewHolder();
	  if (convertView == null) {
	   convertView = mInflater.inflate(R.layout.list_gwc_item, null);
	   
	   		holder.isxzim=(ImageView)convertView.findViewById(R.id.isxzim);
	   		holder.gwcpname=(TextView)convertView.findViewById(R.id.gwcpname);//商品名称
	   		holder.gwcikcnum=(TextView)convertView.findViewById(R.id.gwcikcnum);//商品规格
	   		holder.gwcighjstr=(TextView)convertView.findViewById(R.id.gwcighjstr);//单位合计
	   		holder.gwcijian=(TextView)convertView.findViewById(R.id.gwcijian);//减
	   		holder.gwcicpnum=(TextView)convertView.findViewById(R.id.gwcicpnum);//数量
	   		holder.gwcijia=(TextView)convertView.findViewById(R.id.gwcijia);//加
	   		holder.gwciycolor=(TextView)convertView.findViewById(R.id.gwciycolor);
	   		holder.gwcitemcpim=(ImageView)convertView.findViewById(R.id.gwcitemcpim);//产品图片

	   convertView.setTag(holder);
	  }else{
	   holder = (MyViewHolder) convertView.getTag();
	  }
	   		// The selection mark comes from isqx.
	   		if(isqx==1)
	   		{
	   			holder.isxzim.setSelected(true);
	   		}
	   		else if(isqx==0)
	   		{
		   		holder.isxzim.setSelected(false);
	   		}
	   		else if(isqx==2)
	   		{
	   			if(mList.get(position).getXzm()==1)
	   			{
	   		   		holder.isxzim.setSelected(true);
	   			}
	   			else
	   			{
		   		   		holder.isxzim.setSelected(false);
	   			}
	   		}
	   	
	   	
	   		holder.gwcpname.setText(mList.get(position).getCpname());
	   		holder.gwcikcnum.setText(mList.get(position).getCpkc());
	   		holder.gwcighjstr.setText(mList.get(position).getPrice());
	   		holder.gwcicpnum.setText(mList.get(position).getCpnum());

	   		holder.gwciycolor.setText(mList.get(position).getColor());
	   		if(TextUtils.isEmpty(mList.get(position).getTpic()))
	   		{
	   			// Clearing cancels the Glide request aimed at this recycled image view, so a load
	   			// started for an earlier row does not land on this one.
	   			Glide.clear(holder.gwcitemcpim);
	   			holder.gwcitemcpim.setBackgroundResource(R.drawable.zwtpicon);//这种设置方式为填充空控件，和src设置一致
	   		}
	   		else
	   		{

	   			Log.v("购物车图片", mList.get(position).getTpic());
	   			Glide.with(mContext)
					.load(mList.get(position).getTpic())
					.error(R.drawable.zwtpicon)
					.placeholder(R.drawable.zwtpicon)
					.centerCrop()
					.into(holder.gwcitemcpim);
	   		}

	   		// The listener keeps this row's image view so a mark tap can flip it at once, without
	   		// waiting for a rebind.
	   		ItemListener itemListener = new ItemListener(position,holder.isxzim);
		   	holder.isxzim.setOnClickListener(itemListener);
		   	holder.gwcijian.setOnClickListener(itemListener);
		   	holder.gwcijia.setOnClickListener(itemListener);
	  	   	

	  return convertView;
	 }
	 
	 class ItemListener implements View.OnClickListener{
	  private int m_position;
	  private ImageView xzim;
	  ItemListener(int pos,ImageView _xzim){
	   m_position = pos;
	   xzim=_xzim;
	  }
	  @Override
	  public void onClick(View v) {
	   switch (v.getId()) {

	   case R.id.isxzim:
		   xz_m=0;
		   // The row's stored xzm decides the new state: 0 becomes 1 and selected, 1 becomes 0 and
		   // unselected. Any other value sends 0 without touching the image. The list entry itself
		   // is not changed here.
		   switch ((mList.get(m_position).getXzm())) {

		  case 0://普通情况

			   xzim.setSelected(true);
			   xz_m=1;
			break;
		  case 1:
			  xzim.setSelected(false);
			  xz_m=0;
			break; 
		  }
		   numinterface.sendxzm(m_position, xz_m);
	     break;
	   case R.id.gwcijian://减去
	    // nt is 0 for minus and 1 for plus. The row's cart id and current count string go along;
	    // this adapter does not change the count itself.
	    numinterface.sendnum(m_position, 0,mList.get(m_position).getGwcid(),mList.get(m_position).getCpnum());
	    break;
	   case R.id.gwcijia://加
		   numinterface.sendnum(m_position, 1,mList.get(m_position).getGwcid(),mList.get(m_position).getCpnum());
	     break;

	   }
	  }

	 }
	 
	 public void setNumTouches(NumTouches numinterface){
		 this.numinterface = numinterface;
	 }
	 public interface NumTouches{
		   public void sendnum(int m_position,int nt,String gwcinfoid,String pnum);
		   public void sendxzm(int m_position,int xzm);
	 }
}
