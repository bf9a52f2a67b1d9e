package com.dravinex.zqUtil.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.dravinex.zqWeather.R;

/**
 * Cursor adapter that tints selected rows and switches between expanded and compact layouts.
 */
public class SelectableCursorAdapter extends SimpleCursorAdapter {

    private int[] selectedIds = null;
    private boolean expanded = false;
    private ColorStateList normalColor;
    private ColorStateList selectedColor;

    /**
     * Standard constructor.
     *
     * @param context The context the adapter runs in
     * @param layout  resource identifier of the row layout
     * @param c       The database cursor
     * @param from    A list of column names representing the data to bind to the UI
     * @param to      The views that should display the columns in the "from" parameter
     */
    @SuppressWarnings("deprecation")
	public SelectableCursorAdapter(Context context, int layout, Cursor c, String[] from,
                                   int[] to){
        super(context, layout, c, from, to);
        normalColor = context.getResources().getColorStateList(R.color.menu_selector);
        selectedColor = context.getResources().getColorStateList(R.color.menu_selector_disabled);
    }

    public final void setSelectedIds(int[] ids) {
        selectedIds = ids;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded(){
        return expanded;
    }

    /**
     * Linear scan over selectedIds; a null or empty array always yields false.
     */
    public boolean isInSelection(int i){
        if(selectedIds != null && selectedIds.length > 0){
            for(int id : selectedIds){
                if(id == i){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public View getView(int pos, View inView, ViewGroup parent) {
        // The row layout must be a RelativeLayout holding menu_name_cluster and the name and id
        // views the cursor binds, or these casts fail.
        RelativeLayout content = (RelativeLayout) super.getView(pos, inView, parent);
        LinearLayout cluster = (LinearLayout)content.findViewById(R.id.menu_name_cluster);
        TextView text = (TextView)content.findViewById(R.id.city_item_tv_city_public);
        TextView idText = (TextView)content.findViewById(R.id.city_item_tv_name_capital_public);
        // The id text must parse as an integer, otherwise Integer.valueOf throws
        // NumberFormatException.
        text.setTextColor(selectedIds != null && isInSelection(Integer.valueOf(idText.getText().toString())) ?
                selectedColor : normalColor);
        // Both branches set every affected view, since recycled rows keep the state of their
        // previous binding.
        if(isExpanded()){
            cluster.setGravity(Gravity.LEFT);
            content.findViewById(R.id.menu_summary_cluster).setVisibility(View.VISIBLE);
            content.findViewById(R.id.menu_icon).setVisibility(View.VISIBLE);
        }else{
            cluster.setGravity(Gravity.CENTER_HORIZONTAL);
            content.findViewById(R.id.menu_summary_cluster).setVisibility(View.GONE);
            content.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        }
        return content;
    }
}
