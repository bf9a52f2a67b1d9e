/*
 * An ImageView subclass that adds no behaviour of its own; both constructors pass straight to
 * ImageView.
 */
package com.dravinex.zqUtil.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Preview of the share image.
 */
public class MatrixImageView extends ImageView {

	public MatrixImageView(Context context) {
		super(context);
	}

	public MatrixImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
