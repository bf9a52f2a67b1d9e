/*
 * Coordinates refreshes of weather and living data for the configured cities. A single eagerly
 * created instance starts two workers: UpdateHandler, which is bound to cityQueue, and
 * LivingUpdateThread, which consumes livingQueue. The head of each queue is the city in progress,
 * and workers report through onUpdateResult, which drops that head and broadcasts the outcome. At
 * the end of a weather round with no successes, onUpdateResult also raises an error notice. The
 * fetch methods build a request URL and parse the XML reply into WeatherData holder objects by
 * matching element names to public fields; checkWeatherAlerts and showWarningNotification turn
 * fetched data into achievements, warnings and notifications.
 */
package com.dravinex.zqWeather;

import android.content.Intent;
import android.os.Handler;
import android.text.format.DateUtils;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqUtil.misc.ConstellationUtils;
import com.dravinex.zqUtil.misc.NetworkUtils;
import com.dravinex.zqUtil.misc.TaskManager;
import com.dravinex.zqWeather.achievement.AchievementManager;
import com.dravinex.zqWeather.activity.MainActivity;
import com.dravinex.zqWeather.growUp.UserApi;
import com.dravinex.zqWeather.widget.WidgetBase;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class UpdateManager {
	/**
	 * Checked in onUpdateResult; automatic recording is started only while this is false.
	 */
	public boolean ready = false;
	/**
	 * Set when startUpdate queues a round and read through isUpdating.
	 */
	boolean updating = false;
	/**
	 * Created when the class initialises, so the constructor, and with it both worker threads,
	 * runs on the first use of UpdateManager.
	 */
	private static UpdateManager instance = new UpdateManager();
	/**
	 * Records whether any weather result in the current round succeeded; it is cleared once the
	 * round's queue empties.
	 */
	private boolean hasSuccess = false;
    /**
     * Alternates the round-failure notice: it is set after the error broadcast and toast, and the
     * next all-failed round clears it instead of notifying.
     */
    private boolean errorNotified = false;

    /**
     * Cities awaiting a weather update; the head is the city being processed, removed by
     * onUpdateResult with type 1. Every access should hold this list's own monitor.
     */
    LinkedList<Integer> cityQueue = new LinkedList<Integer>();
	private UpdateHandler updateThread = new UpdateHandler(this);
	/**
	 * Cities awaiting living data, consumed by livingThread; the head is removed by onUpdateResult
	 * with type 2.
	 */
	LinkedList<Integer> livingQueue;
	private LivingUpdateThread livingThread;

	private ArrayList<WeatherData> weatherList;

	private UpdateManager() {
		updateThread.start();
		// livingQueue must be assigned before livingThread starts, because the thread's loop locks
		// on it immediately.
		livingQueue = new LinkedList<Integer>();
		livingThread = new LivingUpdateThread(this);
		livingThread.start();
	}

	public static UpdateManager getInstance() {
		return instance;
	}

	/**
	 * Starts a weather round: it refreshes tasks and constellation data, then rebuilds cityQueue
	 * with the current city first and every other listed city once after it. Example: current city
	 * 5 with list 3, 5, 8 gives the queue 5, 3, 8.
	 */
	public void startUpdate() {
		TaskManager.getInstance().refresh();
		ConstellationUtils.getInstance().fetchConstellation();
		synchronized (cityQueue) {
			cityQueue.clear();
			int cityId = AppSettings.getInstance().getCityId();
			cityQueue.add(Integer.valueOf(cityId));

			for (WeatherData city : AppSettings.getInstance().cityList) {
				if (city.cityId != cityId) {
					cityQueue.add(Integer.valueOf(city.cityId));
				}
			}

			// The current city is always added, so this holds whenever it is reached; the branch
			// marks the round as running, announces it and wakes a thread waiting on cityQueue.
			if (cityQueue.size() > 0) {
				updating = true;
				sendUpdateStartBroadcast();
				// notify must be called while holding cityQueue's lock, which the enclosing
				// synchronized block provides.
				cityQueue.notify();
			}
		}
	}

	/**
	 * Linear scan under the queue lock; each Integer element is unboxed for the comparison, so
	 * equal ids match by value.
	 */
	public boolean isInQueue(int cityId) {
		synchronized (cityQueue) {
			for (int i = 0; i < cityQueue.size(); i++) {
				if (cityQueue.get(i) == cityId) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same scan as isInQueue, against the current city id, which is read again on every step.
	 */
	public boolean isCurrentCityQueued() {
		synchronized (cityQueue) {
			for (int i = 0; i < cityQueue.size(); i++) {
				if (cityQueue.get(i) == AppSettings.getInstance().getCityId()) {
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean hasPendingUpdates() {
		synchronized (cityQueue) {
		    return cityQueue.size() > 0;
		}
	}
	
	public boolean isUpdating() {
		return updating;
	}

	private void sendUpdateStartBroadcast() {
		WidgetBase.refreshAllWidgets();
		Intent intent = new Intent();
		intent.setAction("com.dravinex.zqWeather.updateStart");
		App.getAppContext().sendBroadcast(intent);
	}

	/**
	 * Handles a worker's report: type 1 is a weather result and type 2 a living result, and result
	 * 0 means success while other values mean failure. The head of the matching queue is removed
	 * only when its id equals cityId, so a report for a city no longer at the head leaves the
	 * queue unchanged. Every call ends with an updateResult broadcast carrying type, cityId and
	 * result.
	 */
	public void onUpdateResult(int type, int cityId, int result) {
		if (1 == type) {
			synchronized (cityQueue) {
				if (cityQueue.size() > 0 && cityId == cityQueue.get(0)) {
					cityQueue.remove(0);
				}
			}
			// Widgets are refreshed only when the current city's result arrives.
			if (cityId == AppSettings.getInstance().getCityId()) {
				WidgetBase.refreshAllWidgets();
			}
			if (result == 0) {
				hasSuccess = true;
			}
			// An empty queue ends the round. If no city succeeded, the first all-failed round
			// broadcasts an error and shows a toast, and the next one only clears errorNotified.
			// The round after that notifies again, and so on; hasSuccess then resets for the next
			// round.
			if (cityQueue.size() <= 0) {
				if (!hasSuccess) {
                    if (!errorNotified) {
                        Intent intent = new Intent();
                        intent.setAction("com.dravinex.zqWeather.updateServiceErr");
                        App.getAppContext().sendBroadcast(intent);
                        showToast(App.getAppContext().getString(R.string.network_error_weather));
                        errorNotified = true;
                    } else {
                        errorNotified = false;
                    }
                }
                hasSuccess = false;
			}
		} else if (2 == type) {
			synchronized (livingQueue) {
	            if (livingQueue.size() > 0 && cityId == livingQueue.get(0)) {
    	            livingQueue.remove(0);
                }
    		}
		}
		Intent intent = new Intent();
		intent.setAction("com.dravinex.zqWeather.updateResult");
		intent.putExtra("type", type);
		intent.putExtra("cityId", cityId);
		intent.putExtra("relult", result);
		App.getAppContext().sendBroadcast(intent);
		// Automatic recording starts on the successful result that empties the weather queue,
		// while ready is false and the flower upload time is not today.
		if (type == 1 && result == 0 && cityQueue.size() == 0 && !ready &&
				!DateUtils.isToday(AppSettings.getInstance().getFlowerUploadTime())) {
			UserApi.startAutoRecord(App.getAppContext());
		}
	}

	/**
	 * Removes only the first occurrence of cityId, so a city queued twice keeps its second entry.
	 */
	public void removeFromQueue(int cityId) {
		synchronized (cityQueue) {
			for (int i = 0; i < cityQueue.size(); i++) {
				if (cityQueue.get(i) == cityId) {
					cityQueue.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Returns 1 for flagged cities and 0 otherwise; the value is sent as the duplicate request
	 * parameter. Any id in the listed set yields 1.
	 */
	private int getDuplicateCode(int cityId) {
		final int duplicateCitys[] = {254, 1071, 1362, 1779, 2338, 2522, 2546};
		int duplicateCode = 0;
		for (int city : duplicateCitys) {
			if (cityId == city) duplicateCode = 1;
		}

		final String duplicateCities[] = {"朝阳", "河南", "通州", "东乡", "河口", "东兴", "九龙"};
		final String duplicateProvinces[] = {"辽宁", "青海", "江苏", "江西", "云南", "广西", "香港"};
		// For id 1, the stored city's relCity is matched against the name list and its prov
		// against the province list separately. Any listed name combined with any listed province
		// therefore gives 1, not only the pairs at the same position.
		if (cityId == 1) {
			WeatherData city = AppSettings.getInstance().getWeatherDataById(cityId);
			for (String duplicateCity : duplicateCities) {
				if (city.relCity.equals(duplicateCity)) {
					for (String duplicateProvince : duplicateProvinces) {
						if (city.prov.equals(duplicateProvince))
							duplicateCode = 1;
					}
				}
			}
		}
		return duplicateCode;
	}

	/**
	 * Downloads and parses weather for one city. Returns a WeatherXml filled from the reply, or
	 * null when weather1 stayed unset, which covers network and parse failures as well as replies
	 * lacking that field.
	 */
	WeatherData.WeatherXml fetchDravinexWeather(String city, String prov, int cityId) {
		LogUtil.info("UpdateHandler", "getDravinexWeather city:" + city + " prov:" + prov +
				" weather source:" + AppSettings.getInstance().getWeatherSource() + " cityid:" + cityId);
		// Ids above 10000 are treated as overseas and always use the second endpoint, whatever
		// weather source is set.
		boolean isOversea = (cityId > 10000);
		WeatherData.WeatherXml weatherXml = new WeatherData.WeatherXml();
		try {
			String url;
			if (isOversea) {
				url = "http://weather-b.example/AccuWeatherInfo.aspx";
			} else {
				// Source 1 selects the second endpoint; 0 and every other value fall back to the
				// first.
				switch (AppSettings.getInstance().getWeatherSource()) {
				case 0:
				default:
					url = "http://weather-a.example/SixWeather.aspx";
					break;
				case 1:
					url = "http://weather-b.example/AccuWeatherInfo.aspx";
					break;
				}
			}
			// A null city or province is sent as an empty parameter; every value is UTF-8
			// URL-encoded.
			String encCity = URLEncoder.encode(city == null ? "" : city, "utf-8");
			String encProv = URLEncoder.encode(prov == null ? "" : prov, "utf-8");
					
			String encChannel = URLEncoder.encode(App.getAppContext()
					.getString(R.string.channel_id), "utf-8");
			String encModel = URLEncoder.encode(App.getAppContext()
					.getString(R.string.channel_model_id), "utf-8");
			String encDevice = URLEncoder.encode(App.deviceId, "utf-8");
			URL sourceUrl = new URL(url + "?city=" + encCity + "&prov="
					+ encProv + "&channelid=" + encChannel
					+ "&modelid=" + encModel + "&deviceid=" + encDevice
					+ "&duplicate=" + getDuplicateCode(cityId));
			LogUtil.info("UpdateHandler", "getDravinexWeather url:" + sourceUrl.toString());
			URLConnection urlConn = NetworkUtils.openConnection(sourceUrl);
			urlConn.setConnectTimeout(30000); // 30 seconds
			urlConn.setReadTimeout(30000); // 30 seconds

			BufferedInputStream in;

			HttpURLConnection httpUrlConn = (HttpURLConnection) urlConn;
			httpUrlConn.connect();

			// Non-200 replies are still parsed, from the error stream; if that parsing throws, the
			// exception is caught below and weather1 normally stays null.
			if (httpUrlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				in = new BufferedInputStream(httpUrlConn.getInputStream());
				LogUtil.debug("getDravinexWeather", " responseCode = 200 ");
			} else {
				in = new BufferedInputStream(httpUrlConn.getErrorStream());
				LogUtil.debug("getDravinexWeather", " responseCode = Error ");
			}

			DocumentBuilder builder = DocumentBuilderFactory.newInstance()
			.newDocumentBuilder();
			Document doc = builder.parse(in);
			NodeList nodes = doc.getDocumentElement().getChildNodes();

			int datan = nodes.getLength();

			// Only root children whose names contain Table are read. Inside each, an element whose
			// name matches a public WeatherXml field gets its first child's text, and names
			// without a field are logged and skipped. Later tables overwrite fields set by earlier
			// ones.
			for (int k = 0; k < datan; k++) {

				Node node2 = nodes.item(k);
				String nodeName = node2.getNodeName();
				if (nodeName == null || !nodeName.contains("Table")) continue;

				LogUtil.debug("UpdateHandler", "table name: " + nodeName);

				for (Node node3 = node2.getFirstChild(); node3 != null; node3 = node3
				.getNextSibling()) {
					if (node3.getNodeType() == Node.ELEMENT_NODE) {
						nodeName = node3.getNodeName();
						LogUtil.debug("UpdateHandler", "node name: " + nodeName);

						Node value = node3.getFirstChild();
						if (nodeName == null || value == null)
							continue;

						try {
							Field field = weatherXml.getClass().getField(nodeName);
							if (value instanceof Text) {
								// For fields whose names contain weather, only the text before the
								// first weather_str_space separator is kept, so a value holding
								// one separator keeps its first half.
								if (nodeName.contains("weather")) {
									String valueStr = value.getNodeValue();
									if (valueStr != null) {
										if (valueStr.contains(App.getAppContext().getString(R.string.weather_str_space))) {
											String[] weatherStr = valueStr.split(App.getAppContext().getString(R.string.weather_str_space));
											field.set(weatherXml, weatherStr[0]);
										} else {
											field.set(weatherXml, valueStr);
										}
									}
								} else {
									field.set(weatherXml, value.getNodeValue());
								}
							} else
								LogUtil.info("UpdateHandler", "value not set: " + value);
						} catch (NoSuchFieldException e) {
							LogUtil.info("UpdateHandler", "ignore unknown node: " + nodeName);
						}
					}
				}
			}
		} catch (IOException e) {
			// Failures are tracked here and, when weather1 is still unset, tracked a second time
			// by the check below.
			LogUtil.error("UpdateHandler", "getDravinexWeather network error!", e);
			EventTracker.trackSourceEvent20(App.getAppContext());
		} catch (Exception e) {
			LogUtil.error("UpdateHandler", "getDravinexWeather parse error!", e);
			EventTracker.trackSourceEvent20(App.getAppContext());
		}

		LogUtil.info("UpdateHandler", "getDravinexWeather today:" + weatherXml.weather1);
		LogUtil.info("UpdateHandler", "getDravinexWeather today weatherNow:" + weatherXml.weatherNow);
		// A missing weather1 makes the whole result unusable, even when other fields were filled.
		if (weatherXml.weather1 == null) {
			EventTracker.trackSourceEvent20(App.getAppContext());
			weatherXml = null;
		} else {
			if (weatherXml.alarmtext != null) {
				weatherXml.alarmtext = weatherXml.alarmtext.replaceAll("\\|", "\n");
			}
			String inTime = weatherXml.intime;
			if (inTime != null) {
				// Takes the fixed ranges 0-4, 5-7, 8-10, 11-13, 14-16 and 17-19, so a value shaped
				// YYYY/MM/DD hh:mm:ss becomes YYYY-MM-DD-hh-mm-ss whatever the separators. The
				// value needs at least 19 characters, and this runs outside the try, so a shorter
				// value throws out of the method.
				weatherXml.intime = String.format("%s-%s-%s-%s-%s-%s",
						inTime.substring(0, 4), inTime.substring(5, 7),
						inTime.substring(8, 10), inTime.substring(11, 13),
						inTime.substring(14, 16), inTime.substring(17, 19));
			}
			if (weatherXml.tdtime != null) {
				String[] times = App.getAppContext().getResources().getStringArray(
						R.array.weather_tdtime_split_string);
				// The first two strings of the resource array become dashes, and the third is
				// removed.
				weatherXml.tdtime = weatherXml.tdtime.replace(times[0], "-")
				.replace(times[1], "-").replace(times[2], "");
			}
			if (weatherXml.todaySun != null) {
				weatherXml.todaySun = weatherXml.todaySun.replaceAll(" ", "");
			}
			if (weatherXml.tomorrowSun != null) {
				weatherXml.tomorrowSun = weatherXml.tomorrowSun.replaceAll(" ", "");
			}
			// drop a feel temperature that lacks the expected marker text
			if (weatherXml.feelTemp != null) {
				if (!weatherXml.feelTemp.contains(App.getAppContext().getString(R.string.feel_temp_str))) {
					weatherXml.feelTemp = null;
				}
			}
			// Counted only for results that pass the weather1 check.
			EventTracker.trackSourceEvent13(App.getAppContext());
		}
		return weatherXml;
	}

	/**
	 * Downloads living data for one city. Any IO or parse exception returns null. A well-formed
	 * reply with no matching elements still returns a non-null object with unset fields, which
	 * LivingUpdateThread stores as a success.
	 */
	final WeatherData.LivingXml fetchDravinexLiving(String city, String prov, int cityId) {
		LogUtil.info("UpdateHandler", "getDravinexLiving city:" + city + " prov:" + prov + " cityId:" + cityId);
		WeatherData.LivingXml dravinexXml = new WeatherData.LivingXml();
		try {
			String encCity = URLEncoder.encode(city == null ? "" : city, "utf-8");
			String encProv = URLEncoder.encode(prov == null ? "" : prov, "utf-8");
			int duplicate = getDuplicateCode(cityId);
			URL sourceUrl = new URL("http://weather-a.example/WeatherSuggest.aspx"
			                      		+ "?city=" + encCity
			                      		+ "&prov=" + encProv
			                      		+ "&duplicate=" + duplicate);
			LogUtil.info("UpdateHandler", "getDravinexLiving url:" + sourceUrl.toString());

			URLConnection urlConn = NetworkUtils.openConnection(sourceUrl);

			urlConn.setConnectTimeout(30000); // 30 seconds
			urlConn.setReadTimeout(30000); // 30 seconds

			BufferedInputStream in;

			HttpURLConnection httpUrlConn = (HttpURLConnection) urlConn;
			httpUrlConn.connect();
			if (httpUrlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				in = new BufferedInputStream(httpUrlConn.getInputStream());
				LogUtil.debug("getDravinexLiving", " responseCode = 200 ");
			} else {
				in = new BufferedInputStream(httpUrlConn.getErrorStream());
				LogUtil.debug("getDravinexLiving", " responseCode = Error ");
			}

			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc = builder.parse(in);

			NodeList nodes = doc.getDocumentElement().getChildNodes();
			int nodelength = doc.getDocumentElement().getChildNodes().getLength();

			Class<? extends WeatherData.LivingXml> clz = dravinexXml.getClass();

			int nodelen = nodes.getLength();
			// Each element directly under the root is matched by name to a public LivingXml field
			// and given its first child's text; elements without text or without a matching field
			// are logged and skipped.
			for (int k = 0; k < nodelen; ++k) {
				Node node = nodes.item(k);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					try {
						String nodeName = node.getNodeName();
						if (nodeName != null) {
							Field field = clz.getField(nodeName);
							Node value = node.getFirstChild();
							if (value != null && value instanceof Text)
								field.set(dravinexXml, value.getNodeValue());
							else {
								LogUtil.info("UpdateHandler", "value not set: " + value);
							}
						}
					} catch (NoSuchFieldException e) {
						LogUtil.info("UpdateHandler", "ignore unknown node: " + node.getNodeName());
					}
				}
			}
		} catch (IOException e) {
			LogUtil.error("UpdateHandler", "getDravinexLiving network error!", e);
			dravinexXml = null;
		} catch (Exception e) {
			LogUtil.error("UpdateHandler", "getDravinexLiving parse error!", e);
			dravinexXml = null;
		}
		return dravinexXml;
	}

	/**
	 * Runs once a city's weather is available. For the current city it feeds temperature streaks
	 * to achievements and refreshes the weather notification. For every city it records forecast
	 * values and rechecks achievements, then shows feel-temperature warnings at most once per day.
	 */
	void checkWeatherAlerts(WeatherData city) {
		AchievementManager achievementMgr = AchievementManager.getInstance();
		if (city.cityId == AppSettings.getInstance().getCityId()) {
			// 9999 is excluded from both streak checks; 35 and above counts for the first check,
			// and 0 and below for the second.
			if (city.getCurTemp() >= 35
					&& city.getCurTemp() != 9999) {
				achievementMgr.checkConsecutiveDaysA(city.getCurTemp());
			}
			if (city.getCurTemp() <= 0
					&& city.getCurTemp() != 9999) {
				achievementMgr.checkConsecutiveDaysB(0);
			}
			NM.refreshWeatherNotification(App
					.getAppContext());
		}
		if (city.isAutoLocate()) {
			achievementMgr.setLastTitle(city.relCity);
		}
		// Uses the maximum temperatures of forecast days 1 and 2, and day 1's weather type.
		achievementMgr
		.setBestValue(city.getWeather(1).getMaxTemperature());
		achievementMgr
		.setBestValue(city.getWeather(2).getMaxTemperature());
		achievementMgr.recordSession(city.getWeather(1)
				.getMaxTemperature());
		achievementMgr.setLastValue(city.getWeather(1).getType());
		achievementMgr.checkAchievement9();
		achievementMgr.checkAchievement10();
		achievementMgr.checkAchievement11();
		achievementMgr.checkAchievement12();
		achievementMgr.checkAchievement13();
		achievementMgr.checkAchievement14();

		// Re-read from settings on each call, so the warning loop covers the current city list.
		weatherList = AppSettings.getInstance().cityList;
		if (null != weatherList && weatherList.size() > 0) {
			// date is year-month-day without zero padding, with the month shifted up from
			// Calendar's zero-based value. Saving it before the loop limits the warnings to one
			// pass per calendar day.
			Calendar calendar = Calendar.getInstance();
			String date = calendar.get(Calendar.YEAR) + "-"
					+ (calendar.get(Calendar.MONTH) + 1) + "-"
					+ calendar.get(Calendar.DATE);
			if (AppSettings.getInstance().isWarnWeather()
					&& !AppSettings.getInstance().getUseDate().equals(date)) {
				AppSettings.getInstance().setUseDate(date);
				for (int i = 0; i < weatherList.size(); i++) {
					WeatherData weather = weatherList.get(i);
					if (null != weather.getFeelTemp()) {
						// Warnings apply only when the feel temperature's integer part is below
						// 26. With feel 20 and current 25, 20 + 5 <= 25 selects the hot text; with
						// feel 20 and current 14, 20 - 5 >= 14 selects the cold text. A gap under
						// 5 shows nothing.
						if (Float.valueOf(weather.getFeelTemp()).intValue() < 26) {
							if (Float.valueOf(weather.getFeelTemp()) + 5.0F <= weather
									.getCurTemp()) {
								String mContext = String
										.format(App.getAppContext()
												.getString(
														R.string.feeling_content_hot),
														weather.relCity,
														weather.getFeelTemp());
								// The city's list position i picks its repeat code, so the city
								// list must not be longer than repeatCodes.
								WeatherChargeWarn.showPushDialog(App
										.getAppContext(),
										WeatherChargeWarn.repeatCodes[i],
										App.getAppContext().getString(
												R.string.warn_msg_text),
										mContext);
							} else if (Float.valueOf(weather.getFeelTemp()) - 5.0F >= weather
									.getCurTemp()) {
								String mContext = String
										.format(App.getAppContext()
												.getString(
														R.string.feeling_content_cold),
														weather.relCity,
														weather.getFeelTemp());
								WeatherChargeWarn.showPushDialog(App
										.getAppContext(),
										WeatherChargeWarn.repeatCodes[i],
										App.getAppContext().getString(
												R.string.warn_msg_text),
										mContext);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Posts a warning notification for a city when reminders are enabled, the city has a nonzero
	 * warning date and that date differs from the one last shown. warningDateMs is updated first,
	 * so the same warning is not shown twice. Nothing is posted while the main activity is
	 * resumed, though the date is still recorded.
	 */
	public static void showWarningNotification(WeatherData city) {
		ArrayList<WeatherData> cityList = AppSettings.getInstance().cityList;
		if (null != cityList && cityList.size() > 0) {
			int index = -1;
			for (int i = 0; i < cityList.size(); i++) {
				WeatherData city1 = cityList.get(i);
				if (city1.cityId == city.cityId) {
					index = i;
					break;
				}
			}
			long warningDate = city.getWarningDate();
			if (AppSettings.getInstance().isRemindWeather()
					&& warningDate != 0
					&& city.warningDateMs != warningDate) {
				city.warningDateMs = warningDate;
				if (!MainActivity.isResumed) {
					NM notificationManager = new NM(
							App.getAppContext(), city.getWarningIcon(),
							city.getWarningContext(),
							System.currentTimeMillis());
					notificationManager.showWarningNotification(
							city.getWarningText(),
							city.getWarningContext(), true);
					// The city's position in cityList picks its notification id, so each listed
					// city has its own notification slot.
					notificationManager.postNotificationUpdate(NM.notificationIds[index], true);
				}
			}
		}
	}

	/**
	 * A toast must be shown from the main thread, while this is reached from worker callbacks such
	 * as onUpdateResult, so the message is posted to the main looper.
	 */
	void showToast(String msg) {
		Handler handler = new Handler(App.getAppContext().getMainLooper());
		handler.post(new ToastRunnable(this, msg));
	}

}
