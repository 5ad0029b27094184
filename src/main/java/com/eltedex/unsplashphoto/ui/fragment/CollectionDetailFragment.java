/*
 * Shows one curated collection: its cover image in a collapsing app bar, a list of its photos
 * fetched from the Unsplash API, and a button that downloads the whole collection as a zip file.
 * handleArguments decodes the collection from a JSON argument string, and initView and initData
 * both read that field. The download button, the progress circle and onDestroy all use the shared
 * DownloadManager, keyed by the collection's download URL. initView restores progress for a
 * download the manager already knows, and clickDownload starts one once storage permission is
 * granted. onOffsetChanged shrinks and restores the progress circle as the app bar collapses and
 * expands.
 */
package com.eltedex.unsplashphoto.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadException;
import com.aspsine.multithreaddownload.DownloadInfo;
import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.DownloadRequest;
import com.eltedex.unsplashphoto.R;
import com.eltedex.unsplashphoto.adapter.PhotoAdapter;
import com.eltedex.unsplashphoto.api.GsonRequest;
import com.eltedex.unsplashphoto.model.Collection;
import com.eltedex.unsplashphoto.model.Photo;
import com.eltedex.unsplashphoto.ui.BaseFragment;
import com.eltedex.unsplashphoto.util.FileUtil;
import com.eltedex.unsplashphoto.util.LogUtil;
import com.eltedex.unsplashphoto.view.TypeView;
import com.bumptech.glide.Glide;
import com.github.lzyzsd.circleprogress.CircleProgress;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.io.File;
import java.util.List;

public class CollectionDetailFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Request code that onRequestPermissionsResult matches to tell the storage permission answer
     * apart from other requests.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1001;
    private static final String KEY_ID = "key_id";
    private static final String KEY_COLLECTION = "key_collection";
    @Bind(R.id.imgPhoto)
    ImageView imgPhoto;
    @Bind(R.id.rvPhoto)
    RecyclerView rvPhoto;
    @Bind(R.id.srlPhoto)
    SwipeRefreshLayout srlPhoto;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.collapsing)
    CollapsingToolbarLayout collapsing;
    @Bind(R.id.fabDownload)
    FloatingActionButton fabDownload;
    @Bind(R.id.cProgress)
    CircleProgress cProgress;
    @Bind(R.id.skvLoading)
    SpinKitView skvLoading;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    /**
     * Collection id that is inserted into the photo-list URL in getRequest.
     */
    private String id;
    /**
     * Set in initView and null before then, which is why onDestroy checks it.
     */
    private DownloadManager mDownloadManager;
    private Collection collection;
    /**
     * Total scroll range of the app bar, read on the first offset event; zero means it has not
     * been measured yet.
     */
    private int mMaxScrollSize;
    /**
     * Whether the progress circle is currently scaled down. It keeps onOffsetChanged from starting
     * the same animation on every offset event.
     */
    private boolean mIsImageHidden;

    /**
     * Percentage of the app bar's scroll range at which the progress circle hides.
     */
    private int PERCENTAGE_TO_SHOW_IMAGE = 20;

    /**
     * data must be a Collection serialized as JSON, because handleArguments parses it with Gson
     * and later methods use the result without a null check.
     */
    public static CollectionDetailFragment newInstance(String id, String data) {
        CollectionDetailFragment fragment = new CollectionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, id);
        bundle.putString(KEY_COLLECTION, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.collection_detail_fragment;
    }

    @Override
    protected void initView() {
        // The same singleton is used in initDownload and onDestroy, so all of them see the same
        // download state.
        mDownloadManager = DownloadManager.getInstance();
        setHasSecondToolbar(true);
        rvPhoto.setLayoutManager(new LinearLayoutManager(getActivity()));
        srlPhoto.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh runs initData again, which reloads the cover image and fetches
                // the photo list again.
                initData();
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMainActivity().onBackPressed();
            }
        });

        appbar.addOnOffsetChangedListener(this);
        collapsing.setTitle(collection.title);
        collapsing.setExpandedTitleGravity(Gravity.CENTER);
        collapsing.setCollapsedTitleGravity(Gravity.LEFT);
        collapsing.setStatusBarScrimColor(ContextCompat.getColor(getContext(), R.color.toolbar_color));
        collapsing.setContentScrimColor(ContextCompat.getColor(getContext(), R.color.toolbar_color));
        fabDownload.setImageDrawable(new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_get_app).color(Color.WHITE));
        skvLoading.setVisibility(View.VISIBLE);

        // If the manager already tracks a download for this URL, the progress circle replaces the
        // button and shows the saved percentage. For example, reopening the screen at 40% shows
        // the circle at 40.
        if (collection.links.download != null) {
            DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadProgress(collection.links.download);
            if (downloadInfo != null) {
                cProgress.setVisibility(View.VISIBLE);
                fabDownload.setVisibility(View.GONE);
                cProgress.setProgress(downloadInfo.getProgress());
                LogUtil.e("progress " + downloadInfo.getProgress());
            }
        }
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        id = bundle.getString(KEY_ID);
        LogUtil.e(bundle.getString(KEY_COLLECTION));
        // The raw JSON is logged first, and then Gson maps it onto a Collection with nested links
        // and coverPhoto objects.
        collection = new Gson().fromJson(bundle.getString(KEY_COLLECTION), Collection.class);
    }

    @Override
    protected void initData() {
        // coverPhoto.color must be a string that Color.parseColor accepts, such as "#RRGGBB". A
        // solid block of that color is shown while the image loads and also if it fails.
        Glide.with(getContext())
                .load(collection.coverPhoto.urls.small)
                .error(new ColorDrawable(Color.parseColor(collection.coverPhoto.color)))
                .placeholder(new ColorDrawable(Color.parseColor(collection.coverPhoto.color)))
                .into(imgPhoto);
        // Queues the request for this collection's photos; its listeners fill the list and stop
        // the loading indicators.
        executeRequest(getRequest(id));
    }

    @OnClick({R.id.fabDownload, R.id.cProgress})
    void clickDownload() {
        if (ContextCompat.checkSelfPermission(
                getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED) {
            // The fragment's own requestPermissions is used, so the answer is delivered to this
            // fragment's onRequestPermissionsResult.
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
            );
        } else {
            initDownload();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // An empty result array means the request was interrupted. Denial or interruption
                // starts nothing, and the user has to tap again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initDownload();
                }
            }
            break;
        }
    }

    private void initDownload() {
        File file = FileUtil.getDefaultAppFolder();
        // A collection without a download link makes the tap do nothing.
        if (collection.links.download != null) {
            // The request is titled with the collection title plus .zip (for example
            // "Nature.zip"), points at the download link and targets the app's default folder.
            DownloadRequest request = new DownloadRequest.Builder()
                    .setTitle(collection.title + ".zip")
                    .setUri(collection.links.download)
                    .setFolder(file)
                    .build();

            // The download link is also the tag, which is the same key initView queries and
            // onDestroy pauses.
            mDownloadManager.download(request, collection.links.download, new CallBack() {

                @Override
                public void onStarted() {
                    LogUtil.e("onStarted");
                }

                @Override
                public void onConnecting() {
                    LogUtil.e("onConnecting");
                }

                @Override
                public void onConnected(long total, boolean isRangeSupport) {
                    LogUtil.e("onConnected " + total);
                    // Callbacks can arrive after unbind has nulled the views, so each UI update
                    // first checks cProgress.
                    if (cProgress != null) {
                        cProgress.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onProgress(long finished, long total, int progress) {
                    LogUtil.e("onProgress " + progress);
                    if (cProgress != null) {
                        cProgress.setProgress(progress);
                    }
                }

                @Override
                public void onCompleted() {
                    LogUtil.e("onCompleted");
                    // The circle is hidden when the download finishes; the button's visibility is
                    // left as it is.
                    if (cProgress != null) {
                        cProgress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onDownloadPaused() {
                    LogUtil.e("onStarted");
                }

                @Override
                public void onDownloadCanceled() {
                    LogUtil.e("onDownloadCanceled");
                }

                @Override
                public void onFailed(DownloadException e) {
                    LogUtil.e("onFailed -- " + e.getMessage());
                }
            });

        }
    }

    /**
     * Each response replaces the adapter with a new PhotoAdapter, so a refresh shows a fresh list
     * rather than appending to the old one.
     */
    protected Response.Listener<List<Photo>> responseListener() {
        return new Response.Listener<List<Photo>>() {
            @Override
            public void onResponse(List<Photo> photoList) {
                // A response that arrives while the fragment is not visible is ignored, so a
                // request that is still running never updates a hidden screen.
                if (isVisible()) {
                    rvPhoto.setAdapter(new PhotoAdapter(photoList, TypeView.FULL));
                    srlPhoto.setRefreshing(false);
                    skvLoading.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On error the indicators stop, and no message is shown to the user.
                srlPhoto.setRefreshing(false);
                skvLoading.setVisibility(View.GONE);
            }
        };
    }

    protected GsonRequest getRequest(String id) {
        // The collection id fills %1$s. The TypeToken tells Gson to parse the body into a
        // List<Photo>.
        return new GsonRequest<>(String.format("https://api.unsplash.com/collections/curated/%1$s/photos?client_id=YOUR_UNSPLASH_CLIENT_ID", id),
                new TypeToken<List<Photo>>() {
                }.getType(),
                responseListener(),
                errorListener());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The single & evaluates both null checks, and collection.links must be non-null here. The
        // download under this URL is paused when the fragment is destroyed.
        if (collection.links.download != null & mDownloadManager != null) {
            mDownloadManager.pause(collection.links.download);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The range is read lazily, because the layout has been measured by the time offset events
        // arrive.
        if (mMaxScrollSize == 0) {
            mMaxScrollSize = appBarLayout.getTotalScrollRange();
        }

        // Integer percentage collapsed. For example, with a range of 400 an offset of -100 gives
        // 25, which hides the circle, and an offset of -60 gives 15, which shows it.
        int currentScrollPercentage = (Math.abs(offset)) * 100
                / mMaxScrollSize;

        if (currentScrollPercentage >= PERCENTAGE_TO_SHOW_IMAGE) {
            // This only applies when the button is GONE, which is the case when initView swapped
            // it for the progress circle.
            if (!mIsImageHidden && fabDownload.getVisibility() == View.GONE) {
                mIsImageHidden = true;

                // Scaling to 0 hides the circle, and the flag makes this run once per threshold
                // crossing.
                ViewCompat.animate(cProgress).scaleY(0).scaleX(0).start();
            }
        }

        if (currentScrollPercentage < PERCENTAGE_TO_SHOW_IMAGE) {
            if (mIsImageHidden && fabDownload.getVisibility() == View.GONE) {
                mIsImageHidden = false;

                // Scaling the circle back to full size when the bar expands below the threshold.
                ViewCompat.animate(cProgress).scaleY(1).scaleX(1).start();
            }
        }
    }
}
