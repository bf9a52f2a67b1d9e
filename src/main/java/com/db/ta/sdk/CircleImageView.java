/*
 * Draws its image clipped to a circle when the shape attribute is 1 and the current drawable is a
 * BitmapDrawable; otherwise it draws like its parent. The shape is read once from the TMAwView
 * styleable at construction. On each draw a filled circle is painted into a new transparent
 * ARGB_8888 bitmap and the source is drawn over it with SRC_IN, then the result is stretched to
 * the view's bounds. One Paint is shared by masking and drawing, so it is reset before the final
 * draw.
 */
package com.db.ta.sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.db.ta.sdk.imageloader.WebImageView;

public class CircleImageView extends WebImageView
{
  private Paint paint;
  private boolean enabled = true;
  private int shape;

  public CircleImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    readAttributes(paramContext, paramAttributeSet, paramInt);
  }

  public CircleImageView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, R.styleable.GifView_gif);
  }

  private void readAttributes(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    this.paint = new Paint();
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.TMAwView, paramInt, 0);
    // Defaults to 0, the ordinary rectangular draw, when the attribute is absent.
    this.shape = localTypedArray.getInt(R.styleable.TMAwView_shape, 0);
    localTypedArray.recycle();
  }

  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    Drawable localDrawable = getDrawable();
    // shape 1 draws the image clipped to a circle
    if ((localDrawable instanceof BitmapDrawable) && (this.shape == 1))
    {
      Bitmap localBitmap = toCircle(((BitmapDrawable)localDrawable).getBitmap(), 14);
      Rect localRect1 = new Rect(0, 0, localBitmap.getWidth(), localBitmap.getHeight());
      Rect localRect2 = new Rect(0, 0, getWidth(), getHeight());
      // Clears the SRC_IN transfer mode and antialias left by toCircle; without the reset the
      // final draw would be masked against the view's canvas.
      this.paint.reset();
      paramCanvas.drawBitmap(localBitmap, localRect1, localRect2, this.paint);
    }
    else
    {
      super.onDraw(paramCanvas);
    }
  }

  private Bitmap toCircle(Bitmap paramBitmap, int paramInt)
  {
    Bitmap localBitmap = Bitmap.createBitmap(paramBitmap.getWidth(), paramBitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas localCanvas = new Canvas(localBitmap);
    Rect localRect = new Rect(0, 0, paramBitmap.getWidth(), paramBitmap.getHeight());
    this.paint.setAntiAlias(true);
    localCanvas.drawARGB(0, 0, 0, 0);
    this.paint.setColor(-12434878);
    int i = paramBitmap.getWidth();
    // Centre and radius come from the width alone, so for a 200x100 bitmap the circle is centred
    // at (100,100) with radius 100 and only its top half falls inside the bitmap.
    localCanvas.drawCircle(i / 2, i / 2, i / 2, this.paint);
    // SRC_IN keeps source pixels only where the circle was painted, so everything outside it stays
    // transparent.
    this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    localCanvas.drawBitmap(paramBitmap, localRect, localRect, this.paint);
    return localBitmap;
  }
}
