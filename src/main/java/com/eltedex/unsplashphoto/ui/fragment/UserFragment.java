/*
 * Shows one user's profile: a banner photo, avatar and name, and a tabbed pager with that user's
 * photos, likes and collections. newInstance stores the username in the arguments, and
 * handleArguments reads it back. initData then fires two Unsplash requests: a random photo of the
 * user for the banner image, and the user record whose response fills in the header and builds the
 * tabs. As the app bar scrolls, onOffsetChanged swaps the full header for a compact toolbar header
 * once it has collapsed past half its range.
 */
package com.eltedex.unsplashphoto.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.eltedex.unsplashphoto.R;
import com.eltedex.unsplashphoto.api.GsonRequest;
import com.eltedex.unsplashphoto.api.TypeData;
import com.eltedex.unsplashphoto.model.Photo;
import com.eltedex.unsplashphoto.model.User;
import com.eltedex.unsplashphoto.ui.BaseFragment;
import com.eltedex.unsplashphoto.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class UserFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    public static final String TAG = "UserFragment";
    public static final String KEY_USERNAME = "username";
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.tabLayout)
    SmartTabLayout tabLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.civAvatar)
    CircleImageView civAvatar;
    @Bind(R.id.imgPhoto)
    ImageView imgPhoto;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvNameToolbar)
    TextView tvNameToolbar;
    @Bind(R.id.civAvatarToolbar)
    CircleImageView civAvatarToolbar;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.rlToolbarContent)
    RelativeLayout rlToolbarContent;
    @Bind(R.id.lnlUser)
    LinearLayout lnlUser;

    /**
     * Both request URLs embed this, so it must be read from the arguments before initData builds
     * them.
     */
    private String userName = "";
    /**
     * Zero means the app bar's scroll range has not been read yet, and onOffsetChanged fills it on
     * its first call.
     */
    private int mMaxScrollSize;

    /**
     * The username travels in the argument bundle under KEY_USERNAME so handleArguments can
     * restore it.
     */
    public static UserFragment newInstance(String username) {
        UserFragment fragment = new UserFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_USERNAME, username);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment;
    }

    @Override
    protected void initView() {
        // This starting state shows the expanded header and hides the compact toolbar content,
        // which matches what onOffsetChanged picks at offset zero.
        rlToolbarContent.setVisibility(View.GONE);
        lnlUser.setVisibility(View.VISIBLE);
        setHasSecondToolbar(true);
        // The tab strip stays hidden until setupViewPager has a user with the counts needed for
        // its titles.
        tabLayout.setVisibility(View.GONE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainActivity().onBackPressed();
            }
        });
        // Registers onOffsetChanged so the header swap follows the app bar's scrolling.
        appbar.addOnOffsetChangedListener(this);
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        userName = bundle.getString(KEY_USERNAME);
    }

    @Override
    protected void initData() {
        // The two requests fill different views, so their responses may arrive in either order.
        executeRequest(getRandomPhotoRequest());
        executeRequest(getRequest());
    }

    protected Response.Listener<User> responseListener() {
        return new Response.Listener<User>() {
            @Override
            public void onResponse(User user) {
                setupViewPager(user);
                setupBanner(user);
            }
        };
    }

    protected Response.Listener<Photo> responseRandomPhotoListener() {
        return new Response.Listener<Photo>() {
            @Override
            public void onResponse(Photo photo) {
                // The random photo only sets the large banner image, and the user's details come
                // from the other request.
                Glide.with(getActivity()).load(photo.urls.regular).into(imgPhoto);
            }
        };
    }


    @Override
    protected Response.ErrorListener errorListener() {
        // Failures are ignored, so after an error the tabs stay hidden and the banner views keep
        // their layout defaults.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
    }

    protected GsonRequest getRequest() {
        // The User returned here carries the profile image, names and the three totals used for
        // the tab titles.
        return new GsonRequest<User>("https://api.unsplash.com/users/" + userName + "?client_id=YOUR_CLIENT_ID",
                new TypeToken<User>() {
                }.getType(),
                responseListener(),
                errorListener());
    }

    protected GsonRequest getRandomPhotoRequest() {
        // Asks for one random photo limited to this username.
        return new GsonRequest<Photo>("https://api.unsplash.com/photos/random?client_id=YOUR_CLIENT_ID&username=" + userName,
                new TypeToken<Photo>() {
                }.getType(),
                responseRandomPhotoListener(),
                errorListener());
    }

    private void setupBanner(User user) {
        Glide.with(getActivity()).load(user.profile_image.medium).into(civAvatar);
        // The name is first and last name joined by a single space.
        tvName.setText(user.first_name + " " + user.last_name);

        // The compact toolbar gets the same avatar and name, so the header swap shows the same
        // identity.
        Glide.with(getActivity()).load(user.profile_image.medium).into(civAvatarToolbar);
        tvNameToolbar.setText(user.first_name + " " + user.last_name);
    }

    private void setupViewPager(User user) {
        // Uses the child fragment manager because the pages are nested inside this fragment.
        Adapter adapter = new Adapter(getChildFragmentManager());
        // Insertion order sets the tab order: photos, liked, collections. Each title puts the
        // count above its label, for example total_photos 42 gives "42", a newline, then the
        // tab_photo string.
        adapter.addFragment(UserPhotoFragment.newInstance(TypeData.PHOTOS, userName), user.total_photos + "\n" + getString(R.string.tab_photo));
        adapter.addFragment(UserPhotoFragment.newInstance(TypeData.LIKED, userName), user.total_likes + "\n" + getString(R.string.tab_liked));
        adapter.addFragment(UserCollectionFragment.newInstance(userName, user.total_collections), user.total_collections + "\n" + getString(R.string.tab_collections));
        viewpager.setAdapter(adapter);
        // The tab strip is attached after the adapter is set because it takes its titles from the
        // pager's adapter.
        tabLayout.setViewPager(viewpager);
        tabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int position) {
        // The range is read lazily on the first callback, when the app bar has been laid out.
        if (mMaxScrollSize == 0)
            mMaxScrollSize = appBarLayout.getTotalScrollRange();

        // The offset is zero or negative while collapsing. For example, with a range of 400 and an
        // offset of -250, integer math gives 250*100/400 = 62, so the compact header is shown.
        int currentScrollPercentage = (Math.abs(position)) * 100 / mMaxScrollSize;

        // Past half-collapsed, the compact toolbar content replaces the full user block. At 50
        // percent or less, the full block is restored.
        if (currentScrollPercentage > 50) {
            rlToolbarContent.setVisibility(View.VISIBLE);
            lnlUser.setVisibility(View.GONE);
        } else {
            rlToolbarContent.setVisibility(View.GONE);
            lnlUser.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps pages and titles in two parallel lists that addFragment always grows together, so the
     * same index in getItem and getPageTitle refers to one tab. Every page must be added before
     * the adapter is set on the pager.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }
}
