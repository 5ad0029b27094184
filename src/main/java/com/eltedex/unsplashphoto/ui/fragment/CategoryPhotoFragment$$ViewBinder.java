/*
 * Looks up three views by id in a layout source and stores them in a CategoryPhotoFragment's
 * fields through ButterKnife, then clears them on unbind.
 */
package com.eltedex.unsplashphoto.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eltedex.unsplashphoto.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class CategoryPhotoFragment$$ViewBinder<T extends CategoryPhotoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup requires the view to exist, and the quoted field name labels the error if it
    // does not. castView converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.rvPhoto, "field 'rvPhoto'");
    target.rvPhoto = finder.castView(view, R.id.rvPhoto, "field 'rvPhoto'");
    view = finder.findRequiredView(source, R.id.srlPhoto, "field 'srlPhoto'");
    target.srlPhoto = finder.castView(view, R.id.srlPhoto, "field 'srlPhoto'");
    view = finder.findRequiredView(source, R.id.skvLoading, "field 'skvLoading'");
    target.skvLoading = finder.castView(view, R.id.skvLoading, "field 'skvLoading'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the fragment's references to these views.
    target.rvPhoto = null;
    target.srlPhoto = null;
    target.skvLoading = null;
  }
}
