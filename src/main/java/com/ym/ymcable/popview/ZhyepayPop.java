/*
 * Shows a full-width payment confirmation built from R.layout.pjia_alert, with two amounts, a
 * toggle image and confirm and cancel areas. The toggle and the confirm area report to the
 * caller's listener, while cancel dismisses the window inside this class. The caller sets the
 * toggle's look through setflim, which only changes its selected state. The window takes focus, so
 * with its background it also closes on the back key or an outside touch.
 */
package com.ym.ymcable.popview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ym.ymcable.R;

/**
 * 类说明：从账号余额支付提示框
 */
public class ZhyepayPop extends PopupWindow {

    private View mMenuView;
    private TextView zfxqrmb;
    private TextView zfxqflrmb;
    private ImageView togge_mrim;
    private RelativeLayout fkxqbtn;
    private RelativeLayout fkxqqxbtn;

    public ZhyepayPop(Activity context, String kyye, String flye, OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pjia_alert, null);
        fkxqbtn = (RelativeLayout) mMenuView.findViewById(R.id.fkxqbtn);
        fkxqqxbtn = (RelativeLayout) mMenuView.findViewById(R.id.fkxqqxbtn);

        zfxqrmb = (TextView) mMenuView.findViewById(R.id.zfxqrmb);
        // Both amounts are shown as passed with 元 appended, so "12.5" appears as "12.5元"; no
        // number formatting or checking is done.
        zfxqrmb.setText(kyye + "元");
        zfxqflrmb = (TextView) mMenuView.findViewById(R.id.zfxqflrmb);
        zfxqflrmb.setText(flye + "元");

        // The toggle image shares itemsOnClick with the confirm area, so the listener tells them
        // apart by view id.
        togge_mrim = (ImageView) mMenuView.findViewById(R.id.togge_mrim);
        togge_mrim.setOnClickListener(itemsOnClick);
        fkxqbtn.setOnClickListener(itemsOnClick);
        // Cancel is handled here, so the caller's itemsOnClick never sees clicks on this area.
        fkxqqxbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //设置PoPupWindow的View
        this.setContentView(mMenuView);
        //设置PoPupWindow的宽
        this.setWidth(
                LinearLayout.LayoutParams.FILL_PARENT);
        //设置PoPupWindow的高
        this.setHeight(
                LinearLayout.LayoutParams.WRAP_CONTENT);

        //控制点击屏幕之外的地方时，PopupWindow是否可以消失true是消失false不消失
        this.setFocusable(true);
        //设置弹出动画
        this.setAnimationStyle(R.style.AnimAlpha);
        //设置PoPupWindow的背景为透明色
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
        //拦截PopupWindow内容上的触摸事件
        mMenuView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Maps 0 to selected and 1 to not selected; any other value leaves the image's current
     * selected state unchanged.
     */
    public void setflim(int iszt) {
        switch (iszt) {
            case 0:
                togge_mrim.setSelected(true);
                break;
            case 1:
                togge_mrim.setSelected(false);
                break;
            default:
                break;
        }
    }
}
