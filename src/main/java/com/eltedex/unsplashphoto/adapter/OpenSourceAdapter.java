/*
 * Displays a fixed list of OpenSource entries, one OpenSourceViewHolder row per entry, with no
 * method to add or remove items after construction.
 */
package com.eltedex.unsplashphoto.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.eltedex.unsplashphoto.adapter.viewholder.OpenSourceViewHolder;
import com.eltedex.unsplashphoto.model.OpenSource;
import com.eltedex.unsplashphoto.util.Utils;

import java.util.List;

public class OpenSourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<OpenSource> openSources;

    public OpenSourceAdapter(List<OpenSource> openSources) {
        // Keeps the caller's list reference rather than a copy. Later changes to that list are
        // seen by getItemCount and binding, but without a notify call the RecyclerView is not told
        // about them.
        this.openSources = openSources;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = Utils.inflate(parent,
                OpenSourceViewHolder.LAYOUT_RES_ID, false);
        return new OpenSourceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OpenSourceViewHolder openSourceViewHolder = (OpenSourceViewHolder) viewHolder;
        openSourceViewHolder.setupData(openSources.get(position));
    }

    @Override
    public int getItemCount() {
        return openSources.size();
    }
}
