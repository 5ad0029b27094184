/*
 * Connects a PhotoViewZoomActivity to its layout. bind looks up each view by resource id and casts
 * it into the activity field of the same name. For the info, stats and popup views it also
 * attaches a debounced click listener that calls the matching activity method. The two close
 * buttons for the stats and EXIF panels get listeners but no field. unbind sets every field back
 * to null and leaves the listeners on their views. Every lookup is required, so a layout missing
 * any of these ids stops binding at that view.
 */
package com.eltedex.unsplashphoto.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltedex.unsplashphoto.R;
import com.eltedex.unsplashphoto.view.CircleImageView;
import com.github.ybq.android.spinkit.SpinKitView;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewZoomActivity$$ViewBinder<T extends com.eltedex.unsplashphoto.ui.activity.PhotoViewZoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single view variable is reused for every lookup, so each listener must be attached right
    // after its own lookup, before view moves on to the next id.
    View view;
    view = finder.findRequiredView(source, R.id.imgPhoto, "field 'imgPhoto'");
    // castView converts to the field's declared type; a view of another class fails here, with the
    // field named in the message.
    target.imgPhoto = finder.castView(view, R.id.imgPhoto, "field 'imgPhoto'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spin_kit'");
    target.spin_kit = finder.castView(view, R.id.spin_kit, "field 'spin_kit'");
    view = finder.findRequiredView(source, R.id.rlFooter, "field 'rlFooter'");
    target.rlFooter = finder.castView(view, R.id.rlFooter, "field 'rlFooter'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.imgInfo, "field 'imgInfo' and method 'clickInfo'");
    target.imgInfo = finder.castView(view, R.id.imgInfo, "field 'imgInfo'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run the
    // re-enable step posted by the previous click, so a quick double tap calls clickInfo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.imgStats, "field 'imgStats' and method 'clickStats'");
    target.imgStats = finder.castView(view, R.id.imgStats, "field 'imgStats'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStats();
      }
    });
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.civAvatar, "field 'civAvatar'");
    target.civAvatar = finder.castView(view, R.id.civAvatar, "field 'civAvatar'");
    // frmPopup is both stored and clickable, so one lookup feeds the field and the clickPopup
    // listener.
    view = finder.findRequiredView(source, R.id.frmPopup, "field 'frmPopup' and method 'clickPopup'");
    target.frmPopup = finder.castView(view, R.id.frmPopup, "field 'frmPopup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPopup();
      }
    });
    // lnlExif and lnlStat hold the two detail panels whose text views follow them; the buttons
    // that close those panels are bound last, with no field.
    view = finder.findRequiredView(source, R.id.lnlExif, "field 'lnlExif'");
    target.lnlExif = finder.castView(view, R.id.lnlExif, "field 'lnlExif'");
    view = finder.findRequiredView(source, R.id.tvCameraMake, "field 'tvCameraMake'");
    target.tvCameraMake = finder.castView(view, R.id.tvCameraMake, "field 'tvCameraMake'");
    view = finder.findRequiredView(source, R.id.skvLoading, "field 'skvLoading'");
    target.skvLoading = finder.castView(view, R.id.skvLoading, "field 'skvLoading'");
    view = finder.findRequiredView(source, R.id.tvCameraModel, "field 'tvCameraModel'");
    target.tvCameraModel = finder.castView(view, R.id.tvCameraModel, "field 'tvCameraModel'");
    view = finder.findRequiredView(source, R.id.tvAperture, "field 'tvAperture'");
    target.tvAperture = finder.castView(view, R.id.tvAperture, "field 'tvAperture'");
    view = finder.findRequiredView(source, R.id.tvShutterSpeed, "field 'tvShutterSpeed'");
    target.tvShutterSpeed = finder.castView(view, R.id.tvShutterSpeed, "field 'tvShutterSpeed'");
    view = finder.findRequiredView(source, R.id.tvFocalLength, "field 'tvFocalLength'");
    target.tvFocalLength = finder.castView(view, R.id.tvFocalLength, "field 'tvFocalLength'");
    view = finder.findRequiredView(source, R.id.tvIso, "field 'tvIso'");
    target.tvIso = finder.castView(view, R.id.tvIso, "field 'tvIso'");
    view = finder.findRequiredView(source, R.id.tvPublished, "field 'tvPublished'");
    target.tvPublished = finder.castView(view, R.id.tvPublished, "field 'tvPublished'");
    view = finder.findRequiredView(source, R.id.tvDimensions, "field 'tvDimensions'");
    target.tvDimensions = finder.castView(view, R.id.tvDimensions, "field 'tvDimensions'");
    view = finder.findRequiredView(source, R.id.lnlStat, "field 'lnlStat'");
    target.lnlStat = finder.castView(view, R.id.lnlStat, "field 'lnlStat'");
    view = finder.findRequiredView(source, R.id.tvDownload, "field 'tvDownload'");
    target.tvDownload = finder.castView(view, R.id.tvDownload, "field 'tvDownload'");
    view = finder.findRequiredView(source, R.id.tvLike, "field 'tvLike'");
    target.tvLike = finder.castView(view, R.id.tvLike, "field 'tvLike'");
    view = finder.findRequiredView(source, R.id.tvView, "field 'tvView'");
    target.tvView = finder.castView(view, R.id.tvView, "field 'tvView'");
    view = finder.findRequiredView(source, R.id.frmRoot, "field 'frmRoot'");
    target.frmRoot = finder.castView(view, R.id.frmRoot, "field 'frmRoot'");
    // Bound for the click only, so unbind has nothing to reset for this view, and the listener
    // keeps its reference to the activity through target.
    view = finder.findRequiredView(source, R.id.iivCloseStat, "method 'clickCloseStat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseStat();
      }
    });
    view = finder.findRequiredView(source, R.id.iivCloseExif, "method 'clickCloseExif'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseExif();
      }
    });
  }

  /**
   * Clears exactly the 24 fields that bind assigned, in the same order, and leaves the views and
   * their click listeners in place.
   */
  @Override
  public void unbind(T target) {
    target.imgPhoto = null;
    target.spin_kit = null;
    target.rlFooter = null;
    target.toolbar = null;
    target.imgInfo = null;
    target.imgStats = null;
    target.tvUserName = null;
    target.civAvatar = null;
    target.frmPopup = null;
    target.lnlExif = null;
    target.tvCameraMake = null;
    target.skvLoading = null;
    target.tvCameraModel = null;
    target.tvAperture = null;
    target.tvShutterSpeed = null;
    target.tvFocalLength = null;
    target.tvIso = null;
    target.tvPublished = null;
    target.tvDimensions = null;
    target.lnlStat = null;
    target.tvDownload = null;
    target.tvLike = null;
    target.tvView = null;
    target.frmRoot = null;
  }
}
