/*
 * Shows the saved favorite photos in a two-column grid, read from PreferenceUtil on a background
 * AsyncTask. A reload starts on swipe-to-refresh, on initData, or on a BooleanEvent whose flag is
 * true while the fragment is visible. initView must run first because it wires the grid, the
 * refresh listener and the static bus that getMessage listens on. Each load cancels the previous
 * task in favoriteAsync. A finished task posts a StringEvent on MainActivity's bus and then swaps
 * in a new PhotoAdapter. The toolbar delete item clears the stored favorites and detaches the
 * adapter.
 */
package com.eltedex.unsplashphoto.ui.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import butterknife.Bind;

import com.eltedex.unsplashphoto.MainActivity;
import com.eltedex.unsplashphoto.R;
import com.eltedex.unsplashphoto.adapter.PhotoAdapter;
import com.eltedex.unsplashphoto.event.BooleanEvent;
import com.eltedex.unsplashphoto.event.StringEvent;
import com.eltedex.unsplashphoto.model.Photo;
import com.eltedex.unsplashphoto.ui.BaseFragment;
import com.eltedex.unsplashphoto.util.PreferenceUtil;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

public class FavoriteFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "FavoriteFragment";
    @Bind(R.id.rvPhoto)
    FastScrollRecyclerView rvPhoto;
    @Bind(R.id.srlPhoto)
    SwipeRefreshLayout srlPhoto;
    public GetAllFavorite favoriteAsync;

    /**
     * Static, so each initView replaces it with a new Bus; events posted through this field reach
     * only the fragment that most recently ran initView.
     */
    public static Bus bus;

    public static FavoriteFragment newInstance() {
        return new FavoriteFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_photo_fragment;
    }

    @Override
    protected void initView() {
        getMainActivity().resetToolbar(getActivity());
        setScreenTitle(getString(R.string.favorite));
        setRefreshColor(srlPhoto);

        rvPhoto.setLayoutManager(new GridLayoutManager(getContext(), 2));

        srlPhoto.setOnRefreshListener(this);

        bus = new Bus();
        bus.register(this);
    }

    @Override
    protected void initData() {
        // cancel(false) does not interrupt a read already running, but a cancelled AsyncTask goes
        // to onCancelled instead of onPostExecute, so the old result never overwrites the new one.
        if (favoriteAsync != null) {
            favoriteAsync.cancel(false);
        }
        favoriteAsync = new GetAllFavorite();
        favoriteAsync.execute();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.about_menu, menu);
        MenuItem itemDelete = menu.findItem(R.id.itemFeedback);
        itemDelete.setTitle(getString(R.string.clear_favorite));
        itemDelete.setIcon(new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_delete).color(Color.WHITE).actionBar());

        // handle action menu toolbar click
        itemDelete.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                PreferenceUtil.removeAllFavorite();
                rvPhoto.setAdapter(null);
                // Returning false leaves the click unconsumed, so normal menu handling still runs
                // after the favorites are cleared.
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (favoriteAsync != null) {
            favoriteAsync.cancel(false);
        }
    }

    @Override
    public void onRefresh() {
        initData();
    }

    protected class GetAllFavorite extends AsyncTask<Void, Void, Void> {
        private List<Photo> photos;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is shown only while the fragment is on screen; posting queues
            // setRefreshing on the view's message queue so it runs after the current layout pass.
            if (isVisible()) {
                srlPhoto.post(new Runnable() {
                    @Override
                    public void run() {
                        srlPhoto.setRefreshing(true);
                    }
                });
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A task cancelled before it reaches this point skips the preference read and leaves
            // photos null.
            if (!isCancelled()) {
                photos = PreferenceUtil.getAllFavorite();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!isCancelled()) {
                MainActivity.bus.post(new StringEvent("getFavorite update"));
                // Each load builds a fresh adapter, so the whole list is replaced rather than
                // merged with the previous one.
                rvPhoto.setAdapter(new PhotoAdapter(photos));
                srlPhoto.setRefreshing(false);
            }
        }
    }

    @Subscribe
    public void getMessage(BooleanEvent event) {
        // A false flag, or any event arriving while the fragment is hidden, is ignored.
        if (event.event) {
            if (isVisible()) {
                initData();
            }
        }
    }
}
