/*
 * Binds the seven views of SearchPhotoFragment by id into its package-visible fields and wires
 * four of them to the fragment's click handlers: the mask, the search field, the action icon and
 * the delete icon. Each click goes through a DebouncingOnClickListener, which ignores rapid repeat
 * clicks. unbind clears only the field references, and the click listeners stay on the views.
 */
package com.eltedex.unsplashphoto.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltedex.unsplashphoto.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class SearchPhotoFragment$$ViewBinder<T extends SearchPhotoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvPhoto, "field 'rvPhoto'");
    target.rvPhoto = finder.castView(view, R.id.rvPhoto, "field 'rvPhoto'");
    view = finder.findRequiredView(source, R.id.srlPhoto, "field 'srlPhoto'");
    target.srlPhoto = finder.castView(view, R.id.srlPhoto, "field 'srlPhoto'");
    view = finder.findRequiredView(source, R.id.skvLoading, "field 'skvLoading'");
    target.skvLoading = finder.castView(view, R.id.skvLoading, "field 'skvLoading'");
    // The description names both the field and the method, so a missing frmMask reports both uses
    // in its error.
    view = finder.findRequiredView(source, R.id.frmMask, "field 'frmMask' and method 'clickMask'");
    target.frmMask = finder.castView(view, R.id.frmMask, "field 'frmMask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickMask();
      }
    });
    view = finder.findRequiredView(source, R.id.edtSearch, "field 'edtSearch' and method 'clickInputSearch'");
    target.edtSearch = finder.castView(view, R.id.edtSearch, "field 'edtSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickInputSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.imgAction, "field 'imgAction' and method 'clickAction'");
    target.imgAction = finder.castView(view, R.id.imgAction, "field 'imgAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickAction();
      }
    });
    view = finder.findRequiredView(source, R.id.imgDelete, "field 'imgDelete' and method 'clickDelete'");
    target.imgDelete = finder.castView(view, R.id.imgDelete, "field 'imgDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickDelete();
      }
    });
  }

  /**
   * The fragment's response listeners test srlPhoto for null, and this makes that test true once
   * the views are released.
   */
  @Override public void unbind(T target) {
    target.rvPhoto = null;
    target.srlPhoto = null;
    target.skvLoading = null;
    target.frmMask = null;
    target.edtSearch = null;
    target.imgAction = null;
    target.imgDelete = null;
  }
}
