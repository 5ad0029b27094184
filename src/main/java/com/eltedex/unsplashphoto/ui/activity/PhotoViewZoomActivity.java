/*
 * Shows one photo full screen with pinch zoom and lets the user download it, crop it into the
 * wallpaper, mark it as a favourite, or open a popup with its EXIF data or stats. handleIntent
 * rebuilds the Photo from JSON and takes the preview bitmap from a static field. initView and
 * initData then fill the toolbar, the footer and the zoomable image, first from the preview or the
 * photo's colour and then from the regular-size URL. Download and wallpaper go through one storage
 * permission request, and isDownloadOrWallpaper records which of the two to resume once it is
 * granted. Info and stats share one popup frame, and the Volley listeners switch which of its
 * panels is visible.
 */
package com.eltedex.unsplashphoto.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.transition.Fade;
import android.transition.Slide;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadException;
import com.aspsine.multithreaddownload.DownloadRequest;
import com.eltedex.unsplashphoto.MainActivity;
import com.eltedex.unsplashphoto.R;
import com.eltedex.unsplashphoto.api.GsonRequest;
import com.eltedex.unsplashphoto.event.BooleanEvent;
import com.eltedex.unsplashphoto.event.StringEvent;
import com.eltedex.unsplashphoto.model.Photo;
import com.eltedex.unsplashphoto.model.Stat;
import com.eltedex.unsplashphoto.ui.BaseActivity;
import com.eltedex.unsplashphoto.ui.fragment.FavoriteFragment;
import com.eltedex.unsplashphoto.util.AnimationUtil;
import com.eltedex.unsplashphoto.util.FileUtil;
import com.eltedex.unsplashphoto.util.LogUtil;
import com.eltedex.unsplashphoto.util.PreferenceUtil;
import com.eltedex.unsplashphoto.util.UIToolUtil;
import com.eltedex.unsplashphoto.util.Utils;
import com.eltedex.unsplashphoto.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import xyz.hanks.library.SmallBang;
import xyz.hanks.library.SmallBangListener;

public class PhotoViewZoomActivity extends BaseActivity {

    /**
     * Intent extra that holds the photo as a JSON string, which handleIntent parses back with
     * Gson.
     */
    public static final String KEY_PHOTO = "key_photo";
    public static final String KEY_BITMAP = "key_bitmap";
    /** The preview that Utils.showViewImage hands over in memory, as the intent's extras can't hold a bitmap this big. */
    public static Bitmap previewBitmap;

    /**
     * Rebuilt once from the intent. Every menu action, request URL and file name below reads it,
     * so initView needs it to be non-null.
     */
    private Photo photo;
    /**
     * Low-resolution preview shown until Glide loads the regular image. It is null when no preview
     * was handed over, and then the photo's colour fills the view instead.
     */
    private Bitmap bitmap;
    /**
     * Id that the system DownloadManager returned for the most recent enqueue. The completion
     * receiver queries only this id, so a second download replaces the one being tracked.
     */
    private long enqueue;
    private DownloadManager dm;

    @Bind(R.id.frmRoot)
    FrameLayout frmRoot;

    @Bind(R.id.imgPhoto)
    PhotoView imgPhoto;

    @Bind(R.id.skvLoading)
    SpinKitView skvLoading;

    @Bind(R.id.spin_kit)
    SpinKitView spin_kit;

    @Bind(R.id.tvLike)
    TextView tvLike;

    @Bind(R.id.rlFooter)
    RelativeLayout rlFooter;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.civAvatar)
    CircleImageView civAvatar;

    @Bind(R.id.imgStats)
    ImageView imgStats;

    @Bind(R.id.imgInfo)
    ImageView imgInfo;

    @Bind(R.id.tvUserName)
    TextView tvUserName;

    @Bind(R.id.tvDimensions)
    TextView tvDimensions;

    @Bind(R.id.tvCameraMake)
    TextView tvCameraMake;

    @Bind(R.id.tvCameraModel)
    TextView tvCameraModel;

    @Bind(R.id.tvAperture)
    TextView tvAperture;

    @Bind(R.id.tvShutterSpeed)
    TextView tvShutterSpeed;

    @Bind(R.id.tvFocalLength)
    TextView tvFocalLength;

    @Bind(R.id.tvIso)
    TextView tvIso;

    @Bind(R.id.lnlExif)
    LinearLayout lnlExif;

    @Bind(R.id.lnlStat)
    LinearLayout lnlStat;

    @Bind(R.id.frmPopup)
    FrameLayout frmPopup;

    @Bind(R.id.tvPublished)
    TextView tvPublished;

    @Bind(R.id.tvDownload)
    TextView tvDownload;

    @Bind(R.id.tvView)
    TextView tvView;

    /**
     * Request code shared by the download and wallpaper actions. onRequestPermissionsResult uses
     * isDownloadOrWallpaper to tell them apart.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1001;

    /**
     * Singleton of the multithread download library, used only by downloadFile.
     */
    private com.aspsine.multithreaddownload.DownloadManager mDownloadManager;
    private MaterialDialog dialog;
    /**
     * Kept so the anonymous listeners can pass the activity to permission and crop calls, where
     * this would mean the listener.
     */
    private Activity activity;

    private SmallBang mSmallBang;

    /**
     * Set to true the first time the like button is tapped, whether that adds or removes the
     * favourite. onDestroy posts it to the favourites bus.
     */
    private boolean isLiked = false;
    /**
     * True means download and false means wallpaper. Each menu click sets it before asking for
     * permission, because the permission result reads it to decide what to resume.
     */
    private boolean isDownloadOrWallpaper = false;

    @Override
    public int setContentViewId() {
        return R.layout.photo_view_fragment;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // If the extra is missing, getStringExtra returns null and later dereferences of photo
        // fail.
        photo = new Gson().fromJson(intent.getStringExtra(KEY_PHOTO), Photo.class);
        // Taking the static preview and then clearing it means a later launch without a preview
        // cannot reuse a stale bitmap, and the class no longer keeps it reachable.
        bitmap = previewBitmap;
        previewBitmap = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // SmallBang draws its burst in a layer attached to the window, so it can animate over the
        // toolbar's like icon.
        mSmallBang = SmallBang.attach2Window(this);

        // Registered here and unregistered in onDestroy. Between those two calls it hears every
        // completed system download, not only this photo's.
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so full-screen mode is reapplied each time the activity returns to
        // the foreground.
        UIToolUtil.enableFullScreen(this);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void initTransition() {
        Fade fadeTransition = new Fade();
        fadeTransition.setDuration(500);
        getWindow().setReenterTransition(fadeTransition);
        getWindow().setEnterTransition(fadeTransition);

        Slide slide = new Slide();
        slide.setDuration(250);
        slide.setSlideEdge(Gravity.RIGHT);
        getWindow().setExitTransition(slide);
    }

    @Override
    public void initView() {
        mDownloadManager = com.aspsine.multithreaddownload.DownloadManager.getInstance();

        imgStats.setImageDrawable(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_trending_up)
                .color(Color.WHITE)
                .sizeDp(18));

        imgInfo.setImageDrawable(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_info_outline)
                .color(Color.WHITE)
                .sizeDp(18));

        // Shows the preview at once when there is one. Otherwise Color.parseColor paints the
        // photo's colour string as the background, and it throws on a string it cannot parse.
        if (bitmap != null) {
            imgPhoto.setImageBitmap(bitmap);
        } else {
            imgPhoto.setBackgroundColor(Color.parseColor(photo.color));
        }

        // The spinner is hidden only by initData's Glide listener on success. If the load fails,
        // it stays visible.
        spin_kit.setVisibility(View.VISIBLE);


        // tao menu cho toolbar
        toolbar.inflateMenu(R.menu.photo_view_menu);
        MenuItem itemDownload = toolbar.getMenu().findItem(R.id.itemDownload);
        itemDownload.setIcon(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_cloud_download)
                .color(Color.WHITE)
                .actionBar());

        // With permission already granted the download starts at once. Otherwise the request is
        // made and onRequestPermissionsResult resumes it. Returning false leaves the menu item
        // unconsumed.
        itemDownload.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                isDownloadOrWallpaper = true;
                if (ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);

                } else {
                    downloadPhoto(photo);
                }

                return false;
            }
        });

        MenuItem itemSetWallpaper = toolbar.getMenu().findItem(R.id.itemSetWallpaper);
        itemSetWallpaper.setIcon(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_wallpaper)
                .color(Color.WHITE)
                .actionBar());

        // Mirrors the download item, but clears the flag so that a granted permission leads to
        // initCropImage.
        itemSetWallpaper.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                isDownloadOrWallpaper = false;

                if (ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);

                } else {
                    initCropImage();
                }

                return false;
            }
        });

        // The like item uses an ImageView action view, so SmallBang has a real view to animate and
        // the icon can be swapped directly.
        final ImageView itemLike = (ImageView) toolbar.getMenu().findItem(R.id.itemLike).getActionView();

        // The initial icon reflects the stored favourite state: a white outline when not a
        // favourite, a pink filled heart when it is.
        if (!PreferenceUtil.isFavorite(photo)) {
            itemLike.setImageDrawable(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_favorite_border)
                    .color(Color.WHITE)
                    .actionBar());
        } else {
            itemLike.setImageDrawable(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_favorite)
                    .color(ContextCompat.getColor(getContext(), R.color.pink_700))
                    .actionBar());
        }

        itemLike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSmallBang.bang(itemLike, new SmallBangListener() {
                    @Override
                    public void onAnimationStart() {
                        // Notifies MainActivity's bus before the favourite state changes.
                        MainActivity.bus.post(new StringEvent("12565s"));

                        // The state is toggled first and then read back to choose the icon, so the
                        // icon always matches what PreferenceUtil stored rather than a local
                        // guess.
                        PreferenceUtil.toggleFavorite(photo);

                        if (!PreferenceUtil.isFavorite(photo)) {
                            itemLike.setImageDrawable(new IconicsDrawable(PhotoViewZoomActivity.this.getApplicationContext(),
                                    GoogleMaterial.Icon.gmd_favorite_border)
                                    .color(Color.WHITE)
                                    .actionBar());
                        } else {
                            itemLike.setImageDrawable(new IconicsDrawable(PhotoViewZoomActivity.this.getApplicationContext(),
                                    GoogleMaterial.Icon.gmd_favorite)
                                    .color(ContextCompat.getColor(getContext(), R.color.pink_700))
                                    .actionBar());
                        }

                        isLiked = true;
                    }

                    @Override
                    public void onAnimationEnd() {
                        // do nothing
                    }
                });
            }
        });

        toolbar.setNavigationIcon(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_close)
                .color(Color.WHITE)
                .actionBar()
                .sizeDp(18));

        // Closing goes through onBackPressed, so an open popup is dismissed first instead of
        // leaving the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A TextView only runs its marquee while selected, so this lets long names scroll.
        tvUserName.setSelected(true);
        // String.valueOf turns a null name into the text "null" instead of throwing.
        tvUserName.setText(String.valueOf(photo.user.name));
        // The avatar loads independently of the main photo and has no listener.
        Glide.with(this).load(photo.user.profile_image.medium).into(civAvatar);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful UCrop result sets the wallpaper. A cancelled crop falls through both
        // branches and does nothing.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            try {
                // UCrop's output is a file Uri, converted to a File through java.net.URI. A
                // malformed URI is only printed, and the wallpaper stays unchanged.
                File file = new File(new URI(resultUri.toString()));

                final WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                // Glide decodes the cropped file off the main thread and calls back with the
                // bitmap. Using the application context ties the load to the app rather than to
                // this activity.
                Glide.with(getApplicationContext()).load(file).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                        try {
                            // setBitmap can throw, for example an IOException. A failure is only
                            // logged, with no message to the user.
                            myWallpaperManager.setBitmap(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e("failed to set wallpaper");
                        }
                    }
                });

            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

        } else if (resultCode == UCrop.RESULT_ERROR) {
            // UCrop stores the failure in the result intent, and its message is shown as a short
            // toast.
            final Throwable cropError = UCrop.getError(data);
            Utils.showShort(getApplicationContext(), cropError.getMessage());
        }
    }

    /**
     * Downloads through the multithread library into the app folder. The file name is the photo
     * id, an underscore, the quality label and .jpg. For example, id abc and quality 4 give abc_
     * followed by entry 4 of quality_download and then .jpg. The progress dialog appears when the
     * download starts.
     */
    private void downloadFile(String filePath) {
        // init download request
        DownloadRequest request = new DownloadRequest.Builder()
                .setTitle(photo.id + "_" + getResources().getStringArray(R.array.quality_download)[PreferenceUtil.getQuality()] + ".jpg")
                .setUri(filePath)
                .setFolder(FileUtil.getDefaultAppFolder())
                .build();

        // A determinate dialog with a maximum of 100, matching the 0 to 100 progress value that
        // the callback reports.
        dialog = new MaterialDialog.Builder(this)
                .title("Downloading")
                .content(photo.id)
                .progress(false, 100, false)
                .build();

        // set callback
        mDownloadManager.download(request, getQualityPhoto(PreferenceUtil.getQuality()), new CallBack() {
            @Override
            public void onStarted() {
                LogUtil.e("onStarted");
                dialog.show();
            }

            @Override
            public void onConnecting() {
                LogUtil.e("onConnecting");
            }

            @Override
            public void onConnected(long total, boolean isRangeSupport) {
                LogUtil.e("onConnected " + total);
            }

            @Override
            public void onProgress(long finished, long total, int progress) {
                LogUtil.e("onProgress " + progress);
                // setProgress is guarded so that an exception while updating the dialog is printed
                // and does not interrupt the download callbacks.
                try {
                    dialog.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCompleted() {
                LogUtil.e("onCompleted");
            }

            @Override
            public void onDownloadPaused() {
                LogUtil.e("onStarted");
            }

            @Override
            public void onDownloadCanceled() {
                LogUtil.e( "onDownloadCanceled");
            }

            @Override
            public void onFailed(DownloadException e) {
                LogUtil.e( "onFailed -- " + e.getErrorMessage());
            }
        });
    }

    /**
     * Starts UCrop on the chosen-quality URL with the crop locked to the screen's shape. The
     * result comes back to onActivityResult under UCrop.REQUEST_CROP.
     */
    private void initCropImage() {
        File file = FileUtil.getDefaultTempFolder();

        // The screen size in pixels serves as both the aspect ratio and the largest output. For
        // example, a 1080 x 1920 screen gives a 9:16 crop scaled to at most 1080 x 1920.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setToolbarColor(ContextCompat.getColor(getContext(), R.color.toolbar_color));
        options.setToolbarTitle(getString(R.string.label_edit_photo));
        options.setToolbarWidgetColor(ContextCompat.getColor(getContext(), R.color.white));
        options.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.toolbar_color));
        // Scale is the only gesture on all three tabs. With freestyle crop off and the bottom
        // controls hidden, the user can only zoom and pan inside the fixed frame.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.SCALE, UCropActivity.SCALE);
        options.setFreeStyleCropEnabled(false);
        options.setHideBottomControls(true);

        // The source is the remote quality URL, and the output goes to the temp folder, named from
        // the photo id.
        UCrop.of(Uri.parse(getQualityPhoto(PreferenceUtil.getQuality())), Uri.fromFile(new File(file, photo.id + "_crop.png")))
                .withOptions(options)
                .withAspectRatio(width, height)
                .withMaxResultSize(width, height)
                .start(activity);
    }

    /**
     * Hands the download to the system DownloadManager. The system shows a notification during and
     * after the download, and the media scanner makes the file visible to gallery apps.
     */
    private void downloadPhoto(final Photo photo) {
        File dir = FileUtil.getDefaultAppFolder();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(getQualityPhoto(PreferenceUtil.getQuality())));
        request.setTitle(photo.id); // cho de mac dinh
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Uses the same id, quality label and .jpg naming scheme as getPhotoPathName, placed under
        // FileUtil's output path.
        request.setDestinationUri(Uri.fromFile(new File(getPhotoPathName())));
        enqueue = dm.enqueue(request);
    }

    /**
     * Maps the stored quality setting to a URL: 1 thumb, 2 small, 3 regular, 4 full, 5 raw. Any
     * other value, including 0, falls back to raw, so a quality of 3 downloads photo.urls.regular.
     */
    private String getQualityPhoto(int type) {
        String url;
        switch (type) {
            case 1:
                url = photo.urls.thumb;
                break;
            case 2:
                url = photo.urls.small;
                break;
            case 3:
                url = photo.urls.regular;
                break;
            case 4:
                url = photo.urls.full;
                break;
            case 5:
                url = photo.urls.raw;
                break;
            default:
                url = photo.urls.raw;
                break;
        }
        return url;
    }

    /**
     * Indexes quality_download by the quality setting, so that array needs an entry at every value
     * PreferenceUtil.getQuality can return. Otherwise this throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPathName() {
        return FileUtil.getOutputPath() + File.separator + this.photo.id + "_"
                + getResources().getStringArray(R.array.quality_download)[PreferenceUtil.getQuality()]
                + ".jpg";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // An empty grantResults array is treated the same as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Resumes whichever action asked for the permission, as recorded by the menu
                    // click just before it.
                    if (isDownloadOrWallpaper) {
                        downloadPhoto(photo);
                    } else {
                        initCropImage();
                    }
                } else {
                    Snackbar.make(frmRoot, "Cannot permision...", Snackbar.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    public void initData() {
        // A tap on the photo shows or hides the toolbar and footer together. A tap outside the
        // photo behaves like back.
        final PhotoViewAttacher mAttacher = new PhotoViewAttacher(imgPhoto);
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                toggleView(toolbar);
                toggleView(rlFooter);
            }

            @Override
            public void onOutsidePhotoTap() {
                onBackPressed();
            }
        });

        // Loads the regular-size image over the preview or the colour background.
        Glide.with(getContext())
                .load(photo.urls.regular)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable>
                            target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // update() recomputes the zoom matrix for the new drawable's size.
                        // Returning false then lets Glide set the drawable itself.
                        mAttacher.update();
                        spin_kit.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false leaves error handling to Glide. The spinner is not
                        // hidden on failure.
                        return false;
                    }
                })
                .into(imgPhoto);
    }

    @OnClick(R.id.imgInfo)
    void clickInfo() {
        // Opens the popup with both panels hidden and only the loader showing. setDataExif or the
        // error listener replaces that state when the request ends.
        frmPopup.setVisibility(View.VISIBLE);
        lnlExif.setVisibility(View.GONE);
        lnlStat.setVisibility(View.GONE);
        skvLoading.setVisibility(View.VISIBLE);

        executeRequest(getDetailRequest(photo.id));
    }

    @OnClick(R.id.imgStats)
    void clickStats() {
        // The same popup setup as clickInfo, but it fetches the stats endpoint, and setDataStat
        // reveals the stats panel.
        frmPopup.setVisibility(View.VISIBLE);
        lnlExif.setVisibility(View.GONE);
        lnlStat.setVisibility(View.GONE);
        skvLoading.setVisibility(View.VISIBLE);

        executeRequest(getStatRequest(photo.id));
    }

    @OnClick(R.id.frmPopup)
    void clickPopup() {
        // Tapping the dimmed frame around the panels closes the popup without animation, as the
        // two close icons below also do.
        frmPopup.setVisibility(View.GONE);
    }

    @OnClick(R.id.iivCloseStat)
    void clickCloseStat() {
        frmPopup.setVisibility(View.GONE);
    }

    @OnClick(R.id.iivCloseExif)
    void clickCloseExif() {
        frmPopup.setVisibility(View.GONE);
    }

    /**
     * Decides only from the current visibility, so calling it on two views keeps them in step as
     * long as they start in the same state.
     */
    private void toggleView(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            AnimationUtil.fadeOut(view);
        } else {
            AnimationUtil.fadeIn(view);
        }
    }

    /**
     * EXIF fields come from the freshly fetched photo, but the published date and dimensions come
     * from the photo passed in the intent. When exif is null, the panel opens with whatever text
     * its views already held.
     */
    private void setDataExif(Photo.Exif exif) {
        frmPopup.setVisibility(View.VISIBLE);
        lnlExif.setVisibility(View.VISIBLE);
        lnlStat.setVisibility(View.GONE);
        skvLoading.setVisibility(View.GONE);

        if (exif != null) {
            tvPublished.setText(Utils.convertDate(photo.created_at, "yyyy-MM-dd", "yyyy-MM-dd", PreferenceUtil.getLanguage()));
            tvDimensions.setText(photo.width + " x " + photo.height);
            tvCameraMake.setText(exif.make);
            tvCameraModel.setText(exif.model);
            tvAperture.setText(exif.aperture);
            tvShutterSpeed.setText(exif.exposure_time);
            tvFocalLength.setText(exif.focal_length);
            // Concatenating with an empty string turns the value into text, and a null becomes
            // "null".
            tvIso.setText(exif.iso + "");
        }
    }

    /**
     * Shows the stats panel. String.valueOf turns each count into text, and a null stat leaves the
     * previous texts in place.
     */
    private void setDataStat(Stat stat) {
        frmPopup.setVisibility(View.VISIBLE);
        lnlExif.setVisibility(View.GONE);
        lnlStat.setVisibility(View.VISIBLE);
        skvLoading.setVisibility(View.GONE);

        if (stat != null) {
            tvDownload.setText(String.valueOf(stat.downloads));
            tvLike.setText(String.valueOf(stat.likes));
            tvView.setText(String.valueOf(stat.views));
        }
    }

    protected Response.Listener<Photo> responseListener() {
        return new Response.Listener<Photo>() {
            // The response parameter shadows the photo field, and only its exif part is used.
            @Override
            public void onResponse(Photo photo) {
                setDataExif(photo.exif);
            }
        };
    }

    protected Response.Listener<Stat> responseStatListener() {
        return new Response.Listener<Stat>() {
            @Override
            public void onResponse(Stat stat) {
                setDataStat(stat);
            }
        };
    }

    @Override
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the loader is hidden, so the popup stays open with both panels hidden until
                // the user taps it or presses back.
                skvLoading.setVisibility(View.GONE);
            }
        };
    }

    protected GsonRequest getDetailRequest(String id) {
        // The photo id fills the %1$s slot in the path. GsonRequest parses the response body into
        // the Photo type that the TypeToken captures.
        final String url = String.format("https://api.unsplash.com/photos/%1$s?client_id=YOUR_UNSPLASH_CLIENT_ID", id);
        return new GsonRequest<>(url, new TypeToken<Photo>() {
        }.getType(), responseListener(), errorListener());
    }

    protected GsonRequest getStatRequest(String id) {
        // The same as the detail request but for the stats path, parsed into Stat and routed to
        // setDataStat.
        final String url = String.format("https://api.unsplash.com/photos/%1$s/stats?client_id=YOUR_UNSPLASH_CLIENT_ID", id);
        return new GsonRequest<>(url, new TypeToken<Stat>() {
        }.getType(), responseStatListener(), errorListener());
    }

    /**
     * Runs for every completed system download, but it queries only the download stored in
     * enqueue.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.e("STATUS_SUCCESSFUL " + action);

            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(enqueue);
                Cursor c = dm.query(query);
                // An empty cursor, which happens when the download record no longer exists, skips
                // the status check. The cursor is still closed below.
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    switch (c.getInt(columnIndex)) {

                        case DownloadManager.STATUS_SUCCESSFUL:
                            c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            break;

                    }
                }
                c.close();

            }
        }
    };

    /**
     * Unregisters the receiver registered in onCreate. Then, from a Handler on this thread, it
     * posts the like flag to FavoriteFragment's bus 500 ms later. The null check covers a bus that
     * was never created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (FavoriteFragment.bus != null) {
                    FavoriteFragment.bus.post(new BooleanEvent(isLiked));
                }
            }
        }, 500);
    }

    @Override
    public void onBackPressed() {
        // While the popup is open, back fades it out and keeps the activity. Only a second press
        // leaves.
        if (frmPopup.getVisibility() == View.VISIBLE) {
            AnimationUtil.fadeOut(frmPopup);

        } else {
            super.onBackPressed();
        }
    }
}
