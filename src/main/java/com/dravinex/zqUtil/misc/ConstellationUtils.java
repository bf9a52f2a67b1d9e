/*
 * Fetches one horoscope JSON array for the selected sign, stores the raw text in shared
 * preferences, and parses stored or given text into a RatingInfo. fetchConstellation starts a
 * ConstellationFetchTask whose result comes back through saveConstellation. loadConstellation
 * later reads that same preference key and runs parseConstellation. The single instance holds the
 * pending task, so a new fetch cancels the previous one.
 */
package com.dravinex.zqUtil.misc;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConstellationUtils
{
  public static final int[] emptyIntArray = new int[0];
  /** Today's horoscope of one sign (1 = Aries .. 12 = Pisces), a JSON array. */
  static final String HOROSCOPE_URL = "http://weather-a.example/Constellation.aspx?id=";
  private static ConstellationUtils instance;
  AsyncTask<?, ?, ?> pendingTask = null;
  
  private ConstellationUtils() {}
  
  /**
   * Lazily creates the instance on the first call; later calls return the same object.
   */
  public static ConstellationUtils getInstance()
  {
    if (instance == null) {
      instance = new ConstellationUtils();
    }
    return instance;
  }
  
  public void fetchConstellation()
  {
    // Maps the stored setting to an id by (9 + value) % 12 + 1. For example, 0 gives 10, 2 gives
    // 12 and 3 gives 1, so values 0..11 cover ids 1..12.
    String str = HOROSCOPE_URL + ((9 + AppSettings.getInstance().getPrefConstellationUnlogin()) % 12 + 1);
    if (this.pendingTask != null) {
      // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so an older unfinished
      // download never saves over the newer request.
      this.pendingTask.cancel(true);
    }
    this.pendingTask = new ConstellationFetchTask(this).execute(new String[] { str });
  }
  
  public RatingInfo loadConstellation()
  {
    SharedPreferences localSharedPreferences = App.getAppContext().getSharedPreferences("constellation_info", 32768);
    String xml = localSharedPreferences.getString("constellation", null);
    // Returns null when nothing has been saved yet.
    return xml == null ? null : parseConstellation(xml);
  }
  
  public RatingInfo parseConstellation(String json)
  {
    RatingInfo localRatingInfo = null;
    try
    {
      JSONArray array = new JSONArray(json);
      // The object is created before any field is read. A missing or mistyped field after this
      // point therefore returns a partly filled RatingInfo, while text that is not a JSON array
      // returns null.
      localRatingInfo = new RatingInfo();
      JSONObject localJSONObject = array.getJSONObject(0);
      // Only the first array element is used. "whole" is read as a string and then parsed, so a
      // non-numeric value stops parsing here.
      int i = Integer.parseInt(localJSONObject.getString("whole"));
      localRatingInfo.setWhole(i);
      LogUtil.e("ConstellationUtils", "whole = " + i);
      int j = localJSONObject.getInt("love");
      localRatingInfo.setLove(j);
      LogUtil.e("ConstellationUtils", "love = " + j);
      int k = localJSONObject.getInt("work");
      localRatingInfo.setWork(k);
      LogUtil.e("ConstellationUtils", "work = " + k);
      int m = localJSONObject.getInt("money");
      localRatingInfo.setMoney(m);
      LogUtil.e("ConstellationUtils", "money = " + m);
      int n = localJSONObject.getInt("health");
      localRatingInfo.setHealth(n);
      LogUtil.e("ConstellationUtils", "health = " + n);
      String str1 = localJSONObject.getString("luckyColor");
      localRatingInfo.setLuckyColor(str1);
      LogUtil.e("ConstellationUtils", "luckyColor = " + str1);
      int i1 = localJSONObject.getInt("luckyNumbers");
      localRatingInfo.setLuckyNumbers(i1);
      LogUtil.e("ConstellationUtils", "luckyNumbers = " + i1);
      String str2 = localJSONObject.getString("match");
      localRatingInfo.setMatch(str2);
      LogUtil.e("ConstellationUtils", "match = " + str2);
      String str3 = localJSONObject.getString("content");
      localRatingInfo.setContent(str3);
      LogUtil.e("ConstellationUtils", "content = " + str3);
      return localRatingInfo;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localRatingInfo;
  }
  
  public void saveConstellation(String json)
  {
    SharedPreferences localSharedPreferences = App.getAppContext().getSharedPreferences("constellation_info", 32768);
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    localEditor.putString("constellation", json);
    localEditor.commit();
  }
}
