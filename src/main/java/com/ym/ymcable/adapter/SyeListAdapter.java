/*
 * Binds each CplistRslt1 product to a list_sycp_item row showing its name. The row shows either
 * its image, loaded by Glide through MyTransformation with the fragment's lifecycle, or a separate
 * no-image view. Tapping a row opens CpDetail with the product id. A Picasso Transformation field
 * scales a bitmap to the screen width while keeping its aspect ratio, and recycles the source
 * whenever a new bitmap is produced.
 */
package com.ym.ymcable.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.glide.transform.MyTransformation;
import com.squareup.picasso.Transformation;
import com.ym.ymcable.R;
import com.ym.ymcable.activity.CpDetail;
import com.ym.ymcable.bean.CplistRslt1;
import com.ym.ymcable.fragment.FirstViewFragment;
import com.ym.ymcable.utils.MyViewHolder;
import com.ym.ymcable.utils.ScreenUtils;

import java.util.List;

/**
 * 商城-商品list页面
 * 
 */
public class SyeListAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private Context mContext;
	/**
	 * Passed to Glide.with so image requests follow this fragment's lifecycle rather than the
	 * activity's.
	 */
	private FirstViewFragment mFragment;
	private List<CplistRslt1> mList;
	private int sfheight;

	public SyeListAdapter(Context context,
			FirstViewFragment firstfrg,
			List<CplistRslt1> _mlist) {
		// 根据context上下文加载布局
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mFragment = firstfrg;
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
			convertView = mInflater.inflate(R.layout.list_sycp_item, null);
			sfheight = 0;
			holder.syeitem = (LinearLayout) convertView.findViewById(R.id.syeitem);
			holder.cpxhstr = (TextView) convertView.findViewById(R.id.cpxhstr);
			holder.img_cp = (ImageView) convertView.findViewById(R.id.img_cp);
			holder.noimg_cp = (ImageView) convertView.findViewById(R.id.noimg_cp);
			// 为view设置标签
			convertView.setTag(holder);
		} else {
			// 取出holder
			holder = (MyViewHolder) convertView.getTag();
		}

		holder.cpxhstr.setText(mList.get(position).getMingcheng());
		// Both visibilities are set on every bind because a recycled row may have shown the other
		// view. A null or empty tupian counts as no image.
		if(!TextUtils.isEmpty(mList.get(position).getTupian())){
			holder.img_cp.setVisibility(View.VISIBLE);
			holder.noimg_cp.setVisibility(View.GONE);
			// Shows zwtpjzz while loading and zwtp if the load fails.
			Glide.with(mFragment).load(mList.get(position).getTupian())
			.error(R.drawable.zwtp).placeholder(R.drawable.zwtpjzz)
			.transform(new MyTransformation(mContext)).into(holder.img_cp);
		}else{
			holder.img_cp.setVisibility(View.GONE);
			holder.noimg_cp.setVisibility(View.VISIBLE);
		}
		// 给listview条目设置监听
		ItemListener itemListener=new ItemListener(position);
		holder.syeitem.setOnClickListener(itemListener);
		return convertView;
	}

	@SuppressLint("NewApi")
	private class ItemListener implements View.OnClickListener {
		private int m_position;

		ItemListener(int pos) {
			m_position = pos;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.syeitem:// 商品详情
				Intent intent = new Intent(mContext, CpDetail.class);
				intent.putExtra("cpid", mList.get(m_position).getId());
				mContext.startActivity(intent);
				break;
			}
		}
	}
	/**
	 * Target width is the screen width, and height follows the source ratio. Example: a 500x250
	 * source on a 1080-wide screen gives ratio 0.5 and a 1080x540 result.
	 */
	Transformation transformation = new Transformation() {

	    @Override public Bitmap transform(Bitmap source) {
	        int targetWidth = ScreenUtils.getScreenWidth(mContext);

	        // A zero-width source would make the ratio divide by zero, so it is returned
	        // unchanged.
	        if (source.getWidth() == 0) {
	            return source;
	        }

	        //按照设置的宽度比例来缩放
	        double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
	        int targetHeight = (int) (targetWidth * aspectRatio);
	        // A very flat image can truncate to zero height (1 high by 4000 wide gives 1080 *
	        // 0.00025 = 0.27, then 0). createScaledBitmap rejects non-positive sizes, so the
	        // source is returned unscaled.
	        if (targetHeight != 0 && targetWidth != 0) {
	            Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
	            // Picasso expects a transformation that returns a different bitmap to recycle its
	            // source. When the sizes already match, the same bitmap comes back and must stay
	            // alive.
	            if (result != source) {
	                // Same bitmap is returned if sizes are the same
	                source.recycle();
	            }
	            source = result;
	        } else {
	            return source;
	        }

	        return source;
	    }

	    // Picasso includes this key in cache keys for images produced by this transformation.
	    @Override public String key() {
	        return "transformation desiredWidth";
	    }
	};
}
