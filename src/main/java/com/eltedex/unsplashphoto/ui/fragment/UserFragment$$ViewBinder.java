/*
 * Binds the user screen's views into a UserFragment and releases them again. bind looks up each of
 * eleven view ids in the given source with findRequiredView, whose description string names the
 * field in the error raised if that id is not found. It then casts the view to the target field's
 * type. unbind nulls the same eleven fields so the fragment holds no view references once its view
 * is gone. bind must run before the fragment reads any of these fields.
 */
package com.eltedex.unsplashphoto.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.eltedex.unsplashphoto.R;

public class UserFragment$$ViewBinder<T extends com.eltedex.unsplashphoto.ui.fragment.UserFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for every lookup, and each lookup is immediately followed by the
    // cast into its field.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.civAvatar, "field 'civAvatar'");
    target.civAvatar = finder.castView(view, R.id.civAvatar, "field 'civAvatar'");
    view = finder.findRequiredView(source, R.id.imgPhoto, "field 'imgPhoto'");
    target.imgPhoto = finder.castView(view, R.id.imgPhoto, "field 'imgPhoto'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvNameToolbar, "field 'tvNameToolbar'");
    target.tvNameToolbar = finder.castView(view, R.id.tvNameToolbar, "field 'tvNameToolbar'");
    view = finder.findRequiredView(source, R.id.civAvatarToolbar, "field 'civAvatarToolbar'");
    target.civAvatarToolbar = finder.castView(view, R.id.civAvatarToolbar, "field 'civAvatarToolbar'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.rlToolbarContent, "field 'rlToolbarContent'");
    target.rlToolbarContent = finder.castView(view, R.id.rlToolbarContent, "field 'rlToolbarContent'");
    view = finder.findRequiredView(source, R.id.lnlUser, "field 'lnlUser'");
    target.lnlUser = finder.castView(view, R.id.lnlUser, "field 'lnlUser'");
  }

  /**
   * Clears exactly the fields bind set, so after this call any field access on the target yields
   * null.
   */
  @Override
  public void unbind(T target) {
    target.viewpager = null;
    target.tabLayout = null;
    target.toolbar = null;
    target.civAvatar = null;
    target.imgPhoto = null;
    target.tvName = null;
    target.tvNameToolbar = null;
    target.civAvatarToolbar = null;
    target.appbar = null;
    target.rlToolbarContent = null;
    target.lnlUser = null;
  }
}
