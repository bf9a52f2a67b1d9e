/*
 * Shows the user's token balance from GrowthSystem and a list of goods backed by ShopItemAdapter,
 * whose item clicks go to ShopItemClickListener. initViews reads the balance once, when the screen
 * is created, and fills pointsView with it. The back button and the hardware back key both close
 * the screen with a slide-out transition.
 */
package com.dravinex.zqWeather.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.EmptyDialog;
import com.dravinex.zqWeather.growUp.GrowthSystem;

public class ShopActivity extends BaseActivity implements View.OnClickListener {
	
	private ListView goodsList;
	int points = 0;
	Context appContext;
	TextView pointsView;
	ShopItemAdapter goodsAdapter;
	EmptyDialog shopDialog;
	GrowthSystem growUpManager;
	
	/**
	 * Created together with the activity, before onCreate runs.
	 */
	Handler handler = new ShopHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo_shop);
		appContext = this;
		initViews();
	}
   public void initViews() {
	   findViewById(R.id.backButton).setOnClickListener(this);
	   growUpManager=GrowthSystem.getInstance();
	   points=growUpManager.getToken();
		pointsView = (TextView)findViewById(R.id.totalPoints);
		pointsView.setText(String.valueOf(points));
		
		goodsAdapter = new ShopItemAdapter(this);
		
		goodsList = (ListView) findViewById(R.id.goodsList);
		goodsList.setAdapter(goodsAdapter);
		 // setOverScrollMode exists from API level 9.
		 if (Build.VERSION.SDK_INT >= 9) {
			 goodsList.setOverScrollMode(View.OVER_SCROLL_NEVER);
	      }
		goodsList.setOnItemClickListener(new ShopItemClickListener(this));

		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
				// Passes 4, the back key code, so the button closes the screen the same way the
				// hardware key does.
				onKeyDown(4,new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));  
	        break;
		}
	}
	
	@Override
	public boolean onKeyDown(int which, KeyEvent event) {

        boolean returnValue;
        int keyCode;
        //：判断是否按下后退键
        keyCode = which;
        switch (keyCode) {  
        case 4: 	
        	finish();
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
            returnValue = true;
            break;
        default:
            returnValue = super.onKeyDown(which, event);
        }

        return returnValue;
    }
}
