/*
 * Holds view references for list rows as plain public fields with no constructor logic or
 * accessors, so callers assign and read them directly and every field starts as null.
 */
package com.ym.ymcable.utils;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ym.ymcable.myviewlyt.Qborderlytv;

/**
 * 类说明： ViewHolder优化
 * One holder shared by many adapters. Each row layout fills only its own group of fields, and
 * the rest stay null for that row.
 */
public final class MyViewHolder {

    //首页产品类别
    public TextView cpflnamestr;
    //首页商品实体类
    public ImageView img_cp;
    public TextView param1Text;
    public TextView param2Text;
    public RelativeLayout cpfl_rlyt;
    //我的常用收货地址列表
    public TextView dzxmstr;
    public TextView dzphonestr;
    public TextView dzadressstr;
    public TextView dzmorenstr;
    public RadioButton radioBtn_moren;
    //购物车OBJ
    public ImageView isxzim;
    public ImageView noimg_cp;
    public TextView gwcpname;
    public TextView gwciycolor;
    public TextView gwcighjstr;
    public TextView gwcikcnum;
    public TextView gwcijia;
    public TextView gwcijian;
    public TextView gwcicpnum;

    //购物车产品信息
    public ImageView gwcitemcpim;
    //商品订单列表
    public TextView orderxqicpname;
    public TextView orderxqicpcolor;
    public ImageView orderxqicpim;
    public TextView orderxqighjstr;
    public TextView orderxqishuliang;

    public TextView ddbhstr;
    public Button qxdd_btn;
    public Button ddtk_btn;
    //订单详情产品信息
    public TextView cpxhstr;
    public TextView allddicpname;
    public TextView allddicpcolor;
    public ImageView allddicpim;
    public TextView allddighjstr;
    public TextView allddishuliang;
    public LinearLayout wddditem_view;
    public LinearLayout allddi_view;
    public TextView wdddhjprice;

    public RelativeLayout qxdd_lyt;
    /**
     * qbimylyt and nextimylv use the project's own Qborderlytv type rather than a framework view.
     */
    public Qborderlytv qbimylyt;

    /**
     * The next-prefixed group repeats the order-row fields (order number, refund and cancel
     * buttons, total, item container, Qborderlytv and layouts) under separate names, so one holder
     * can carry both sets at once.
     */
    public TextView nextddbhstr;
    public Button nextddtk_btn;
    public TextView nextddhjprice;
    public Qborderlytv nextimylv;
    public LinearLayout nextdditem_view;
    public RelativeLayout nextfk_lyt;
    public RelativeLayout nextqxdd_lyt;
    public Button nextqxdd_btn;


    public LinearLayout syeitem;

    /**
     * The qrdd-prefixed group matches the cart fields gwcikcnum, gwcicpnum, gwcpname, gwcitemcpim
     * and gwcighjstr in name pattern and type.
     */
    public TextView qrddikcnum;
    public TextView qrddicpnum;
    public TextView qrddicpname;
    public ImageView qrddcpim;
    public TextView qrddighjstr;
}
