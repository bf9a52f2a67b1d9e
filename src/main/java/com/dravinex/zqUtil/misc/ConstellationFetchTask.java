/*
 * Downloads a response body on an AsyncTask worker thread. On the main thread it hands any
 * non-null text to the owning ConstellationUtils for storage and then broadcasts an update action.
 */
package com.dravinex.zqUtil.misc;

import android.content.Intent;
import android.os.AsyncTask;

import com.dravinex.zqWeather.App;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class ConstellationFetchTask extends AsyncTask<String, Integer, String> {
	final ConstellationUtils owner;

	ConstellationFetchTask(ConstellationUtils owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected String doInBackground(String... params) {
		return downloadContent(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	/**
	 * Reads the whole stream into memory in 4 KB chunks and decodes it with the platform default
	 * charset. Any exception, including a malformed URL or a non-HTTP connection, yields null.
	 */
	protected String downloadContent(String... params) {
		String result = null;
		try {
			URL url = new URL(params[0]);
			URLConnection connection = NetworkUtils.openConnection(url);
			InputStream inputStream = connection.getInputStream();

			ByteArrayOutputStream response = new ByteArrayOutputStream();
			byte[] bytes = new byte[1024 * 4];
			int readCount = 0;
			while ((readCount = inputStream.read(bytes)) != -1) {
				response.write(bytes, 0, readCount);
			}
			result = response.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		if (result != null) {
			// The text is saved before the broadcast, so receivers that reload the stored JSON see
			// the new text. A null result saves and sends nothing.
			owner.saveConstellation(result);
			Intent localIntent = new Intent();
			localIntent.setAction("com.dravinex.zqWeather.updateConstellation");
			App.getAppContext().sendBroadcast(localIntent);
		}
	}
}
