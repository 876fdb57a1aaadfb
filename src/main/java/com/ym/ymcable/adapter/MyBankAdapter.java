/*
 * Adapter that shows each string of a list kept by reference as one row, reusing recycled rows
 * through a ViewHolder tag.
 */
package com.ym.ymcable.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ym.ymcable.R;

import java.util.List;

/**
 * 我的银行卡adapter：每行显示一条银行卡文字
 */
public class MyBankAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private List<String> mList;

	public MyBankAdapter(Context context, List<String> _mlist) {
		mInflater = LayoutInflater.from(context);
		this.mList = _mlist;
	}

	@Override
	public int getCount() {
		// Read live from the caller's list, so changes to it show after the caller calls
		// notifyDataSetChanged.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Like getItemId, this hands back the position rather than the string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on every call but is replaced by the tagged one when a recycled
		// view arrives.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_bank_item, null);
			holder.bankitemstr = (TextView) convertView.findViewById(R.id.bankitemstr);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.bankitemstr.setText(mList.get(position));
		return convertView;
	}

	private class ViewHolder {
		TextView bankitemstr;
	}
}
