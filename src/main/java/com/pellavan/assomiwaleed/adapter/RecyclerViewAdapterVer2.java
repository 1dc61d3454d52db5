package com.pellavan.assomiwaleed.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/** The list of a category with no ads in it: content rows only. */
public class RecyclerViewAdapterVer2 extends ListContentAdapter {

    public RecyclerViewAdapterVer2(Context context, List<Object> items, View.OnClickListener onClickListener) {
        super(context, items, onClickListener);
    }
}
