/*
 * Stand-in for PhotoView's attacher (the served PhotoView releases lack onOutsidePhotoTap, which
 * this app overrides). A single tap on the shown photo calls onPhotoTap with the point as a
 * fraction of the photo's width and height, a tap beside it onOutsidePhotoTap; a double tap zooms
 * in around the tapped point, and the next one back out.
 */
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {
    private static final float ZOOM = 2.5f;

    private final ImageView imageView;
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener onPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                toggleZoom(e.getX(), e.getY());
                return true;
            }
        });
        imageView.setOnTouchListener(this);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    /**
     * Called when the photo changed: shows the new one whole again.
     */
    public void update() {
        imageView.setScaleX(1);
        imageView.setScaleY(1);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private void tap(float x, float y) {
        if (onPhotoTapListener == null) {
            return;
        }
        RectF shown = getDisplayRect();
        if (shown != null && shown.contains(x, y)) {
            onPhotoTapListener.onPhotoTap(imageView, (x - shown.left) / shown.width(), (y - shown.top) / shown.height());
        } else {
            onPhotoTapListener.onOutsidePhotoTap();
        }
    }

    private void toggleZoom(float x, float y) {
        boolean zoomed = imageView.getScaleX() > 1;
        imageView.setPivotX(x);
        imageView.setPivotY(y);
        imageView.animate().scaleX(zoomed ? 1 : ZOOM).scaleY(zoomed ? 1 : ZOOM).setDuration(200).start();
    }

    /**
     * Where the photo is drawn inside the view, or null when it shows none.
     */
    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Matrix matrix = imageView.getImageMatrix();
        matrix.mapRect(rect);
        rect.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
        return rect;
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
