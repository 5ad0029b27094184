/*
 * Runs the settings screen: initView fills the rows' labels from stored preferences, the Glide
 * photo cache folder and the default download folder, and each row click opens a dialog or an
 * outside intent. The cache-size and quality dialogs write the chosen index through PreferenceUtil
 * and then reread it to refresh their label, so the stored value and the label stay in step. A
 * language change is routed through onConfigurationChanged, which asks the main activity to reset
 * the app. Between onResume and onPause the fragment is registered as the main activity's
 * listener.
 */
package com.eltedex.unsplashphoto.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltedex.unsplashphoto.BaseApplication;
import com.eltedex.unsplashphoto.MainActivity;
import com.eltedex.unsplashphoto.R;
import com.eltedex.unsplashphoto.ui.BaseFragment;
import com.eltedex.unsplashphoto.util.Constant;
import com.eltedex.unsplashphoto.util.FileUtil;
import com.eltedex.unsplashphoto.util.PreferenceUtil;
import com.eltedex.unsplashphoto.util.Utils;
import com.bumptech.glide.Glide;

public class SettingFragment extends BaseFragment implements MainActivity.OnActivityListener {
    public static final String TAG = SettingFragment.class.getSimpleName();
    @Bind(R.id.tvCacheSize)
    TextView tvCacheSize;
    @Bind(R.id.tvCache)
    TextView tvCache;
    @Bind(R.id.tvPathDownload)
    TextView tvPathDownload;
    @Bind(R.id.tvLanguage)
    TextView tvLanguage;
    @Bind(R.id.tvQuality)
    TextView tvQuality;
    @Bind(R.id.tvVersion)
    TextView tvVersion;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Kept after clickSelectLanguage shows it; nothing else in this class reads it.
     */
    private MaterialDialog languageDialog;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_fragment;
    }

    @Override
    protected void initView() {
        setHasSecondToolbar(true);
        toolbar.setTitle(getString(R.string.setting));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMainActivity().onBackPressed();
            }
        });
        // The cache label is the byte size of the Glide photo cache folder, converted by Utils
        // into a readable unit.
        tvCache.setText(Utils.convertByteToOtherType(FileUtil.getFolderSize(Glide.getPhotoCacheDir(getContext()))));
        tvPathDownload.setText(FileUtil.getDefaultAppFolder().getAbsolutePath());
        // Maps the stored language code to its position in Constant.LANGUAGE_CODE and shows the
        // label at that same position in the language array, so the two lists must stay in the
        // same order; a code missing from the list gives index -1 and the array lookup throws.
        tvLanguage.setText(getResources().getStringArray(R.array.language)[Constant.LANGUAGE_CODE.indexOf(PreferenceUtil.getLanguage())]);
        // Quality and cache size are stored as indexes into their string arrays, so each stored
        // value must lie within its array's range.
        tvQuality.setText(getResources().getStringArray(R.array.quality_download)[PreferenceUtil.getQuality()]);
        tvCacheSize.setText(getResources().getStringArray(R.array.cache_size)[PreferenceUtil.getCache()]);
        tvVersion.setText(getString(R.string.version) + " 1.0");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and clearing in onPause means the activity forwards its events to this
        // fragment only while it is in the foreground.
        getMainActivity().setOnActivityListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getMainActivity().setOnActivityListener(null);
    }

    @OnClick(R.id.mrlClearCache)
    void clickClearCache() {
        new MaterialDialog.Builder(getActivity()).
                title(R.string.clear_cache).
                content(R.string.clear_cache_confirm).
                positiveText(R.string.ok).
                negativeText(R.string.cancel).
                onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The Volley response cache is cleared right away on this thread, but
                        // Glide's disk cache has to be cleared off the main thread, hence the
                        // AsyncTask.
                        BaseApplication.getInstance().getRequestQueue().getCache().clear();
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                Glide.get(getContext()).clearDiskCache();
                            }
                        });
                        // After 500 ms the label is recomputed from the cache folder; the null
                        // check skips the update if the views were unbound in the meantime.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (tvCache!=null)
                                    tvCache.setText(Utils.convertByteToOtherType(FileUtil.getFolderSize(Glide.getPhotoCacheDir(getContext()))));
                            }
                        }, 500);
                    }
                })
                .show();
    }

    @OnClick(R.id.mrlClearSize)
    void clickCacheSize() {
        new MaterialDialog.Builder(getActivity()).title(R.string.memory_cache).
                items(R.array.cache_size).
                itemsCallbackSingleChoice(PreferenceUtil.getCache(), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // The chosen row index is stored as is and the label is refreshed from the
                        // stored value; returning true lets the dialog mark that row as chosen.
                        PreferenceUtil.setCache(which);
                        tvCacheSize.setText(getResources().getStringArray(R.array.cache_size)[PreferenceUtil.getCache()]);
                        return true;
                    }
                }).show();
    }

    @OnClick(R.id.mrlLanguage)
    void clickSelectLanguage() {
        languageDialog = new MaterialDialog.Builder(getActivity()).
                title(getString(R.string.language)).
                items(R.array.language).
                itemsCallbackSingleChoice(Constant.LANGUAGE_CODE.indexOf(PreferenceUtil.getLanguage()),
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // Only a real change is applied: the new code is stored,
                                // Utils.setLanguage builds a configuration for it, and passing
                                // that to onConfigurationChanged triggers the app reset. Picking
                                // the current language does nothing.
                                if (Constant.LANGUAGE_CODE.indexOf(PreferenceUtil.getLanguage()) != which) {
                                    PreferenceUtil.setLanguage(Constant.LANGUAGE_CODE.get(which));
                                    onConfigurationChanged(Utils.setLanguage(getContext(), PreferenceUtil.getLanguage()));
                                }
                                return true;
                            }
                        }).build();
        languageDialog.show();
    }

    @OnClick(R.id.mrlDownloadQuality)
    void clickQuality() {
        new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.download_quality))
                .items(R.array.quality_download)
                .itemsCallbackSingleChoice(PreferenceUtil.getQuality(), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        PreferenceUtil.setQuality(which);
                        tvQuality.setText(getResources().getStringArray(R.array.quality_download)[PreferenceUtil.getQuality()]);
                        return true;
                    }
                })
                .show();
    }

    @OnClick(R.id.mrlChangeLog)
    void clickChangeLog() {
        new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.change_log))
                .content(getString(R.string.change_log_content))
                .positiveText(R.string.ok)
                .show();
    }

    @OnClick(R.id.mrlRate)
    void clickRate() {
        // Opens this app's page in a store app through the market scheme; if no activity handles
        // that scheme, startActivity throws ActivityNotFoundException and the same page is opened
        // as a web address instead.
        Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack once it is left, and
        // NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task rather than on top of this app.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
        }
    }

    @OnClick(R.id.mrlMoreApp)
    void clickMoreApp() {
        // The publisher name is already URL-encoded and is used unchanged in both the market
        // search and the web fallback.
        String publisher = "Google%20Inc.";
        Uri uri = Uri.parse("market://search?q=pub:" + publisher);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/developer?id=" + publisher)));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Besides system configuration changes, this is called directly by the language dialog, so
        // both paths end in a full app reset.
        getMainActivity().resetApp();
    }

    @Override
    public boolean canBackPressed() {
        return true;
    }
}
