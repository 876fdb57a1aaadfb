package com.ym.ymcable.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ym.ymcable.R;
import com.ym.ymcable.activity.AddShadress;
import com.ym.ymcable.bean.ShdzRslt1;
import com.ym.ymcable.utils.MyViewHolder;

import java.util.List;

/**
 * 收货地址adapter
 */
@SuppressLint("NewApi")
public class AdressShAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
	 private AddShadress mContext;
	 private List<ShdzRslt1> mList;
	 private int mm_position;
	 /**
	  * -1 means no row has been chosen yet. While it stays -1, each row shows its own default
	  * mark.
	  */
	 private int clickPosition=-1;
	 public onTouchdzhi dzhiitfe;
	 
	 /**
	  * The list is kept by reference, so clear() also empties the caller's list. context supplies
	  * the inflater; activity is stored separately.
	  */
	 public AdressShAdapter(Context context,  AddShadress activity,
	  List<ShdzRslt1> _mlist){
	  mInflater = LayoutInflater.from(context);
	  mContext = activity;
	  this.mList = _mlist;
	 }
	 
	 @Override
	 public int getCount() {
	  return mList.size();
	 }
	 
	 @Override
	 public Object getItem(int position) {
	  // Returns the position itself, not the list element.
	  return position;
	 }
	 
	 @Override
	 public long getItemId(int position) {
	  return position;
	 }
	 public void clear() {
	  mList.clear();
	  this.notifyDataSetChanged();
	 }
	 
	 @Override
	 public View getView(final int position, View convertView, ViewGroup parent) {

	     MyViewHolder holder = new MyViewHolder();
	  if (convertView == null) {
	   convertView = mInflater.inflate(R.layout.list_adresssh_item, null);
	   
	   holder.dzxmstr=(TextView)convertView.findViewById(R.id.dzxmstr);//地址姓名str
	   holder.dzphonestr=(TextView)convertView.findViewById(R.id.dzphonestr);//地址电话str
	   holder.dzmorenstr=(TextView)convertView.findViewById(R.id.dzmorenstr);//地址默认str 
	   holder.dzadressstr=(TextView)convertView.findViewById(R.id.dzadressstr);//地址值str
	   
	   holder.radioBtn_moren=(RadioButton)convertView.findViewById(R.id.radioBtn_moren);
	   convertView.setTag(holder);
	  }else{
		  holder =(MyViewHolder) convertView.getTag();
	  }
	  // Until a row is chosen, every bind shows the row's own default mark, also in a view recycled
	  // from another row. That row's listener is removed first, so the mark does not choose it.
	  if (clickPosition == -1) {
	   holder.radioBtn_moren.setOnCheckedChangeListener(null);
	   if("1".equals(mList.get(position).getMo_ren()))
	   {
		   holder.dzmorenstr.setVisibility(View.VISIBLE);
		   holder.radioBtn_moren.setChecked(true);
	   }
	   else
	   {

		   holder.dzmorenstr.setVisibility(View.GONE);
		   holder.radioBtn_moren.setChecked(false);
	   }
	  }
	  holder.dzxmstr.setText(mList.get(position).getXingming());
	  holder.dzphonestr.setText(mList.get(position).getMobile());
	  holder.dzadressstr.setText(mList.get(position).getXiangxidizhi());

	  // The listener is replaced on every bind, so position always matches the row now shown. Checking a
	  // button records that row and redraws the whole list.
	  holder.radioBtn_moren.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	  
	   @Override
	   public void onCheckedChanged(CompoundButton buttonView,
	     boolean isChecked) {

	    if (isChecked) {
	        clickPosition = position;
	    }   
	    notifyDataSetChanged();
	   }
	  });
	  holder.radioBtn_moren.setOnClickListener(new ItemListener(position));
	  // Once a row is chosen, that row is marked and every other row is cleared. The callback
	  // fires from getView, so it runs on every redraw of the chosen row, not once per click.
	  // setonTouchdzhi must be called before any row can be chosen.
	  if (clickPosition == position) {
		  holder.dzmorenstr.setVisibility(View.VISIBLE);
		  holder.radioBtn_moren.setChecked(true);
	   Log.v("true", "="+clickPosition);
	   dzhiitfe.sendDzhiinfo(clickPosition,mList.get(clickPosition).getId());

	  } else if (clickPosition!=-1){
		  holder.dzmorenstr.setVisibility(View.GONE);
		  holder.radioBtn_moren.setChecked(false);
	  }
	  return convertView;
	 }
	 
	 public void setonTouchdzhi(onTouchdzhi dzhiitfe){
	  this.dzhiitfe = dzhiitfe;
	 }
	 class ItemListener implements View.OnClickListener{
	  private int m_position;
	  ItemListener(int pos){
	   m_position = pos;
	  }
	  @Override
	  public void onClick(View v) {
	   switch (v.getId()) {

	   case R.id.radioBtn_moren:
		   clickPosition = m_position;
		   break;

	   }
	  }
	 }
	 /**
	  * 返回选中地址的回调
	  *
	  */
	 public interface onTouchdzhi{
	  public void sendDzhiinfo(int m_position,String dzid);
	 }
	}
