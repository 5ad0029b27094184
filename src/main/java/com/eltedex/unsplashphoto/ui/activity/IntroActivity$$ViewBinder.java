/*
 * Wires the intro screen's views into an IntroActivity. bind looks up the pager, tab strip and
 * next button by resource id and casts each into its field. It also attaches debounced click
 * listeners that pass taps on the next and skip buttons to onNext and onSkip. unbind clears the
 * three view fields.
 */
package com.eltedex.unsplashphoto.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltedex.unsplashphoto.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class IntroActivity$$ViewBinder<T extends com.eltedex.unsplashphoto.ui.activity.IntroActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.stlTab, "field 'stlTab'");
    target.stlTab = finder.castView(view, R.id.stlTab, "field 'stlTab'");
    // One lookup serves both the field and the click listener, so its error label names both;
    // findRequiredView fails with that label when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onNext'");
    target.tvNext = finder.castView(view, R.id.tvNext, "field 'tvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    // The skip button is bound for its click only and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tvSkip, "method 'onSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkip();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.viewpager = null;
    target.stlTab = null;
    target.tvNext = null;
  }
}
