/*
 * Downloads the skin list text on a background thread and hands it to SkinPlugActivity on the UI
 * thread. onPreExecute shows the loading view and doInBackground reads the first URL argument.
 * onPostExecute hides the view and, for a non-null result, saves the selected skin, parses the
 * list and refreshes the adapter.
 */
package com.dravinex.zqWeather.activity;

import android.os.AsyncTask;
import android.view.View;

import com.dravinex.zqUtil.misc.NetworkUtils;
import com.dravinex.zqWeather.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class SkinPlugLoadTask extends AsyncTask<String, Void, String>{
	final SkinPlugActivity activity;
	
	SkinPlugLoadTask(SkinPlugActivity mActivity){
		this.activity=mActivity;
	}

	@Override
	protected String doInBackground(String... params) {
		
		return loadText(params);
	}
	
	@Override
	protected void onPostExecute(String result){
		showResult(result);
	}
	@Override
	protected void onPreExecute(){
		activity.findViewById(R.id.skinLoadProgressView).setVisibility(View.VISIBLE);
	}
	
	protected String loadText(String... url){
		String result=null;
		try {
			URL requrl=new URL(url[0]);
			URLConnection connection=NetworkUtils.openConnection(requrl);
			// The connect timeout is 5 s and the read timeout is 20 s.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(20000);
			
			InputStream input=connection.getInputStream();
			ByteArrayOutputStream resultBuffer=new ByteArrayOutputStream();
			byte[] buffer=new byte[4096];
			int len=0;
			// Reads in 4096-byte chunks until read returns -1.
			while((len=input.read(buffer))!=-1){
				resultBuffer.write(buffer,0,len);
			}
			// toString decodes the bytes with the platform default charset.
			result=resultBuffer.toString();
			
		} catch (Exception e) {
			// Any failure, including a timeout, leaves the result null, and showResult then skips
			// the update.
			e.printStackTrace();
		}
		return result;
	}
	
	protected void showResult(String result){
		activity.findViewById(R.id.skinLoadProgressView).setVisibility(View.INVISIBLE);
		if(result!=null){
			activity.saveSelectedSkin(result);
			activity.parseSkinList(result);
			activity.adapter.notifyDataSetChanged();
		}
	}
	

}
