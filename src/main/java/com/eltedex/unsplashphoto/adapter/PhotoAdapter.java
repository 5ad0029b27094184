/*
 * Lists Photo items in a RecyclerView, each row inflated from item_photo_full and sized by
 * PhotoViewHolder.setupWidth according to the adapter's TypeView. Every row uses the same layout;
 * only the TypeView passed at bind time varies. New photos arrive as a batch through addAllItem or
 * one at a time through addItemLast.
 */
package com.eltedex.unsplashphoto.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.eltedex.unsplashphoto.R;
import com.eltedex.unsplashphoto.adapter.viewholder.PhotoViewHolder;
import com.eltedex.unsplashphoto.model.Photo;
import com.eltedex.unsplashphoto.util.Utils;
import com.eltedex.unsplashphoto.view.TypeView;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Photo> photos;
    private TypeView typeView = TypeView.SQUARE;

    public PhotoAdapter() {
        photos = new ArrayList<Photo>();
    }

    public PhotoAdapter(TypeView typeView) {
        this.typeView = typeView;
        photos = new ArrayList<Photo>();
    }

    public PhotoAdapter(List<Photo> photos) {
        // The list-taking constructors keep the caller's list, so the add methods below also
        // change that list.
        this.photos = photos;
    }

    public PhotoAdapter(List<Photo> photos, TypeView typeView) {
        this.photos = photos;
        this.typeView = typeView;
    }

    public void setTypeView(TypeView typeView) {
        // There is no notify here, so rows already bound keep their old sizing until they are
        // rebound.
        this.typeView = typeView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = Utils.inflate(parent,
                R.layout.item_photo_full, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
        photoViewHolder.setupWidth(photos.get(position), typeView);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public void addAllItem(List<Photo> photoList) {
        photos.addAll(photoList);
        notifyDataSetChanged();
    }

    public void addItemLast(Photo photo) {
        // The index equals the current size, so this appends. With 3 photos, the new one goes to
        // index 3, the size becomes 4, and notifyItemInserted receives 3.
        photos.add(getItemCount(), photo);
        notifyItemInserted(getItemCount() - 1);
    }

}
