// Stand-in for a list scroll helper: written for this project from its callers; not the original code.
package com.glide.transform;

import android.content.Context;
import android.widget.AbsListView;

import com.bumptech.glide.Glide;

/** Pauses Glide image requests while the list flings and resumes them when it slows or stops. */
public class ListScroller implements AbsListView.OnScrollListener {
    private final Context context;

    public ListScroller(Context context) {
        this.context = context;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (context == null) {
            return;
        }
        if (scrollState == SCROLL_STATE_FLING) {
            Glide.with(context).pauseRequests();
        } else {
            Glide.with(context).resumeRequests();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }
}
