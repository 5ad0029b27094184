/*
 * Shows one photo in a list cell and keeps the cell's height in step with the chosen view type.
 * The adapter calls setupWidth for each bind. That call stores the photo and type, sets a first
 * height and starts the image load. onLayoutChange then corrects square cells once their real
 * width is known, and onClick opens the viewer for the stored photo.
 */
package com.eltedex.unsplashphoto.adapter.viewholder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eltedex.unsplashphoto.R;
import com.eltedex.unsplashphoto.model.Photo;
import com.eltedex.unsplashphoto.util.Utils;
import com.eltedex.unsplashphoto.view.TypeView;
import com.bumptech.glide.Glide;

/**
 * One photo of a list (item_photo_full). FULL and ADJUST keep the photo's ratio across the
 * screen's width; SQUARE makes the cell as high as the column it is laid out in is wide. A tap
 * opens the photo viewer.
 */
public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLayoutChangeListener {
    @Bind(R.id.imgPhoto)
    ImageView imgPhoto;

    /**
     * Only setupWidth sets these two fields; onLayoutChange and onClick read them, so both act on
     * the photo bound last.
     */
    private Photo photo;
    private TypeView typeView;

    public PhotoViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        view.setOnClickListener(this);
        view.addOnLayoutChangeListener(this);
    }

    public void setupWidth(Photo photo, TypeView typeView) {
        this.photo = photo;
        this.typeView = typeView;
        int width = itemView.getResources().getDisplayMetrics().widthPixels;
        if (typeView == TypeView.SQUARE) {
            // Before the first layout the item has no width, so half the screen is used: on a 1080
            // px screen the cell starts 540 px high until onLayoutChange sees its real width.
            itemView.getLayoutParams().height = itemView.getWidth() > 0 ? itemView.getWidth() : width / 2;
        } else {
            itemView.getLayoutParams().height = photo.getRatioHeight(width);
        }
        Glide.with(itemView.getContext())
                .load(photo.getPhotoSrc(width))
                .placeholder(new ColorDrawable(Color.parseColor(photo.color)))
                .into(imgPhoto);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (typeView == TypeView.SQUARE && v.getLayoutParams().height != right - left) {
            v.getLayoutParams().height = right - left;
            // The new height takes effect through a layout requested after the current pass rather
            // than inside it. Once height equals width the check above fails, and no further
            // layout is asked for.
            v.post(new Runnable() {
                @Override
                public void run() {
                    itemView.requestLayout();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        Utils.showViewImage(itemView.getContext(), photo, imgPhoto);
    }
}
