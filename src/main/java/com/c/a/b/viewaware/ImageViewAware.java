/*
 * Adapts an ImageView to the ViewAware base so image loading code can size and display into it.
 * Width and height come from the base class first; when that gives zero or less and the view is
 * still reachable through viewRef, the view's private max width or max height field is read by
 * reflection instead. Display goes through setImageDrawable or setImageBitmap, and an
 * AnimationDrawable is started as soon as it is set.
 */
package com.c.a.b.viewaware;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.imageloader.library.core.assist.ImageSize;
import com.imageloader.library.utils.Logger;

import java.lang.reflect.Field;

/**
 * Wrapper for {@link android.widget.ImageView Android ImageView}.
 *
 */
public class ImageViewAware extends ViewAware {

    /**
     * Constructor.
     *
     * @param imageView {@link android.widget.ImageView} to work with
     */
    public ImageViewAware(ImageView imageView) {
        super(imageView);
    }

    /**
     * {@inheritDoc} <br />
     * Falls back to the <b>maxWidth</b> of the target {@link android.widget.ImageView ImageView}
     * when the base value is not positive.
     */
    @Override
    public int getWidth() {
        int width = super.getWidth();
        // A non-positive base value triggers the fallback; if viewRef no longer returns the view,
        // the base value is returned unchanged, even if it is zero or negative.
        if (width <= 0) {
            ImageView imageView = (ImageView) viewRef.get();
            if (imageView != null) {
                width = getFieldValue(imageView, "mMaxWidth");
            }
        }
        return width;
    }

    /**
     * {@inheritDoc} <br />
     * Falls back to the <b>maxHeight</b> of the target {@link android.widget.ImageView ImageView}
     * when the base value is not positive.
     */
    @Override
    public int getHeight() {
        int height = super.getHeight();
        if (height <= 0) {
            ImageView imageView = (ImageView) viewRef.get();
            if (imageView != null) {
                height = getFieldValue(imageView, "mMaxHeight");
            }
        }
        return height;
    }

    @Override
    public ImageSize getScaleType() {
        ImageView imageView = (ImageView) viewRef.get();
        if (imageView != null) {
            // The scale type is derived from the live view; the base result is used only once
            // viewRef no longer returns it.
            return ImageSize.fromImageView(imageView);
        }
        return super.getScaleType();
    }

    @Override
    public ImageView getWrappedView() {
        return (ImageView) super.getWrappedView();
    }

    @Override
    protected void displayDrawable(Drawable drawable, View view) {
        ImageView imageView = (ImageView) view;
        imageView.setImageDrawable(drawable);
        // animation here
        if(drawable instanceof AnimationDrawable){
            AnimationDrawable anim = (AnimationDrawable) drawable;
            // Started right after being set, so frame animations play without the caller having to
            // start them.
            anim.start();
        }
    }

    @Override
    protected void displayBitmap(Bitmap bitmap, View view) {
        ((ImageView) view).setImageBitmap(bitmap);
    }

    private static int getFieldValue(Object object, String fieldName) {
        int value = 0;
        try {
            // The field is looked up on ImageView itself, so it is found even when the wrapped
            // view is a subclass; a missing field or any other exception is logged and the method
            // returns 0.
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = (Integer) field.get(object);
            // Zero, negative values and Integer.MAX_VALUE are all rejected, so the result is 0
            // unless a real positive limit is stored.
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return value;
    }
}
