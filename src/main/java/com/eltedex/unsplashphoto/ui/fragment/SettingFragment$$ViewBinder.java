/*
 * Wires the settings screen's views to a SettingFragment. bind looks up seven views by id and
 * stores them in the fragment's fields, then attaches click listeners to seven rows that call the
 * fragment's matching handler methods. unbind clears only the seven view fields, so the fragment
 * must not touch those views after it; the click listeners stay on the views themselves.
 */
package com.eltedex.unsplashphoto.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltedex.unsplashphoto.R;

// Generated code from Butter Knife. Do not modify!
public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the finder searches. findRequiredView fails at bind time if an id is absent
   * from the layout, and the description string names the field or method in that failure.
   * castView casts the found view to the target field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvCacheSize, "field 'tvCacheSize'");
    target.tvCacheSize = finder.castView(view, R.id.tvCacheSize, "field 'tvCacheSize'");
    view = finder.findRequiredView(source, R.id.tvCache, "field 'tvCache'");
    target.tvCache = finder.castView(view, R.id.tvCache, "field 'tvCache'");
    view = finder.findRequiredView(source, R.id.tvPathDownload, "field 'tvPathDownload'");
    target.tvPathDownload = finder.castView(view, R.id.tvPathDownload, "field 'tvPathDownload'");
    view = finder.findRequiredView(source, R.id.tvLanguage, "field 'tvLanguage'");
    target.tvLanguage = finder.castView(view, R.id.tvLanguage, "field 'tvLanguage'");
    view = finder.findRequiredView(source, R.id.tvQuality, "field 'tvQuality'");
    target.tvQuality = finder.castView(view, R.id.tvQuality, "field 'tvQuality'");
    view = finder.findRequiredView(source, R.id.tvVersion, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tvVersion, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Each row gets a DebouncingOnClickListener, which ignores repeat clicks that land before the
    // previous click has been handled, so a fast double tap opens one dialog or store page rather
    // than two.
    view = finder.findRequiredView(source, R.id.mrlClearCache, "method 'clickClearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickClearCache();
      }
    });
    // The mrlClearSize row drives clickCacheSize, the cache-size chooser, not the cache clearing
    // bound just above.
    view = finder.findRequiredView(source, R.id.mrlClearSize, "method 'clickCacheSize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickCacheSize();
      }
    });
    view = finder.findRequiredView(source, R.id.mrlLanguage, "method 'clickSelectLanguage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickSelectLanguage();
      }
    });
    view = finder.findRequiredView(source, R.id.mrlDownloadQuality, "method 'clickQuality'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickQuality();
      }
    });
    view = finder.findRequiredView(source, R.id.mrlChangeLog, "method 'clickChangeLog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickChangeLog();
      }
    });
    view = finder.findRequiredView(source, R.id.mrlRate, "method 'clickRate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickRate();
      }
    });
    view = finder.findRequiredView(source, R.id.mrlMoreApp, "method 'clickMoreApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickMoreApp();
      }
    });
  }

  /**
   * Nulling the fields lets late callbacks in the fragment detect an unbound view with a null
   * check, as the delayed label update in clickClearCache does.
   */
  @Override public void unbind(T target) {
    target.tvCacheSize = null;
    target.tvCache = null;
    target.tvPathDownload = null;
    target.tvLanguage = null;
    target.tvQuality = null;
    target.tvVersion = null;
    target.toolbar = null;
  }
}
