package com.prilelin.zhongbao.utility;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loads into an ImageView, using the view's context (so a destroyed activity is rejected by
 * Glide).
 */
public class GlideUtils {

    /**
     * Loads a URL, a file path or a resource id (anything Glide's load accepts).
     */
    public static void load(Object model, ImageView imageView) {
        Glide.with(imageView.getContext()).load(model).into(imageView);
    }

    /**
     * Loads the model, showing the placeholder while loading and when the load fails.
     */
    public static void load(Object model, ImageView imageView, int placeholder) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder);
        Glide.with(imageView.getContext()).load(model).apply(options).into(imageView);
    }

    /**
     * Loads the model with rounded corners of radius dp; centerCrop first fills the view by
     * cropping, so the corners round the visible image.
     */
    public static void loadradius(Object model, ImageView imageView, int radius, boolean centerCrop) {
        int px = DisplayUtility.dip2px(imageView.getContext(), radius);
        RequestOptions options = centerCrop
                ? new RequestOptions().transform(new CenterCrop(), new RoundedCorners(px))
                : new RequestOptions().transform(new RoundedCorners(px));
        Glide.with(imageView.getContext()).load(model).apply(options).into(imageView);
    }
}
