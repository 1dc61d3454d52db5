/*
 * Binds a list of ContentEntity items to RecyclerView rows that show each item's icon and name.
 * Every row view gets the same click listener. The listener receives the row view, not a position,
 * so it has to work out which item was tapped. Items are typed Object so that
 * RecyclerViewAdapterVer1 can mix ad views into the same list, but this class's own binding treats
 * every item as a ContentEntity.
 */
package com.pellavan.assomiwaleed.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellavan.assomiwaleed.R;
import com.pellavan.assomiwaleed.entity.ContentEntity;

import java.util.List;

/**
 * Shows content rows (icon, name) of a list of items; a click on a row goes to the given listener.
 * RecyclerViewAdapterVer1 and RecyclerViewAdapterVer2 build on it.
 */
public class ListContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    /**
     * The caller's list is stored as given, not copied. Later changes to it show up in
     * getItemCount and in the next bind.
     */
    protected final List<Object> items;
    /**
     * Shared by every content row that onCreateViewHolder inflates.
     */
    private final View.OnClickListener onClickListener;

    public ListContentAdapter(Context context, List<Object> items, View.OnClickListener onClickListener) {
        this.context = context;
        this.items = items;
        this.onClickListener = onClickListener;
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView name;

        ContentViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.content_icon);
            name = (TextView) view.findViewById(R.id.content_name);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself. The parent is passed
        // only so the row's layout params are built correctly.
        View view = LayoutInflater.from(context).inflate(R.layout.row_content, parent, false);
        view.setOnClickListener(onClickListener);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An item that is not a ContentEntity throws ClassCastException here. A subclass that
        // mixes in other objects must send those positions elsewhere, as RecyclerViewAdapterVer1
        // does for ad views.
        ContentEntity entity = (ContentEntity) items.get(position);
        ContentViewHolder contentHolder = (ContentViewHolder) holder;
        contentHolder.icon.setImageResource(entity.getResIcon());
        contentHolder.name.setText(entity.getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
