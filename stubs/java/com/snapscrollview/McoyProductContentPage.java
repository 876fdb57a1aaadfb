// Stand-in for the snap-scroll page library: written for this project from its callers; not the library's code.
package com.snapscrollview;

import android.content.Context;
import android.view.View;

/** The second page (product content) of a McoySnapPageLayout: wraps the page's inflated view. */
public class McoyProductContentPage {
    final View view;

    public McoyProductContentPage(Context context, View view) {
        this.view = view;
    }
}
