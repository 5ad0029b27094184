/*
 * Binds each view of a CollectionDetailFragment layout to its field and connects click handling,
 * then clears those fields on unbind. bind looks up each required view by id in the source, casts
 * it to the field's type and stores it. Both the download button and the circular progress view
 * send clicks to clickDownload through a debouncing listener. unbind nulls the same nine fields,
 * so the fragment keeps no view references afterward.
 */
package com.eltedex.unsplashphoto.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltedex.unsplashphoto.R;

public class CollectionDetailFragment$$ViewBinder<T extends CollectionDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error reported when the id is not in the
    // layout, so a missing view fails at bind time, not on first use.
    view = finder.findRequiredView(source, R.id.imgPhoto, "field 'imgPhoto'");
    target.imgPhoto = finder.castView(view, R.id.imgPhoto, "field 'imgPhoto'");
    view = finder.findRequiredView(source, R.id.rvPhoto, "field 'rvPhoto'");
    target.rvPhoto = finder.castView(view, R.id.rvPhoto, "field 'rvPhoto'");
    view = finder.findRequiredView(source, R.id.srlPhoto, "field 'srlPhoto'");
    target.srlPhoto = finder.castView(view, R.id.srlPhoto, "field 'srlPhoto'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.collapsing, "field 'collapsing'");
    target.collapsing = finder.castView(view, R.id.collapsing, "field 'collapsing'");
    // The raw view is reused here: it is cast into fabDownload, and then its click listener is set
    // on that same view.
    view = finder.findRequiredView(source, R.id.fabDownload, "field 'fabDownload' and method 'clickDownload'");
    target.fabDownload = finder.castView(view, R.id.fabDownload, "field 'fabDownload'");
    // The debouncing listener filters out clicks that arrive in quick succession, so a fast double
    // tap does not call clickDownload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDownload();
      }
    });
    // The progress circle also routes to clickDownload, so tapping it during a download asks the
    // manager to start or resume the same request.
    view = finder.findRequiredView(source, R.id.cProgress, "field 'cProgress' and method 'clickDownload'");
    target.cProgress = finder.castView(view, R.id.cProgress, "field 'cProgress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDownload();
      }
    });
    view = finder.findRequiredView(source, R.id.skvLoading, "field 'skvLoading'");
    target.skvLoading = finder.castView(view, R.id.skvLoading, "field 'skvLoading'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field lets callbacks that arrive later check for null instead of
    // touching a detached view.
    target.imgPhoto = null;
    target.rvPhoto = null;
    target.srlPhoto = null;
    target.toolbar = null;
    target.collapsing = null;
    target.fabDownload = null;
    target.cProgress = null;
    target.skvLoading = null;
    target.appbar = null;
  }
}
