/*
 * Fills each row of an order's item list with the product image, name, colour, price and quantity
 * from a list of Xxirslt records. MyorderQbAdapter and NextorderAdapter each build one per order
 * with mode 0 and hand it to their nested Qborderlytv.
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

public class MyorderitemAdp extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private Context mcontext;
    private List<Xxirslt> mList;
    private int mm_position,zt;

    public MyorderitemAdp(Context context,List<Xxirslt> _mlist,int _zt){
        this.mInflater = LayoutInflater.from(context);
        this.mcontext=context;
        this.mList=_mlist;
        this.zt=_zt;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Clears the caller's Xxirslt list itself, because the constructor keeps the reference rather
     * than a copy.
     */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = new MyViewHolder();

        // Recycled rows reuse the holder stored in their tag, so only new rows are inflated and
        // have their views looked up.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.list_wdddqbi_item,null);

            holder.allddicpim=(ImageView)convertView.findViewById(R.id.allddicpim);
            holder.allddicpname=(TextView)convertView.findViewById(R.id.allddicpname);
            holder.allddicpcolor=(TextView)convertView.findViewById(R.id.allddicpcolor);
            holder.allddighjstr=(TextView)convertView.findViewById(R.id.allddighjstr);
            holder.allddishuliang=(TextView)convertView.findViewById(R.id.allddishuliang);
            convertView.setTag(holder);

        }else {

            holder = (MyViewHolder) convertView.getTag();
        }

        // A null or empty image URL sets the placeholder drawable as the background and starts no
        // Glide load.
        if (TextUtils.isEmpty(mList.get(position).getTupian())) {
            holder.allddicpim.setBackgroundResource(R.drawable.zwtpicon);
        } else {
            // A non-empty URL loads with neither memory nor disk caching, so each bind fetches the
            // image again. The placeholder shows while it loads and stays if the load fails.
            Glide.with(mcontext).load(mList.get(position).getTupian())
                    .error(R.drawable.zwtpicon)
                    .placeholder(R.drawable.zwtpicon)
                    .skipMemoryCache(true)//跳过内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    //DiskCacheStrategy.NONE：表示不缓存任何内容。
                    .into(holder.allddicpim);
            // FIT_XY stretches the loaded image to fill the view's bounds without keeping its
            // aspect ratio.
            holder.allddicpim.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        holder.allddicpname.setText(mList.get(position).getMingcheng());
        holder.allddicpcolor.setText(mList.get(position).getYanse());
        // Concatenating with an empty string turns the price into text whatever its type, so
        // setText receives a String.
        holder.allddighjstr.setText(""+mList.get(position).getJiage());
        holder.allddishuliang.setText(mList.get(position).getShuliang());

        switch (zt){

            case 0:

                break;
            case 1:

                break;
            case 2:


                break;
        }

        return convertView;
    }

}
