/*
 * Tracks one skin download for the row at owner.position by writing state into that SkinPlugItem's
 * downloadProgress. After each change it refreshes the list so SkinPlugAdapter redraws the status
 * text. The no-argument method sets 0 and shows a toast, the two-long method sets a percentage,
 * and the File and Throwable methods set -1 again. The File method also hands the file to an
 * ACTION_VIEW intent typed as an Android package.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dravinex.zqWeather.R;

import java.io.File;

class SkinPlugDownloadCallback extends net.tsz.afinal.d.a_2<File> {
	final SkinPlugInstallListener owner;
	
	SkinPlugDownloadCallback(SkinPlugInstallListener l){
		this.owner=l;
	}
	@Override
	public void a(long count, long current) {
		super.a(count, current);
		// Example: count 2000 and current 500 give 500*100/2000 = 25. The multiplication is done
		// in long, so large byte counts do not overflow before the division.
		owner.adapter.activity.skinItems.get(owner.position).downloadProgress=(int)(current*100/count);
		owner.adapter.activity.adapter.notifyDataSetChanged();
	}
	
	@Override
	public void a(File result) {
		super.a(result);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(Uri.fromFile(result),
				"application/vnd.android.package-archive");
		owner.adapter.activity.startActivity(intent);

		// Setting -1 returns the row to the idle state that lets SkinPlugInstallListener start
		// another download.
		owner.adapter.activity.skinItems.get(owner.position).downloadProgress=-1;
		owner.adapter.activity.adapter.notifyDataSetChanged();
	}
	
	@Override
	public void a(Throwable t, int errorNo, String strMsg) {
		super.a(t, errorNo, strMsg);
		owner.adapter.activity.skinItems.get(owner.position).downloadProgress=-1;
		Toast.makeText(owner.adapter.activity.getApplicationContext(), R.string.sc_net_timeout, Toast.LENGTH_LONG).show();
		owner.adapter.activity.adapter.notifyDataSetChanged();
	}
	
	@Override
	public void a() {
		super.a();
		Toast.makeText(owner.adapter.activity.getApplicationContext(), R.string.skin_start_download, Toast.LENGTH_LONG).show();
		owner.adapter.activity.skinItems.get(owner.position).downloadProgress=0;
		owner.adapter.activity.adapter.notifyDataSetChanged();
	}
}
