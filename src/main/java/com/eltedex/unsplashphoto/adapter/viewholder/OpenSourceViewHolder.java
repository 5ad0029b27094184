/*
 * Shows an OpenSource entry's name and content, and opens its url in whatever app handles
 * ACTION_VIEW when the mrlOpenUrl view is tapped.
 */
package com.eltedex.unsplashphoto.adapter.viewholder;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltedex.unsplashphoto.R;
import com.eltedex.unsplashphoto.model.OpenSource;

public class OpenSourceViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_RES_ID = R.layout.item_opensource;

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvContent)
    TextView tvContent;

    private OpenSource openSource;

    public OpenSourceViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void setupData(OpenSource openSource) {
        // Stored so that openUrl can read the url of the entry currently bound to this recycled
        // holder.
        this.openSource = openSource;
        tvTitle.setText(openSource.name);
        tvContent.setText(openSource.content);
    }

    @OnClick(R.id.mrlOpenUrl)
    void openUrl() {
        // Any failure, such as no app to handle the link or a click before setupData, is caught
        // and only printed, so the tap does nothing visible.
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(openSource.url));
            itemView.getContext().startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
