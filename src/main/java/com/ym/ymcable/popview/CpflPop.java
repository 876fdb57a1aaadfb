/*
 * Builds a wrap-content popup whose only content is a list, inflated from R.layout.cpflpop_alert
 * and bound to the adapter the caller passes in. The window takes focus and has a background, so
 * it closes on the back key or on a touch outside it.
 */
package com.ym.ymcable.popview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ym.ymcable.R;
import com.ym.ymcable.adapter.CpflAdapter;

/**
 * 类说明：材料分类选择框
 */
public class CpflPop extends PopupWindow {

    private View mMenuView;
    private ListView podlv;
    private CpflAdapter cpfladp;

    /**
     * The activity must be non-null, since its inflater service is looked up before anything else
     * happens.
     */
    public CpflPop(Activity context, CpflAdapter _cpfladp) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the layout root's own LayoutParams are not applied;
        // the window width and height set below decide the size instead.
        mMenuView = inflater.inflate(R.layout.cpflpop_alert, null);
        podlv = (ListView) mMenuView.findViewById(R.id.podlv);
        podlv.setAdapter(_cpfladp);
        //设置PoPupWindow的View
        this.setContentView(mMenuView);
        //设置PoPupWindow的宽
        this.setWidth(
                LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置PoPupWindow的高
        this.setHeight(
                LinearLayout.LayoutParams.WRAP_CONTENT);

        //控制点击屏幕之外的地方时，PopupWindow是否可以消失true是消失false不消失
        this.setFocusable(true);
        //设置弹出动画
        this.setAnimationStyle(R.style.AnimAlpha);
        //设置PoPupWindow的背景为透明色
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // A non-null background lets the window handle outside touches and the back key.
        this.setBackgroundDrawable(dw);
        //拦截PopupWindow内容上的触摸事件
        mMenuView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only touches that no child view consumed reach this root listener; returning
                // true stops them here, while clicks on list items still go to the list first.
                return true;
            }
        });
    }

}
