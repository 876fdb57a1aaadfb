package com.ym.ymcable.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ym.ymcable.R;
import com.ym.ymcable.activity.TgflDetail;
import com.ym.ymcable.bean.TgfllvResult2;

import java.util.List;

/**
 * Lists rebate records per user; tapping a row with money opens that user's rebate detail.
 */
public class TgflAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private Context mContext;
	private List<TgfllvResult2> mList;
	private int mm_position;

	public TgflAdapter(Context context, List<TgfllvResult2> _mlist) {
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
	 * Returns the index boxed as an Integer, not the TgfllvResult2 row.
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
		ViewHolder holder = new ViewHolder();
		// 如果view未被实例化过，缓存池中没有对应的缓存
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_tgfl_item, null);

			holder.fli_view = (LinearLayout) convertView
					.findViewById(R.id.fli_view);
			holder.flexpi_xm = (TextView) convertView
					.findViewById(R.id.flexpi_xm);
			holder.flexpi_phone = (TextView) convertView
					.findViewById(R.id.flexpi_phone);
			holder.flexpi_num = (TextView) convertView
					.findViewById(R.id.flexpi_num);

			// 为view设置标签
			convertView.setTag(holder);
		} else {
			// 取出holder
			holder = (ViewHolder) convertView.getTag();
		}

		holder.flexpi_xm.setText(mList.get(position).getXingming());
		holder.flexpi_phone.setText(mList.get(position).getUsername());
		// String concatenation, so a null amount shows as "null元".
		holder.flexpi_num.setText(mList.get(position).getMoney() + "元");
		// A new listener each bind keeps a reused row tied to its current position.
		holder.fli_view
				.setOnClickListener(new TgflAdapter.ItemListener(position));
		return convertView;
	}

	private class ViewHolder {
		LinearLayout fli_view;
		TextView flexpi_xm, flexpi_phone, flexpi_num;
	}

	private class ItemListener implements View.OnClickListener {
		private int m_position;

		ItemListener(int pos) {
			m_position = pos;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.fli_view:
				// Only a value equal to the string "0" shows the toast; any other value, null
				// included, opens the detail page.
				if("0".equals(mList.get(m_position).getMoney())){
					Toast.makeText(mContext, "暂无返利记录！",
							Toast.LENGTH_SHORT).show();
				}else{
					// 跳转到返利详情页面
					Intent intent=new Intent(mContext, TgflDetail.class);
					intent.putExtra("uid", mList.get(m_position).getUser_id());
					mContext.startActivity(intent);
				}
				break;
			}
		}
	}
}
