package com.ym.ymcable.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ym.ymcable.R;
import com.ym.ymcable.bean.GwcRslt;
import com.ym.ymcable.utils.MyViewHolder;

import java.util.List;

/**
 * Lists cart entries on the order confirmation page, showing name, count, price and picture.
 */
public class QrddAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private Context mContext;
	private List<GwcRslt> mList;
	private int mm_position;

	public QrddAdapter(Context context, List<GwcRslt> _mlist) {
		// 根据context上下文加载布局
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mList = _mlist;
	}

	@Override
	public int getCount() {
		// How many items are in the data set represented by this Adapter.
		// 在此适配器中所代表的数据集中的条目数
		return mList.size();
	}

	/**
	 * Returns the index boxed as an Integer, not the GwcRslt row.
	 */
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
		// This is the list passed to the constructor, so the caller's list is emptied too.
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
			convertView = mInflater.inflate(R.layout.list_qrdd_item, null);
			holder.qrddicpname = (TextView) convertView.findViewById(R.id.qrddicpname);
			holder.qrddikcnum = (TextView) convertView.findViewById(R.id.qrddikcnum);
			holder.qrddighjstr = (TextView) convertView.findViewById(R.id.qrddighjstr);
			holder.qrddcpim = (ImageView) convertView.findViewById(R.id.qrddcpim);
			// 为view设置标签
			convertView.setTag(holder);
		} else {
			// 取出holder
			holder = (MyViewHolder) convertView.getTag();
		}
			holder.qrddicpname.setText(mList.get(position).getCpname());
			holder.qrddikcnum.setText(mList.get(position).getCpnum());
			holder.qrddighjstr.setText(mList.get(position).getPrice());
			// TextUtils.isEmpty treats null and "" alike, so both get the fallback icon without a
			// network load.
			if (TextUtils.isEmpty(mList.get(position).getTpic())) {
				Glide.clear(holder.qrddcpim);
				holder.qrddcpim.setBackgroundResource(R.drawable.zwtpicon);
			} else {
				// The same icon serves as placeholder and error image, so a failed load looks like
				// no picture.
				Glide.with(mContext).load(mList.get(position).getTpic())
				.error(R.drawable.zwtpicon).placeholder(R.drawable.zwtpicon)
				.centerCrop().into(holder.qrddcpim);
				
			}

		new ItemListener(position, holder.isxzim);

		return convertView;
	}

	class ItemListener implements View.OnClickListener {
		private int m_position;
		private ImageView xzim;

		ItemListener(int pos, ImageView _xzim) {
			m_position = pos;
			xzim = _xzim;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			}
		}
	}

}
