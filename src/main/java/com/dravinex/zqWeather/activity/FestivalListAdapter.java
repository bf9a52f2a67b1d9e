/*
 * Adapts a list of FestivalModel to rows showing the title and the end date as month/day, and
 * reuses row views through a FestivalViewHolder tag.
 */
package com.dravinex.zqWeather.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.Festival.FestivalModel;

import java.util.List;

/**
 * 节日玩法列表适配器
 */
public class FestivalListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The caller's list is stored by reference. Counts and items are always read from it live.
     */
    private List<FestivalModel> models;
    private Context context;

    public FestivalListAdapter(Context context, List<FestivalModel> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        models = data;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's position, not the festival.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FestivalViewHolder vh;
        // Inflates and caches the child views only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_setting_festival, parent, false);
            vh = new FestivalViewHolder();
            vh.title = (TextView)convertView.findViewById(R.id.list_item_setting_festival_title);
            vh.date = (TextView)convertView.findViewById(R.id.list_item_setting_festival_date);
            convertView.setTag(vh);
        } else {
            vh = (FestivalViewHolder)convertView.getTag();
        }
        vh.title.setText(models.get(position).getTitle());
        // getEndTime must split on "-" into at least three parts: "AAAA-MM-DD" gives date[1]="MM"
        // and date[2]="DD", shown as "MM/DD" through festival_date. Fewer parts throw
        // ArrayIndexOutOfBoundsException.
        String[] date = models.get(position).getEndTime().split("-");
        vh.date.setText(context.getString(R.string.festival_date, date[1] + "/" + date[2]));
        return convertView;
    }
}
