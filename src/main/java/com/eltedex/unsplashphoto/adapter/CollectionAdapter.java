/*
 * Shows a growing list of Collection items in a RecyclerView. Each row inflates
 * CollectionViewHolder's layout and is bound with its item plus the adapter-wide type, which the
 * holder uses to show or hide the owner row. Items are only ever appended, through addAllItem.
 */
package com.eltedex.unsplashphoto.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.eltedex.unsplashphoto.adapter.viewholder.CollectionViewHolder;
import com.eltedex.unsplashphoto.model.Collection;
import com.eltedex.unsplashphoto.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Collection> collections;
    /**
     * Passed unchanged to every bound row; the holder treats 1 as showing the owner row and any
     * other value as hiding it. The constructor always overwrites this default.
     */
    private int type = 1;

    public CollectionAdapter(int type) {
        this.collections = new ArrayList<Collection>();
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = Utils.inflate(parent,
                CollectionViewHolder.LAYOUT_RES_ID, false);
        return new CollectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CollectionViewHolder collectionViewHolder = (CollectionViewHolder) viewHolder;
        collectionViewHolder.setupData(collections.get(position), type);
    }

    @Override
    public int getItemCount() {
        return collections.size();
    }

    public void addAllItem(List<Collection> collectionList) {
        collections.addAll(collectionList);
        // This is a full refresh rather than a range insert, so RecyclerView rebinds every visible
        // row.
        notifyDataSetChanged();
    }
}
