/*
 * Shows each product category as a list row with its name and reports row taps to the registered
 * onTouchCpflItem. getView inflates or reuses a row, sets cpflnamestr and attaches a new
 * cpflItemListener that remembers the row's position. A tap on cpfl_rlyt passes the adapter's
 * xlienum, that position and the item's id to the callback. setonTouchCpflItem has to be called
 * before the first tap.
 */
package com.ym.ymcable.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ym.ymcable.R;
import com.ym.ymcable.bean.CpxlieRslt1;
import com.ym.ymcable.utils.MyViewHolder;

import java.util.List;

/**
 * 产品分类adapter
 *
 */
public class CpflAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
	 /**
	  * Kept by reference, so clear() also empties the list the caller passed in.
	  */
	 private List<CpxlieRslt1> mList;
     /**
      * Fixed at construction and used only as the first argument of every callback.
      */
     private int xlienum;
	 public onTouchCpflItem cpflitemlistener;
	 public CpflAdapter(Context context, List<CpxlieRslt1> _mlist,int _xlienum){
			  mInflater = LayoutInflater.from(context);
			  this.mList = _mlist;
			  this.xlienum=_xlienum;
	 
	     }
	 @Override        //获取集合大小
	 public int getCount() {
	  return mList.size();
	 }
	 
	 @Override        //获取数据集中与制定索引对应的数据项
	 public Object getItem(int position) {
	  // Returns the position itself, not the category object.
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
	 public View getView(int position, View convertView, ViewGroup parent) {

	     MyViewHolder holder = new MyViewHolder();
	  if (convertView == null) {
	   convertView = mInflater.inflate(R.layout.list_main_cpfl_item, null);
	   
	   holder.cpfl_rlyt=(RelativeLayout)convertView.findViewById(R.id.cpfl_rlyt);
	   holder.cpflnamestr=(TextView)convertView.findViewById(R.id.cpflnamestr);
	  
	   convertView.setTag(holder);
	  }else{
		  holder =(MyViewHolder) convertView.getTag();
	  }
	  holder.cpflnamestr.setText(mList.get(position).getName());
	  // A listener is created on every bind, so a recycled row reports the position it now shows
	  // rather than the one it was inflated for.
	  cpflItemListener cpflClick = new cpflItemListener(position);
	  //为每个分类条目设置点击监听
	  holder.cpfl_rlyt.setOnClickListener(cpflClick);
	  return convertView;
	 }
	 
	 public void setonTouchCpflItem(onTouchCpflItem cpflitemlistener){
	  this.cpflitemlistener = cpflitemlistener;
	 }
	 //分类条目点击事件的监听器
	private class cpflItemListener implements View.OnClickListener{
	  private int cpflm_position;
	  cpflItemListener(int pos){
		  cpflm_position = pos;
	  }
	  @Override
	  public void onClick(View v) {
	   switch(v.getId()){
	   case R.id.cpfl_rlyt:
		   cpflitemlistener.getonTouchCpflItem(xlienum,cpflm_position,mList.get(cpflm_position).getId());
		   break;
	   }
	  }
	 }
	 /**
	  * 
	  *返回一级分类p_id回调方法
	  */
	 public interface onTouchCpflItem{
	  public void getonTouchCpflItem(int xlienum,int m_position,String pid);
	 }
	}
