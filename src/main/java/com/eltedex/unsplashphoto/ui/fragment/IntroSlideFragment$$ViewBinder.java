/*
 * Connects IntroSlideFragment's root layout, image and caption to its fields through ButterKnife.
 * bind finds each required view by id in the source and casts it into the field. unbind nulls all
 * three so the fragment no longer holds them.
 */
package com.eltedex.unsplashphoto.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.eltedex.unsplashphoto.R;

public class IntroSlideFragment$$ViewBinder<T extends IntroSlideFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main, "field 'main'");
    target.main = finder.castView(view, R.id.main, "field 'main'");
    view = finder.findRequiredView(source, R.id.imgIntro, "field 'imgIntro'");
    target.imgIntro = finder.castView(view, R.id.imgIntro, "field 'imgIntro'");
    view = finder.findRequiredView(source, R.id.tvIntro, "field 'tvIntro'");
    target.tvIntro = finder.castView(view, R.id.tvIntro, "field 'tvIntro'");
  }

  @Override public void unbind(T target) {
    target.main = null;
    target.imgIntro = null;
    target.tvIntro = null;
  }
}
