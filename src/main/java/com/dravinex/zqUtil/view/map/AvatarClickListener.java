/*
 * Starts the user profile screen when the growth system's session is logged in, and the binding
 * screen otherwise, both through the map's context.
 */
package com.dravinex.zqUtil.view.map;

import android.content.Intent;
import android.view.View;

import com.dravinex.zqWeather.activity.BindingActivity;
import com.dravinex.zqWeather.activity.UserProfileActivity;

class AvatarClickListener implements View.OnClickListener {

	final Map map;

	AvatarClickListener(Map map) {
		this.map = map;
	}

	@Override
	public void onClick(View v) {
		if(map.growth.getSession().loggedIn==true){
			Intent showUserProfile = new Intent(map.getContext(),UserProfileActivity.class);
			map.getContext().startActivity(showUserProfile);
		}else{
			Intent showBinding = new Intent(map.getContext(), BindingActivity.class);
			map.getContext().startActivity(showBinding);
		}
	}

}
