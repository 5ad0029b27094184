/*
 * Binds the four views that CategoryFragment needs (pager, tab strip, toolbar and loading spinner)
 * from an inflated layout into its fields, and releases them again. bind must run before the
 * fragment touches any of these fields, and unbind clears them so the fragment keeps no reference
 * to a discarded layout.
 */
package com.eltedex.unsplashphoto.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.eltedex.unsplashphoto.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class CategoryFragment$$ViewBinder<T extends CategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if the id is not in the layout, and
    // castView then casts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.skvLoading, "field 'skvLoading'");
    target.skvLoading = finder.castView(view, R.id.skvLoading, "field 'skvLoading'");
  }

  /**
   * After this the fields are null, so any callback that runs later would find no views.
   */
  @Override public void unbind(T target) {
    target.viewpager = null;
    target.tabLayout = null;
    target.toolbar = null;
    target.skvLoading = null;
  }
}
