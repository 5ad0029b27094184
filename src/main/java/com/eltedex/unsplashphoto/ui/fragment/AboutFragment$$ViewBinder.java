/*
 * Connects AboutFragment to its layout: bind finds the required rvOpenSource view and stores it in
 * the fragment's field, and unbind sets the field back to null.
 */
package com.eltedex.unsplashphoto.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.eltedex.unsplashphoto.R;

public class AboutFragment$$ViewBinder<T extends AboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvOpenSource, "field 'rvOpenSource'");
    target.rvOpenSource = finder.castView(view, R.id.rvOpenSource, "field 'rvOpenSource'");
  }

  @Override public void unbind(T target) {
    target.rvOpenSource = null;
  }
}
