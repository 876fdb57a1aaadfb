// Stand-in for the snap-scroll page library: written for this project from its callers; not the library's code.
package com.snapscrollview;

import android.content.Context;
import android.view.View;

/** The first page (product info) of a McoySnapPageLayout: wraps the page's inflated view. */
public class McoyProductDetailInfoPage {
    final View view;

    public McoyProductDetailInfoPage(Context context, View view) {
        this.view = view;
    }
}
