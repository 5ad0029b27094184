/*
 * Renders one collection row: a cover image sized to the screen width, the title, and, when the
 * adapter's type is 1, the owner's name and avatar. Tapping the owner row pushes a UserFragment;
 * tapping elsewhere pushes a CollectionDetailFragment carrying the collection's id and its Gson
 * JSON. Both click handlers read the collection stored by setupData.
 */
package com.eltedex.unsplashphoto.adapter.viewholder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltedex.unsplashphoto.R;
import com.eltedex.unsplashphoto.model.Collection;
import com.eltedex.unsplashphoto.ui.fragment.CollectionDetailFragment;
import com.eltedex.unsplashphoto.ui.fragment.UserFragment;
import com.eltedex.unsplashphoto.util.FragmentUtil;
import com.eltedex.unsplashphoto.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

public class CollectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public static final int LAYOUT_RES_ID = R.layout.item_collection;
    @Bind(R.id.imgPhoto)
    ImageView imgPhoto;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.civAvatar)
    CircleImageView civAvatar;
    @Bind(R.id.rlUser)
    RelativeLayout rlUser;

    private Collection collection;

    public CollectionViewHolder(View view) {
        super(view);
        // The whole row is the click target for opening the detail screen. rlUser has its own
        // listener, so touches there go to clickUser instead.
        view.setOnClickListener(this);
        ButterKnife.bind(this, view);
    }

    public void setupData(final Collection collection, int type) {
        this.collection = collection;
        // Type 1 shows the owner's row
        if (type == 1) {
            // Visibility is set on every bind, so a recycled holder never keeps the visibility
            // from an earlier row.
            rlUser.setVisibility(View.VISIBLE);
            tvName.setText(collection.user.name);
            Glide.with(itemView.getContext()).load(collection.user.profileImage.medium).into(civAvatar);
        } else {
            rlUser.setVisibility(View.GONE);
        }
        int width = itemView.getResources().getDisplayMetrics().widthPixels;
        // The height uses the full display width, not the parent's width.
        itemView.getLayoutParams().height = collection.coverPhoto.getRatioHeight(width);
        tvTitle.setText(collection.title);
        // The placeholder needs coverPhoto.color to be a string that Color.parseColor accepts,
        // such as #RRGGBB; otherwise it throws before loading starts.
        Glide.with(itemView.getContext()).load(collection.coverPhoto.getPhotoSrc(width)).fitCenter().placeholder(new ColorDrawable(Color.parseColor(collection.coverPhoto.color)))
                .into(imgPhoto);
    }

    @OnClick(R.id.rlUser)
    void clickUser() {
        // The row's context must be a FragmentActivity, or this cast throws.
        FragmentUtil.pushFragment((FragmentActivity) itemView.getContext(), UserFragment.newInstance
                (collection.user.username), null);
    }

    @Override
    public void onClick(View v) {
        FragmentUtil.pushFragment((FragmentActivity) itemView.getContext(), CollectionDetailFragment
                .newInstance(collection.id, new Gson().toJson(collection)), null);
    }
}
