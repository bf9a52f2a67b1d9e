package com.dravinex.zqUtil.view.dslv;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * Implementation of FloatViewFactory that creates the
 * floating view from a ListView item.
 * 
 */
public class FloatViewManager implements FloatViewFactory {

	private Bitmap floatBitmap;

	private ListView listView;

	private ImageView floatImage;
	
	private int backgroundColor = Color.BLACK;

	/**
	 * Constructor
	 * 
	 * @param listView
	 *            listView whose items the floating view is created from
	 */
	public FloatViewManager(ListView listView) {
		this.listView = listView;
	}
	
	public void setBackgroundColor(int color) {
		this.backgroundColor = color;
	}

	/**
	 * This simple implementation creates a Bitmap copy of the list item
	 * currently shown at ListView <code>position</code>.
	 */
	@Override
	public View createFloatView(int position) {
		// position does not count headers. Adding the header count and subtracting the first
		// visible position gives the child index.
		int adjustedPosition = position + listView.getHeaderViewsCount();

		int firstVisiblePosition = listView.getFirstVisiblePosition();
		View itemView = listView.getChildAt(adjustedPosition - firstVisiblePosition);

		// Returns null when the item is not currently on screen.
		if (itemView == null) {
			return null;
		}

		// Cleared so the snapshot does not show the pressed highlight.
		itemView.setPressed(false);

		itemView.setDrawingCacheEnabled(true);

		// Create a copy of the drawing cache
		floatBitmap = Bitmap.createBitmap(itemView.getDrawingCache());

		// The cache is turned off only after the copy above exists.
		itemView.setDrawingCacheEnabled(false);
		
		// One ImageView is reused for every float view this manager creates.
		if(floatImage == null) {
			floatImage = new ImageView(listView.getContext());
		}
		
		floatImage.setBackgroundColor(backgroundColor);
		floatImage.setPadding(0, 0, 0, 0);
		floatImage.setImageBitmap(floatBitmap);
		floatImage.setLayoutParams(new ViewGroup.LayoutParams(itemView.getWidth(), itemView.getHeight()));
		

		return floatImage;
	}

	@Override
	public void onDragFloatView(View floatView, Point position, Point touch) {
		// do nothing
	}

	/**
	 * Pulls down the <code>floatView</code> and recycles the Bitmap.
	 */
	@Override
	public void onDestroyFloatView(View floatView) {
		((ImageView) floatView).setImageDrawable(null);

		// Must follow a createFloatView that returned a view, because floatBitmap is null
		// otherwise.
		floatBitmap.recycle();
		floatBitmap = null;
	}

}
