/*
 * Adapter over two string lists paired by index: row i shows key i and value i in the two
 * TextViews of the shared MyViewHolder, which is stored as the row's tag for reuse.
 */
package com.ym.ymcable.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ym.ymcable.R;
import com.ym.ymcable.utils.MyViewHolder;

import java.util.List;

/**
 * 规格参数adapter：每行一个参数名和参数值，两个列表按下标对应
 */
public class ParamAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private List<String> mKeyList;
	private List<String> mValueList;

	public ParamAdapter(Context context, List<String> _keylist, List<String> _valuelist) {
		mInflater = LayoutInflater.from(context);
		this.mKeyList = _keylist;
		this.mValueList = _valuelist;
	}

	@Override // 获取集合大小
	public int getCount() {
		// The count comes from the key list alone, so the value list must be at least as long, or
		// getView throws IndexOutOfBoundsException for the missing rows.
		return mKeyList.size();
	}

	@Override // 获取数据集中与制定索引对应的数据项
	public Object getItem(int position) {
		return position;
	}

	@Override // 获取指定行对应的ID
	public long getItemId(int position) {
		return position;
	}

	@Override // 获取一个在数据集中指定索引的视图来显示数据
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder holder = new MyViewHolder();
		if (convertView == null) {
			// Inflated with a null parent, so the layout params of the row's root element are not
			// applied.
			convertView = mInflater.inflate(R.layout.list_param_item, null);
			holder.param1Text = (TextView) convertView.findViewById(R.id.param1Text);
			holder.param2Text = (TextView) convertView.findViewById(R.id.param2Text);
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();
		}
		holder.param1Text.setText(mKeyList.get(position));
		holder.param2Text.setText(mValueList.get(position));
		return convertView;
	}
}
