/*
 * Stand-in for PhotoView's view (the served PhotoView releases lack the onOutsidePhotoTap this
 * app overrides): an ImageView that shows the whole photo, centred; PhotoViewAttacher adds the
 * taps and the zoom.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
