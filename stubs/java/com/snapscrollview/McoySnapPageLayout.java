// Stand-in for the snap-scroll page library: written for this project from its callers; not the library's code.
package com.snapscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * Holds two pages and shows one at a time. Pulling up when the first page is scrolled to its
 * bottom shows the second; pulling down when the second is at its top shows the first again.
 */
public class McoySnapPageLayout extends FrameLayout {
    private View top, bottom;
    private int current;
    private final float threshold;
    private float downY;
    private boolean tracking;

    public McoySnapPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setSnapPages(McoyProductDetailInfoPage topPage, McoyProductContentPage bottomPage) {
        removeAllViews();
        top = topPage.view;
        bottom = bottomPage.view;
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        snapToScreen(0);
    }

    /** Shows page 0 (the first) or page 1 (the second). */
    public void snapToScreen(int screen) {
        current = screen == 0 ? 0 : 1;
        if (top != null) {
            top.setVisibility(current == 0 ? VISIBLE : GONE);
        }
        if (bottom != null) {
            bottom.setVisibility(current == 1 ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                tracking = true;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!tracking || top == null) {
                    return false;
                }
                float dy = ev.getY() - downY;
                if (current == 0 && dy < -threshold && !scrollable(top).canScrollVertically(1)) {
                    tracking = false;
                    snapToScreen(1);
                    return true;
                }
                if (current == 1 && dy > threshold && !scrollable(bottom).canScrollVertically(-1)) {
                    tracking = false;
                    snapToScreen(0);
                    return true;
                }
                return false;
            default:
                tracking = false;
                return false;
        }
    }

    /** The page's first scrolling view (ScrollView, list or web view), else the page itself. */
    private static View scrollable(View page) {
        View found = findScrolling(page);
        return found != null ? found : page;
    }

    private static View findScrolling(View v) {
        if (v instanceof ScrollView || v instanceof AbsListView || v instanceof WebView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findScrolling(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
