/*
 * Shows a full-width message popup that closes in one of two ways, chosen at construction. With a
 * positive duration a countdown starts at once and dismisses the window when it ends, and touches
 * on the content are swallowed. With zero or less there is no timer, and a touch on the content
 * dismisses it. The window does not take focus, so key input stays with the activity below.
 */
package com.ym.ymcable.popview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ym.ymcable.R;

/**
 * 类说明：信息提示框
 */
public class SinglePop extends PopupWindow {
    private View mMenuView;
    private TextView poptoutxt;
    private TimeCount timexs;
    /**
     * 1 when a countdown runs, 0 otherwise; the touch listener reads it to decide whether a tap
     * may dismiss the window.
     */
    private int istime = 0;

    public SinglePop(Activity context, String txtstr, long _time) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.singlepop_alert, null);
        if (_time > 0) {
            istime = 1;
            // The timer starts here, before the caller shows the window, so the duration counts
            // from construction; for example _time 3000 calls onFinish about 3 s later, with ticks
            // every 1000 ms that do nothing.
            timexs = new TimeCount(_time, 1000);//构造CountDownTimer对象
            timexs.start();
        } else {
            istime = 0;
        }
        poptoutxt = (TextView) mMenuView.findViewById(R.id.singletoutxt);
        poptoutxt.setText(txtstr);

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
        //没有倒计时时，点击PopupWindow内容使其消失
        mMenuView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (istime == 0) {
                    dismiss();
                }
                return true;
            }
        });
    }

    /* 定义一个倒计时的内部类 */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override

        public void onFinish() {//计时完毕时触发
            dismiss();
            timexs.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }
}
