/*
 * ListView adapter over a list of FlxqResult1 kept by reference. The row count is the list size,
 * and a row layout is inflated only when no recycled view is given. Its three TextViews are cached
 * in a ViewHolder tag, and every getView refills them.
 */
package com.ym.ymcable.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ym.ymcable.R;
import com.ym.ymcable.bean.FlxqResult1;

import java.util.List;

/**
 * 返利详情adapter：每行一条返利记录（订单编号、返利金额、时间）
 */
public class FlxqAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private List<FlxqResult1> mList;

	public FlxqAdapter(Context context, List<FlxqResult1> _mlist) {
		// 根据context上下文加载布局
		this.mInflater = LayoutInflater.from(context);
		this.mList = _mlist;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the record; callers look the record up in their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_flxq_item, null);
			holder.flxqi_bh = (TextView) convertView.findViewById(R.id.flxqi_bh);
			holder.flxqi_money = (TextView) convertView.findViewById(R.id.flxqi_money);
			holder.flxqi_time = (TextView) convertView.findViewById(R.id.flxqi_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.flxqi_bh.setText(mList.get(position).getBian_hao());
		// The amount gets "元" appended, so "12.5" shows as "12.5元".
		holder.flxqi_money.setText(mList.get(position).getMoney() + "元");
		holder.flxqi_time.setText(mList.get(position).getShijian());
		return convertView;
	}

	private class ViewHolder {
		TextView flxqi_bh, flxqi_money, flxqi_time;
	}
}
