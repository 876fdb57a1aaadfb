/*
 * Recolors a list of text views so the one at a given index stands out, using one of two color
 * pairs.
 */
package com.ym.ymcable.tools;

import android.content.Context;
import android.widget.TextView;

import com.ym.ymcable.R;

import java.util.List;

/**
 * 类说明：改变选中项与其余项的文字颜色
 */
public class TextChangeColor {

    /**
     * Index num gets white and every other entry darkwhite; for three views and num 1, entries 0
     * and 2 turn darkwhite. A num outside the list, such as -1, leaves none highlighted, and an
     * empty list changes nothing.
     */
    public static void changeTextColor(List<TextView> tViewList, int num, Context context) {
        for (int i = 0; i < tViewList.size(); i++) {
            if (num == i) {
                tViewList.get(i).setTextColor(context.getResources().getColor(R.color.white));
            } else {
                tViewList.get(i).setTextColor(context.getResources().getColor(R.color.darkwhite));
            }
        }
    }

    public static void changeTextBlueColor(List<TextView> tViewList, int num, Context context) {
        for (int i = 0; i < tViewList.size(); i++) {
            if (num == i) {
                tViewList.get(i).setTextColor(context.getResources().getColor(R.color.colorblue));
            } else {
                tViewList.get(i).setTextColor(context.getResources().getColor(R.color.black));
            }
        }
    }
}
