/*
 * Classifies the active network and opens URL connections. Before API level 14 it routes HTTP
 * through a proxy on port 80 when the mobile APN settings match certain WAP entries.
 * getNetworkType reads the preferred APN row and the network's extra info to pick a code, and
 * openConnection uses that code to choose a proxy. Helpers also report the connection kind and
 * whether any network is connected.
 */
package com.dravinex.zqUtil.misc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqWeather.App;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public class NetworkUtils
{
  public static Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");
  
  /**
   * Returns 1 for TYPE_MOBILE (0), 2 for TYPE_WIFI (1), and 0 when there is no active network or
   * the type is anything else.
   */
  public static int getNetworkKind(Context context)
  {
    NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    if (networkInfo != null)
    {
      if (networkInfo.getType() == 0)
        return 1;
      if (networkInfo.getType() == 1)
        return 2;
    }
    return 0;
  }
  
  @SuppressLint("DefaultLocale")
  public static int getNetworkType(Context context)
  {
    // 6 is the result for wifi, an unavailable network and any failure; 5 and 4 come only from the
    // mobile matches below.
    int networkType = 6;
    try
    {
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      if ((networkInfo != null) && (networkInfo.isAvailable()))
      {
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI)
        {
          LogUtil.i("NetworkUtils", "=====================>wifi\u7f51\u7edc");
          networkType = 6;
        }
        else if (nType == ConnectivityManager.TYPE_MOBILE)
        {
          Cursor c = context.getContentResolver().query(preferApnUri, null, null, null, null);
          if (c != null)
          {
            // If the cursor has no rows, reading the column throws and the catch returns 6.
            c.moveToFirst();
            String user = c.getString(c.getColumnIndex("user"));
            if (!TextUtils.isEmpty(user))
            {
              LogUtil.i("NetworkUtils", "" + c.getString(c.getColumnIndex("proxy")));
              // An APN user starting with ctwap wins and returns 5 before the extra-info check.
              if (user.startsWith("ctwap"))
              {
                
                LogUtil.i("NetworkUtils", "");
                networkType = 5;
                c.close();
                return networkType;
              }
            }
            c.close();
          }
          String str = networkInfo.getExtraInfo();
          LogUtil.i("", "netMode ================== " + str);
          if (str != null)
          {
            String netMode = str.toLowerCase();
            // Compares the lowercased extra info, so letter case in the reported name does not
            // matter.
            if ((netMode.equals("")) || (netMode.equals("")) || (netMode.equals("uniwap")))
            {
              LogUtil.i("", "");
              networkType = 4;
              return networkType;
            }
            networkType = 6;
          }
        }
      }
      else
      {
        LogUtil.i("NetworkUtils", "");
        networkType = 6;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      networkType = 6;
    }
    return networkType;
  }
  
  public static HttpURLConnection openConnection(URL url)
    throws IOException
  {
    URLConnection localURLConnection = null;
    // The network type is only checked before API level 14; newer versions always connect
    // directly.
    if (Build.VERSION.SDK_INT < 14)
    {
      int networkType = getNetworkType(App.getAppContext());
      LogUtil.e("NetworkUtils", "checkNetworkType:" + networkType);
      if (networkType == 4) {
        localURLConnection = url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("", 80)));
      } else if (networkType == 5) {
        localURLConnection = url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("", 80)));
      } else {
    	  localURLConnection = url.openConnection();
      }
    }
    else
    {
      localURLConnection = url.openConnection();
    }
    // The cast throws ClassCastException for URLs whose connection is not HTTP, such as file URLs.
    return (HttpURLConnection) localURLConnection;
  }
  
  /**
   * Scans every network, not just the active one, and returns true as soon as any reports
   * CONNECTED. Returns false when the service or the list is null.
   */
  public static boolean isNetworkConnected()
  {
    ConnectivityManager cm = 
            (ConnectivityManager)App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null){
            NetworkInfo[] ni = cm.getAllNetworkInfo();
            if (ni != null){
                for (int i = 0; i < ni.length; i++){
                    if (ni[i].getState() == NetworkInfo.State.CONNECTED){
                        return true;
                    }
                }

            }
        }
    return false;
  }
}
