/*
 * Shows a full-width prompt with a title and either one or two text buttons, picked by the isnum
 * argument. Every visible button reports to the single listener the caller passes. The unused
 * button row is hidden with GONE, so it takes no space in the layout. The window does not take
 * focus and nothing in this class dismisses it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ym.ymcable.R;

/**
 * 类说明：注册用户时，重复密码提示框
 */
public class ZcpwdPop extends PopupWindow {

    private View mMenuView;
    private TextView poptoutxt;
    private TextView leftstrtxt;
    private TextView rightstrtxt;
    private TextView onestrtxt;
    private RelativeLayout onlyan;
    private RelativeLayout twoan;

    /**
     * isnum equal to 1 selects the two-button row; any other value, such as 0 or 2, selects the
     * single button, and in that case rightstr is never read.
     */
    public ZcpwdPop(Activity context, String toustr, String leftstr, String rightstr, OnClickListener itemsOnClick, int isnum) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.zcpwdpop_alert, null);
        poptoutxt = (TextView) mMenuView.findViewById(R.id.poptoutxt);
        poptoutxt.setText(toustr);
        onlyan = (RelativeLayout) mMenuView.findViewById(R.id.onlyan);
        twoan = (RelativeLayout) mMenuView.findViewById(R.id.twoan);
        if (isnum == 1) {
            onlyan.setVisibility(View.GONE);
            twoan.setVisibility(View.VISIBLE);
            // Only in two-button mode is the title itself clickable, so the listener may also
            // receive clicks from R.id.poptoutxt.
            poptoutxt.setOnClickListener(itemsOnClick);
            // leftstrtxt and rightstrtxt are looked up only here and stay null in single-button
            // mode, while onestrtxt stays null in two-button mode.
            leftstrtxt = (TextView) mMenuView.findViewById(R.id.leftstrtxt);
            leftstrtxt.setText(leftstr);
            leftstrtxt.setOnClickListener(itemsOnClick);
            rightstrtxt = (TextView) mMenuView.findViewById(R.id.rightstrtxt);
            rightstrtxt.setText(rightstr);
            rightstrtxt.setOnClickListener(itemsOnClick);
        } else {
            onlyan.setVisibility(View.VISIBLE);
            twoan.setVisibility(View.GONE);
            onestrtxt = (TextView) mMenuView.findViewById(R.id.onestrtxt);
            // The single button shows leftstr, the same text the left button would show in
            // two-button mode.
            onestrtxt.setText(leftstr);
            onestrtxt.setOnClickListener(itemsOnClick);
        }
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
                return true;
            }
        });
    }

}
