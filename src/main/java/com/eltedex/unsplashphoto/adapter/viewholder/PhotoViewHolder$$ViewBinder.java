/*
 * Connects PhotoViewHolder to its layout for Butter Knife: bind finds the required imgPhoto view
 * in the source and stores it in the holder's field, and unbind sets that field back to null.
 */
package com.eltedex.unsplashphoto.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.eltedex.unsplashphoto.R;

public class PhotoViewHolder$$ViewBinder<T extends PhotoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgPhoto, "field 'imgPhoto'");
    target.imgPhoto = finder.castView(view, R.id.imgPhoto, "field 'imgPhoto'");
  }

  @Override public void unbind(T target) {
    target.imgPhoto = null;
  }
}
