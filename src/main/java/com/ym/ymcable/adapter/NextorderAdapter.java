/*
 * Lists orders whose action buttons and click behaviour depend on the mode zt, which is fixed at
 * construction. Each bind gives a row its order number, its total, a fresh MyorderitemAdp over the
 * order's items and a new ItemListener for its position. Mode 0 hides both actions, and mode 1
 * shows a single ship button that opens WuliuMsg. Mode 2 shows ship plus agree-to-refund, and the
 * refund button forwards to NextQrderTouches.sendnum. Tapping the row itself opens OrderDetail
 * with isddzt 1.
 */
package com.ym.ymcable.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ym.ymcable.R;
import com.ym.ymcable.activity.OrderDetail;
import com.ym.ymcable.activity.PayActivity;
import com.ym.ymcable.activity.WuliuMsg;
import com.ym.ymcable.bean.WdddRslt1;
import com.ym.ymcable.myviewlyt.Qborderlytv;
import com.ym.ymcable.utils.MyViewHolder;

import java.util.List;

public class NextorderAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private Context mContext;
    private List<WdddRslt1> mList;
    private MyorderitemAdp myorderiadp;
    /**
     * zt stays fixed for the adapter's lifetime, so every row gets the same button layout and
     * click actions.
     */
    private int mm_position,zt;

    public NextorderAdapter(Context context,List<WdddRslt1> _mlist,int _zt){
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
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = new MyViewHolder();

        // New rows are inflated and looked up once, and recycled rows take their holder back from
        // the tag.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.list_nextdd_item,null);

            holder.nextddbhstr=(TextView)convertView.findViewById(R.id.nextddbhstr);
            holder.nextddhjprice=(TextView)convertView.findViewById(R.id.nextddhjprice);
            holder.nextimylv=(Qborderlytv) convertView.findViewById(R.id.nextimylv);
            holder.nextdditem_view=(LinearLayout) convertView.findViewById(R.id.nextdditem_view);
            holder.nextqxdd_lyt=(RelativeLayout)convertView.findViewById(R.id.nextqxdd_lyt);
            holder.nextqxdd_btn=(Button) convertView.findViewById(R.id.nextqxdd_btn);
            holder.nextfk_lyt=(RelativeLayout)convertView.findViewById(R.id.nextfk_lyt);
            holder.nextddtk_btn=(Button) convertView.findViewById(R.id.nextddtk_btn);

            convertView.setTag(holder);

        }else {

            holder = (MyViewHolder) convertView.getTag();
        }

        // A new nested adapter is built per bind, in mode 0, over this order's items.
        myorderiadp = new MyorderitemAdp(mContext,mList.get(position).getXiangxi(),0);
        holder.nextimylv.setMyorderitemAdp(myorderiadp);

        holder.nextddbhstr.setText(mList.get(position).getBian_hao());
        holder.nextddhjprice.setText(""+mList.get(position).getHeji());

        // Created on each bind so the captured position matches the row currently shown.
        ItemListener itemListener=new ItemListener(position);

        holder.nextdditem_view.setOnClickListener(itemListener);

        // Because zt never changes, a recycled row gets the same visibilities on every bind. A
        // value other than 0, 1 or 2 matches no case and leaves both layouts as inflated.
        switch (zt){

            case 0:
                holder.nextqxdd_lyt.setVisibility(View.GONE);
                holder.nextfk_lyt.setVisibility(View.GONE);
                break;
            case 1:

                // In mode 1 only the nextfk_lyt button shows, labelled 发货, and its click opens
                // WuliuMsg.
                holder.nextqxdd_lyt.setVisibility(View.GONE);
                holder.nextfk_lyt.setVisibility(View.VISIBLE);
                holder.nextddtk_btn.setText("发货");
                break;
            case 2:
                // Mode 2 shows both buttons, 发货 on nextqxdd_btn and 同意退款 on nextddtk_btn, matching
                // the mode-2 click branches below.
                holder.nextqxdd_lyt.setVisibility(View.VISIBLE);
                holder.nextqxdd_btn.setText("发货");
                holder.nextfk_lyt.setVisibility(View.VISIBLE);
                holder.nextddtk_btn.setText("同意退款");

                break;
        }

        // Both buttons get the listener even while their layouts are GONE, and onClick then
        // decides what to do by zt.
        holder.nextqxdd_btn.setOnClickListener(itemListener);
        holder.nextddtk_btn.setOnClickListener(itemListener);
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

                case R.id.nextdditem_view:
                    Intent intent=new Intent(mContext,OrderDetail.class);
                    intent.putExtra("ddid",mList.get(m_position).getDingdan_id());
                    // Passes isddzt 1, where MyorderQbAdapter passes 0.
                    intent.putExtra("isddzt",1);
                    mContext.startActivity(intent);
                    break;
                case R.id.nextqxdd_btn:

                    // Only mode 2 acts on this button, opening WuliuMsg with the order id; in
                    // modes 0 and 1 the click does nothing.
                    switch (zt){

                        case 0:

                            break;
                        case 1:

                            break;
                        case 2:
                            Log.e("发货","111");
                            Intent intentwl2=new Intent(mContext,WuliuMsg.class);
                            intentwl2.putExtra("ddid",mList.get(m_position).getDingdan_id());
                            mContext.startActivity(intentwl2);
                            break;
                    }

                    break;
                case R.id.nextddtk_btn:

                    // The same mode switch applies: 0 opens PayActivity with the total and iswhere
                    // 1, 1 opens WuliuMsg, and 2 forwards the row to nextorderinterface.
                    switch (zt){

                        case 0:

                            Intent intentpay=new Intent(mContext,PayActivity.class);
                            intentpay.putExtra("ddhj",mList.get(m_position).getHeji());
                            intentpay.putExtra("ddid",mList.get(m_position).getDingdan_id());
                            intentpay.putExtra("iswhere",1);
                            mContext.startActivity(intentpay);

                            break;
                        case 1:

                            Intent intentwl=new Intent(mContext,WuliuMsg.class);
                            intentwl.putExtra("ddid",mList.get(m_position).getDingdan_id());
                            mContext.startActivity(intentwl);

                            break;
                        case 2:

                            // This needs setNextQrderTouches to have been called first, because
                            // nextorderinterface is otherwise still null here.
                            nextorderinterface.sendnum(m_position,mList.get(m_position).getDingdan_id());

                            break;
                    }

                    break;
                default:
                    break;
            }

        }
    }

    public void setNextQrderTouches(NextQrderTouches nextorderinterface){
        this.nextorderinterface=nextorderinterface;
    }

    /**
     * Set only through setNextQrderTouches and read only by the mode-2 click on nextddtk_btn.
     */
    NextQrderTouches nextorderinterface;

    /**
     * Implemented by whoever owns the adapter, and it receives the row position and the order id.
     */
    public interface NextQrderTouches{

        public void sendnum(int m_pos, String ddid);

    }
}
