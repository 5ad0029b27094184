/*
 * Finds tvTitle and tvContent in an OpenSourceViewHolder row and assigns them to its fields. It
 * also makes the mrlOpenUrl view call openUrl on click, through ButterKnife's debouncing listener,
 * which drops rapid repeat clicks.
 */
package com.eltedex.unsplashphoto.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eltedex.unsplashphoto.R;

public class OpenSourceViewHolder$$ViewBinder<T extends OpenSourceViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
        // mrlOpenUrl is bound only for its click and has no field, so unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.mrlOpenUrl, "method 'openUrl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.openUrl();
            }
        });
    }

    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.tvContent = null;
    }
}
