package com.pellavan.assomiwaleed.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.NativeExpressAdView;
import com.pellavan.assomiwaleed.R;

import java.util.List;

/**
 * The list of a category with native ads in it: content rows, and ad rows that show the item's
 * NativeExpressAdView in an ad card. Ad rows take no clicks.
 */
public class RecyclerViewAdapterVer1 extends ListContentAdapter {

    private static final int VIEW_TYPE_CONTENT = 0;
    private static final int VIEW_TYPE_AD = 1;

    public RecyclerViewAdapterVer1(Context context, List<Object> items, View.OnClickListener onClickListener) {
        super(context, items, onClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof NativeExpressAdView ? VIEW_TYPE_AD : VIEW_TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_CONTENT)
            return super.onCreateViewHolder(parent, viewType);

        View view = LayoutInflater.from(context).inflate(R.layout.row_ad, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_CONTENT) {
            super.onBindViewHolder(holder, position);
            return;
        }

        CardView cardView = (CardView) holder.itemView;
        NativeExpressAdView adView = (NativeExpressAdView) items.get(position);
        cardView.removeAllViews();
        // A recycled ad view may still sit in the card of another row.
        if (adView.getParent() != null)
            ((ViewGroup) adView.getParent()).removeView(adView);
        cardView.addView(adView);
    }
}
