// Stand-in for the lv pull-to-refresh library: written for this project from its callers; not the library's code.
package com.lv.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical container around one content view (from the layout XML). Dragging down while the
 * content is at its top calls onRefresh; dragging up while it is at its bottom calls onLoadMore.
 * refreshFinish / loadmoreFinish end that state.
 */
public class PullToRefreshLayout extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final TextView header;
    private final TextView footer;
    private final float threshold;
    private OnRefreshListener listener;
    private int state = IDLE;
    private float downY;
    private boolean tracking;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = 60 * context.getResources().getDisplayMetrics().density;
        header = statusView(context);
        footer = statusView(context);
    }

    private static TextView statusView(Context context) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        t.setPadding(0, pad, 0, pad);
        t.setVisibility(GONE);
        return t;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View c = content();
        if (c != null && c.getLayoutParams() instanceof LayoutParams
                && c.getLayoutParams().height == LayoutParams.MATCH_PARENT) {
            // Let the content share the height with a visible header or footer.
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            lp.height = 0;
            lp.weight = 1f;
            c.setLayoutParams(lp);
        }
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh; 0 means it succeeded. */
    public void refreshFinish(int result) {
        if (state == REFRESHING) {
            state = IDLE;
        }
        header.setText(result == 0 ? "刷新成功" : "刷新失败");
        header.setVisibility(GONE);
    }

    /** Ends a load-more; 0 means it succeeded. */
    public void loadmoreFinish(int result) {
        if (state == LOADING) {
            state = IDLE;
        }
        footer.setText(result == 0 ? "加载成功" : "加载失败");
        footer.setVisibility(GONE);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c != header && c != footer) {
                return c;
            }
        }
        return null;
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

    /** Follows one gesture; returns true once it has become a pull that this layout handled. */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                tracking = true;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!tracking || state != IDLE) {
                    return false;
                }
                float dy = ev.getY() - downY;
                View c = content();
                if (dy > threshold && (c == null || !c.canScrollVertically(-1))) {
                    tracking = false;
                    state = REFRESHING;
                    header.setText("正在刷新...");
                    header.setVisibility(VISIBLE);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                    return true;
                }
                if (dy < -threshold && (c == null || !c.canScrollVertically(1))) {
                    tracking = false;
                    state = LOADING;
                    footer.setText("正在加载...");
                    footer.setVisibility(VISIBLE);
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                    return true;
                }
                return false;
            default:
                tracking = false;
                return false;
        }
    }
}
