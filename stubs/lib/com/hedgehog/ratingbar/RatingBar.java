// Stand-in for the hedgehog RatingBar (com.hedgehog.ratingbar, not served): a row of star ImageViews that shows and reports the stars.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    private Drawable starEmptyDrawable, starFillDrawable;
    private int starCount = 5;
    private float star;
    private boolean halfStar;
    private boolean mClickable = true;
    private float starImageWidth = LayoutParams.WRAP_CONTENT, starImageHeight = LayoutParams.WRAP_CONTENT, imagePadding;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        // XML attributes are not read here, so drawables, star count and sizes must be set in
        // code, unlike the library, which takes them from the layout.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        refresh();
    }

    public void setStarEmptyDrawable(Drawable d) { starEmptyDrawable = d; refresh(); }
    public void setStarFillDrawable(Drawable d) { starFillDrawable = d; refresh(); }
    public void setStarCount(int count) { starCount = count; refresh(); }
    public void halfStar(boolean half) { halfStar = half; refresh(); }
    public void setmClickable(boolean clickable) { mClickable = clickable; }
    public void setStarImageWidth(float width) { starImageWidth = width; refresh(); }
    public void setStarImageHeight(float height) { starImageHeight = height; refresh(); }
    public void setImagePadding(float padding) { imagePadding = padding; refresh(); }
    public void setOnRatingChangeListener(OnRatingChangeListener l) { onRatingChangeListener = l; }

    /** 显示的星数（不支持半星时取整），并通知监听 */
    public void setStar(float starCount) {
        star = Math.max(0, Math.min(this.starCount, halfStar ? Math.round(starCount * 2) / 2f : Math.round(starCount)));
        refresh();
        if (onRatingChangeListener != null) onRatingChangeListener.onRatingChange(star);
    }

    private void refresh() {
        removeAllViews();
        for (int i = 0; i < starCount; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams lp = new LayoutParams(Math.round(starImageWidth), Math.round(starImageHeight));
            if (i > 0) lp.leftMargin = Math.round(imagePadding);
            iv.setImageDrawable(i < Math.ceil(star) ? starFillDrawable : starEmptyDrawable);
            // A half star shows the fill drawable at lower alpha, instead of a separate half-star
            // drawable.
            if (i < star && star < i + 1 && starFillDrawable != null) iv.setImageAlpha(160);
            final int n = i + 1;
            iv.setOnClickListener(v -> {
                if (mClickable) setStar(n);
            });
            addView(iv, lp);
        }
    }
}
