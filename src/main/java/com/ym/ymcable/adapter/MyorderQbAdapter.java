/*
 * Binds each WdddRslt1 order to a row showing its number, its total and a nested list of its
 * items, and picks the row's two action buttons from the order's payment, refund and shipping
 * flags. Each bind builds a fresh MyorderitemAdp over the order's items and a fresh ItemListener
 * holding that row's position. Tapping the row opens OrderDetail, and the pay case opens
 * PayActivity. Cancel and refund requests are passed to the AllOrderTouches callback, which must
 * be set through setAllOrderTouches before those buttons are pressed.
 */
package com.ym.ymcable.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.ym.ymcable.bean.WdddRslt1;
import com.ym.ymcable.myviewlyt.Qborderlytv;
import com.ym.ymcable.utils.MyViewHolder;

import java.util.List;

public class MyorderQbAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private Context mCon;
    private MyorderitemAdp myorderiadp;
    /**
     * The list is kept by reference, so clear() empties the caller's own list, and the caller's
     * later edits appear after notifyDataSetChanged.
     */
    private List<WdddRslt1> mList;
    private int mm_position;

    public MyorderQbAdapter(Context context,List<WdddRslt1> _mlist){
        this.mInflater = LayoutInflater.from(context);
        this.mCon=context;
        this.mList=_mlist;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the WdddRslt1 record; the record is read from mList by
        // index instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Empties the shared order list and asks the attached view to redraw, leaving zero rows.
     */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = new MyViewHolder();

        // A recycled row already carries its MyViewHolder in its tag, so the view lookups run only
        // when a row is first inflated.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.list_wdddqb_item,null);

            holder.ddbhstr=(TextView)convertView.findViewById(R.id.qbddbhstr);
            holder.wdddhjprice=(TextView)convertView.findViewById(R.id.wdddqbhjprice);
            holder.qbimylyt=(Qborderlytv) convertView.findViewById(R.id.qbddimylv);
            holder.wddditem_view=(LinearLayout) convertView.findViewById(R.id.wdddqbitem_view);
            holder.qxdd_lyt=(RelativeLayout)convertView.findViewById(R.id.zxst_lyt);
            holder.qxdd_btn=(Button) convertView.findViewById(R.id.zxts_btn);
            holder.ddtk_btn=(Button) convertView.findViewById(R.id.qbfh_btn);

            convertView.setTag(holder);

        }else {

            holder = (MyViewHolder) convertView.getTag();
        }

        // Every bind creates a new nested adapter over this order's getXiangxi() items in mode 0;
        // the field only keeps the last one built.
        myorderiadp = new MyorderitemAdp(mCon,mList.get(position).getXiangxi(),0);
        holder.qbimylyt.setMyorderitemAdp(myorderiadp);

        // Every branch below sets the cancel button's visibility and the action button's text, so
        // a recycled row never keeps labels from the order it showed before. A payment time of "0"
        // marks an unpaid order and offers cancel and pay. Otherwise a refund flag of "1" shows
        // refund in progress, then a shipped flag of "1" shows confirm receipt, and anything else
        // offers a refund request.
        if("0".equals(mList.get(position).getZhifushijian())){
            holder.qxdd_btn.setVisibility(View.VISIBLE);
            holder.qxdd_btn.setText("取消订单");
            holder.ddtk_btn.setText("付款");
        }else{

            if("1".equals(mList.get(position).getShenqing_tuikuan())){
                holder.qxdd_btn.setVisibility(View.INVISIBLE);
                holder.ddtk_btn.setText("退款中");
            }else{
                if("1".equals(mList.get(position).getIs_fahuo())){
                    holder.qxdd_btn.setVisibility(View.INVISIBLE);
                    holder.ddtk_btn.setText("确认收货");
                }else{
                    holder.qxdd_btn.setVisibility(View.INVISIBLE);
                    holder.ddtk_btn.setText("申请退款");
                }
            }
        }

        holder.ddbhstr.setText(mList.get(position).getBian_hao());
        holder.wdddhjprice.setText(""+mList.get(position).getHeji());

        // One listener per bind, so the position it captures always matches the row now displayed.
        ItemListener itemListener=new ItemListener(position);

        holder.wddditem_view.setOnClickListener(itemListener);
        holder.qxdd_btn.setOnClickListener(itemListener);
        holder.ddtk_btn.setOnClickListener(itemListener);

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

                // Passes isddzt 0 to the detail screen, where NextorderAdapter passes 1.
                case R.id.wdddqbitem_view:
                    Intent intent=new Intent(mCon,OrderDetail.class);
                    intent.putExtra("ddid",mList.get(m_position).getDingdan_id());
                    intent.putExtra("isddzt",0);
                    mCon.startActivity(intent);
                    break;
                case R.id.zxts_btn:

                    // Cancelling is forwarded only for unpaid orders, the same test that makes the
                    // cancel button visible.
                    if("0".equals(mList.get(m_position).getZhifushijian())){
                        allorderinterface.sendqxdd(m_position,mList.get(m_position).getDingdan_id());
                    }

                    break;
                case R.id.qbfh_btn:

                    // This repeats the test in getView, so the action matches the label: an unpaid
                    // order opens payment with its total under "ddhj" and iswhere 0.
                    if("0".equals(mList.get(m_position).getZhifushijian())){
                        Intent intentpay=new Intent(mCon,PayActivity.class);
                        intentpay.putExtra("ddhj",mList.get(m_position).getHeji());
                        intentpay.putExtra("ddid",mList.get(m_position).getDingdan_id());
                        intentpay.putExtra("iswhere",0);
                        mCon.startActivity(intentpay);

                    }else{

                        // Rows showing refund in progress or confirm receipt take no action here;
                        // only the refund-request case reaches sendnum.
                        if("1".equals(mList.get(m_position).getShenqing_tuikuan())||"1".equals(mList.get(m_position).getIs_fahuo())){

                        }else{

                            allorderinterface.sendnum(m_position,mList.get(m_position).getDingdan_id());
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }

    public void setAllOrderTouches(AllOrderTouches allorderinterface){
        this.allorderinterface=allorderinterface;
    }

    /**
     * This stays null until setAllOrderTouches is called, and both the cancel and the refund
     * clicks dereference it.
     */
    AllOrderTouches allorderinterface;

    public interface AllOrderTouches{

        public void sendnum(int m_pos, String ddid);//申请退款

        public void sendqxdd(int m_pos, String ddid);//取消订单

    }
}
