/*
 * Connects NewPhotoFragment's photo grid, swipe-to-refresh layout and bottom loading spinner to
 * its fields through ButterKnife. bind finds each required view by id in the source and casts it
 * into the field. unbind clears all three fields to null.
 */
package com.eltedex.unsplashphoto.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.eltedex.unsplashphoto.R;

public class NewPhotoFragment$$ViewBinder<T extends NewPhotoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvPhoto, "field 'rvPhoto'");
    target.rvPhoto = finder.castView(view, R.id.rvPhoto, "field 'rvPhoto'");
    view = finder.findRequiredView(source, R.id.srlPhoto, "field 'srlPhoto'");
    target.srlPhoto = finder.castView(view, R.id.srlPhoto, "field 'srlPhoto'");
    view = finder.findRequiredView(source, R.id.skvLoading, "field 'skvLoading'");
    target.skvLoading = finder.castView(view, R.id.skvLoading, "field 'skvLoading'");
  }

  @Override public void unbind(T target) {
    target.rvPhoto = null;
    target.srlPhoto = null;
    target.skvLoading = null;
  }
}
