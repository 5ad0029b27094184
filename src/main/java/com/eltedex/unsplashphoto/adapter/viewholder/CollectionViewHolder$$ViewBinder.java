/*
 * Connects CollectionViewHolder's annotated fields to views found by id in its row, and routes
 * clicks on the rlUser view to clickUser. bind must run before any field is used. unbind clears
 * the five fields but leaves the click listener on the view.
 */
package com.eltedex.unsplashphoto.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltedex.unsplashphoto.R;
import com.eltedex.unsplashphoto.view.CircleImageView;

public class CollectionViewHolder$$ViewBinder<T extends CollectionViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, and castView
        // converts the view to the field's type, so the layout's views and the field types must
        // match.
        view = finder.findRequiredView(source, R.id.imgPhoto, "field 'imgPhoto'");
        target.imgPhoto = finder.castView(view, R.id.imgPhoto, "field 'imgPhoto'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.civAvatar, "field 'civAvatar'");
        target.civAvatar = finder.castView(view, R.id.civAvatar, "field 'civAvatar'");
        view = finder.findRequiredView(source, R.id.rlUser, "field 'rlUser' and method 'clickUser'");
        target.rlUser = finder.castView(view, R.id.rlUser, "field 'rlUser'");
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap opens only
        // one user screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.clickUser();
            }
        });
    }

    @Override public void unbind(T target) {
        target.imgPhoto = null;
        target.tvTitle = null;
        target.tvName = null;
        target.civAvatar = null;
        target.rlUser = null;
    }
}
