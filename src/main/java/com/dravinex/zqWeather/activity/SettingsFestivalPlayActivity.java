/*
 * Lists every festival returned by Festivalhandler.loadAllFestivals in a ListView. Taps on items
 * go to FestivalPlayItemListener, which receives the same list the adapter shows. Both the back
 * button and the back key finish the screen with a slide-up animation.
 */
package com.dravinex.zqWeather.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.Festival.Festivalhandler;
import com.dravinex.zqWeather.Festival.FestivalModel;

import java.util.ArrayList;

public class SettingsFestivalPlayActivity extends BaseActivity {

    private ListView festivalList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_festival_play);

        findViewById(R.id.page_festival_have_back).setOnClickListener(
                new FestivalPlayBackListener(this));
        // Runs on each creation, before the list is loaded.
        Festivalhandler.saveTimeFlag();
        ArrayList<FestivalModel> all = Festivalhandler.loadAllFestivals(this);
        FestivalListAdapter adapter = new FestivalListAdapter(this, all);
        festivalList = (ListView) findViewById(R.id.page_festival_play_list);
        festivalList.setAdapter(adapter);
        // The ListView shows this view whenever the adapter is empty, so an empty list leaves the
        // progress bar on screen.
        festivalList.setEmptyView(this.findViewById(R.id.progress_bar));
        // Passing the same list instance keeps click positions aligned with the adapter's rows.
        festivalList.setOnItemClickListener(new FestivalPlayItemListener(this, all));
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, keyevent);
        }
    }

}
