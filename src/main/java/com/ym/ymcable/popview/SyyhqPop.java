/*
 * Shows a full-width popup with an amount and two text buttons, both wired to the one listener the
 * caller supplies. Nothing in this class dismisses the window, and it does not take focus, so
 * closing it is left to the caller, for example from that listener.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ym.ymcable.R;

/**
 * 类说明：使用优惠券
 */
public class SyyhqPop extends PopupWindow {

    private View mMenuView;
    private TextView yhjestr;
    private TextView syyhqbtn;
    private TextView qxyhqbtn;

    public SyyhqPop(Activity context, String toustr, OnClickListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.syyhqpop_alert, null);
        yhjestr = (TextView) mMenuView.findViewById(R.id.yhjestr);
        // The unit is appended to whatever string arrives, so "20" shows as "20元" and a null shows
        // as "null元".
        yhjestr.setText(toustr + "元");

        syyhqbtn = (TextView) mMenuView.findViewById(R.id.syyhqbtn);
        // Both buttons get the same listener, which can tell them apart with v.getId() against
        // R.id.syyhqbtn and R.id.qxyhqbtn.
        syyhqbtn.setOnClickListener(itemsOnClick);
        qxyhqbtn = (TextView) mMenuView.findViewById(R.id.qxyhqbtn);
        qxyhqbtn.setOnClickListener(itemsOnClick);

        //设置PoPupWindow的View
        this.setContentView(mMenuView);
        //设置PoPupWindow的宽
        this.setWidth(
                LinearLayout.LayoutParams.FILL_PARENT);
        //设置PoPupWindow的高
        this.setHeight(
                LinearLayout.LayoutParams.WRAP_CONTENT);

        //控制点击屏幕之外的地方时，PopupWindow是否可以消失true是消失false不消失
        this.setFocusable(false);
        //设置弹出动画
        this.setAnimationStyle(R.style.AnimAlpha);
        //设置PoPupWindow的背景为透明色
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
        //拦截PopupWindow内容上的触摸事件
        mMenuView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes touches on blank parts of the content; child views that handle a touch,
                // such as the two buttons, still receive it first.
                return true;
            }
        });
    }

}
