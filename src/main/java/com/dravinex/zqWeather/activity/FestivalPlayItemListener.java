/*
 * Opens SettingsFestivalActivity for the tapped festival, passes the model and its list position
 * as extras, and slides the new screen in from the left.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.Festival.FestivalModel;

import java.util.ArrayList;

/**
 * 节日玩法列表项目点击监听
 */
class FestivalPlayItemListener implements AdapterView.OnItemClickListener {
    private final SettingsFestivalPlayActivity activity;
    /**
     * A raw list whose elements are cast to FestivalModel on each click. It must hold only
     * FestivalModel, in the same order as the list rows.
     */
    private final ArrayList models;

    FestivalPlayItemListener(SettingsFestivalPlayActivity activity, ArrayList models) {
        this.activity = activity;
        this.models = models;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FestivalModel model = (FestivalModel) models.get(position);
        Intent intent = new Intent(activity,SettingsFestivalActivity.class);
        // To be passed as an extra, FestivalModel must be Serializable or Parcelable. The "id"
        // extra is the row position.
        intent.putExtra("model", model);
        intent.putExtra("id", position);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }
}
