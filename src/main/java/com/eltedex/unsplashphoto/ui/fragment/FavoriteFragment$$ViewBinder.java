/*
 * Connects FavoriteFragment's photo grid and swipe-to-refresh layout to its fields through
 * ButterKnife. bind looks up each view by id in the source and casts it into the matching field,
 * failing if either id is absent. unbind sets both fields back to null.
 */
package com.eltedex.unsplashphoto.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.eltedex.unsplashphoto.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class FavoriteFragment$$ViewBinder<T extends FavoriteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvPhoto, "field 'rvPhoto'");
    target.rvPhoto = finder.castView(view, R.id.rvPhoto, "field 'rvPhoto'");
    view = finder.findRequiredView(source, R.id.srlPhoto, "field 'srlPhoto'");
    target.srlPhoto = finder.castView(view, R.id.srlPhoto, "field 'srlPhoto'");
  }

  @Override public void unbind(T target) {
    target.rvPhoto = null;
    target.srlPhoto = null;
  }
}
