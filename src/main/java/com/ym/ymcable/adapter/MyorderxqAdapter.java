/*
 * Binds each product line of one order's detail list, showing its image, name, colour, price and
 * quantity from a list of Xxirslt records. Rows follow the holder pattern: a new row is inflated
 * and its views looked up once, and a recycled row reuses the holder in its tag. Each bind
 * rewrites every shown field from the record at that position, so nothing carries over between
 * orders.
 */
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ym.ymcable.R;
import com.ym.ymcable.bean.Xxirslt;
import com.ym.ymcable.utils.MyViewHolder;

import java.util.List;

public class MyorderxqAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private Context mContext;
    /**
     * Kept by reference, so clear() empties the caller's list, and changes the caller makes show
     * after notifyDataSetChanged.
     */
    private List<Xxirslt> mList;
    private int mm_position,zt;

    public MyorderxqAdapter(Context context,List<Xxirslt> _mlist,int _zt){
        this.mInflater = LayoutInflater.from(context);
        this.mContext=context;
        this.mList=_mlist;
        this.zt=_zt;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the Xxirslt record at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Clears the shared list and triggers a redraw, after which getCount returns zero.
     */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = new MyViewHolder();

        if (convertView == null) {

            // Inflated with a null parent, so layout parameters declared on the layout's root
            // element are not applied.
            convertView = mInflater.inflate(R.layout.list_orderxq_item,null);

            holder.orderxqicpim=(ImageView)convertView.findViewById(R.id.orderxqicpim);
            holder.orderxqicpname=(TextView)convertView.findViewById(R.id.orderxqicpname);
            holder.orderxqicpcolor=(TextView)convertView.findViewById(R.id.orderxqicpcolor);
            holder.orderxqighjstr=(TextView)convertView.findViewById(R.id.orderxqighjstr);
            holder.orderxqishuliang=(TextView)convertView.findViewById(R.id.orderxqishuliang);
            convertView.setTag(holder);

        }else {

            holder = (MyViewHolder) convertView.getTag();
        }

        // isEmpty covers both null and "". Either one shows the placeholder image without loading
        // anything, and a load or image from the row this view showed before is cleared.
        if (TextUtils.isEmpty(mList.get(position).getTupian())) {
            Glide.clear(holder.orderxqicpim);
            holder.orderxqicpim.setBackgroundResource(R.drawable.zwtpicon);
        } else {

            // With both caches off, scrolling a row back into view fetches its image again, and
            // the placeholder icon covers the wait and any failed load.
            Glide.with(mContext).load(mList.get(position).getTupian())
                    .error(R.drawable.zwtpicon)
                    .placeholder(R.drawable.zwtpicon)
                    .skipMemoryCache(true)//跳过内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    //DiskCacheStrategy.NONE：表示不缓存任何内容。
                    .into(holder.orderxqicpim);
            // FIT_XY stretches the image to the view's size and ignores its aspect ratio, while
            // the empty-URL branch leaves the scale type as it was.
            holder.orderxqicpim.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        holder.orderxqicpname.setText(mList.get(position).getMingcheng());
        holder.orderxqicpcolor.setText(mList.get(position).getYanse());
        // Concatenating with an empty string yields the price as text.
        holder.orderxqighjstr.setText(""+mList.get(position).getJiage());
        holder.orderxqishuliang.setText(mList.get(position).getShuliang());

        switch (zt){

            case 0:

                break;
            case 1:

                break;
            case 2:


                break;
        }

        ItemListener itemListener=new ItemListener(position);

        return convertView;
    }

    class ItemListener implements View.OnClickListener{

        private int m_position;

        ItemListener(int pos){
            m_position=pos;
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()){



                default:
                    break;
            }

        }
    }
}
