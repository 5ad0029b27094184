/*
 * Displays one introduction slide made of an image, a caption and a background color, each passed
 * as a resource id. newInstance stores the three ids in the arguments bundle, and handleArguments
 * copies them back into fields. initView then applies them to the bound views, so the arguments
 * must be read before initView runs.
 */
package com.eltedex.unsplashphoto.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.eltedex.unsplashphoto.R;
import com.eltedex.unsplashphoto.ui.BaseFragment;
import com.bumptech.glide.Glide;

public class IntroSlideFragment extends BaseFragment {

    private static final String KEY_IMAGE = "key_image";
    private static final String KEY_TEXT = "key_text";
    private static final String KEY_COLOR = "key_color";

    @Bind(R.id.main) LinearLayout main;
    @Bind(R.id.imgIntro) ImageView imgIntro;
    @Bind(R.id.tvIntro) TextView tvIntro;

    private int resImage;
    private int resString;
    private int resColor;

    public static IntroSlideFragment newInstance(int resImage,  int resString, int resColor) {

        IntroSlideFragment fragment = new IntroSlideFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_IMAGE, resImage);
        args.putInt(KEY_TEXT, resString);
        args.putInt(KEY_COLOR, resColor);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * A key missing from the bundle leaves its field at 0, and initView then passes that 0 on as a
     * resource id.
     */
    @Override
    protected void handleArguments(Bundle bundle) {
        if(bundle.containsKey(KEY_IMAGE))
            resImage = bundle.getInt(KEY_IMAGE);
        if (bundle.containsKey(KEY_TEXT))
            resString = bundle.getInt(KEY_TEXT);
        if (bundle.containsKey(KEY_COLOR))
            resColor = bundle.getInt(KEY_COLOR);
    }

    @Override
    protected void initView() {
        main.setBackgroundColor(ContextCompat.getColor(getContext(), resColor));
        // Glide loads the drawable resource asynchronously into the image view instead of decoding
        // it on this call.
        Glide.with(getContext()).load(resImage).into(imgIntro);

        tvIntro.setText(resString);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.intro;
    }
}
