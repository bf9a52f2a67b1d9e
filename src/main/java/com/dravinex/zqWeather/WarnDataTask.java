/*
 * AsyncTask that looks up weather warnings for every saved city and shows them as push dialogs.
 * The background step copies the AppSettings city list onto the WeatherChargeWarn owner and
 * requests one XML document per city. The UI-thread step either schedules a repeat push when no
 * result came back or, once per calendar day, shows one dialog for each city whose warning text
 * isn't "NULL".
 */
package com.dravinex.zqWeather;

import android.os.AsyncTask;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqUtil.misc.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class WarnDataTask extends AsyncTask<Integer, Integer, WarnInfo[]> {

    final WeatherChargeWarn warn;

    WarnDataTask(WeatherChargeWarn warn) {
        super();
        this.warn = warn;
    }

    @Override
    protected WarnInfo[] doInBackground(Integer... params) {
        WarnInfo[] warnInfo = fetchWarnings(params);
        return warnInfo;
    }

    @Override
    protected void onPostExecute(WarnInfo[] warnInfo) {
        showWarnings(warnInfo);
    }

    protected WarnInfo[] fetchWarnings(Integer... params) {
        warn.weatherList = AppSettings.getInstance().cityList;
        return requestWarnings(warn.weatherList);
    }

    protected void showWarnings(WarnInfo[] result) {
        if (result == null) {
            WeatherChargeWarn.scheduleRepeatPush(warn);
            return;
        }

        // Calendar.MONTH is zero-based, hence the +1; the parts are not zero-padded, and the key
        // is only compared for equality with the one stored on the last run.
        Calendar currentTime = Calendar.getInstance();
        String todayDate = currentTime.get(Calendar.YEAR) + "-" + (currentTime.get(Calendar.MONTH)+1) + "-" + currentTime.get(Calendar.DAY_OF_MONTH);
        String lastWarnDate = AppSettings.getInstance().getLastWarnInfo();
        if(lastWarnDate.equals(todayDate)){
            return;
        }
        // The day is recorded before any dialog is shown, so a day whose warnings are all "NULL"
        // still counts as handled, and no later run that day shows dialogs.
        AppSettings.getInstance().setLastWarnInfo(todayDate);

        for (int i = 0; i < result.length; i++) {
            if (result[i].warning.equals("NULL"))
                continue;

            // A real warning cancels the pending repeat-push alarm before its dialog appears.
            WeatherChargeWarn.cancelAlarm(warn, "com.WeatherChargeWarn.push_repeat");
            // The pipe is escaped because split takes a regex. The first segment is kept whole and
            // the city name is cut from each later one: "A|CityB|CityC" with city "City" gives
            // "ABC".
            String[] resTemp = result[i].warning.split("\\|");
            String resString = "";
            if (resTemp != null) {
                resString = resTemp[0];
                for (int j = 1; j < resTemp.length; j++) {
                    resTemp[j] = resTemp[j].replace(result[i].city, "");
                    resString += resTemp[j];
                }
            } else {
                resString = result[i].warning;
            }

            // The request code is chosen by the city's position in the list.
            WeatherChargeWarn.showPushDialog(warn, WeatherChargeWarn.requestCodes[i], warn.getString(R.string.m35_warn_push_title), resString);
        }
    }

    private WarnInfo[] requestWarnings(ArrayList<WeatherData> list) {
        WarnInfo[] res = null;

        // A null or empty city list returns null, which showWarnings treats the same as a failed
        // request.
        if (list != null && list.size() > 0) {
            res = new WarnInfo[list.size()];

            for (int i = 0; i < list.size(); i++) {
                WeatherData w = list.get(i);
                WarnInfo temp = new WarnInfo(warn);
                URL url = null;
                // Once res is null it stays null: a later res[i] assignment throws and is caught,
                // so one failing city empties the whole result. A null city or province makes
                // URLEncoder throw, which lands in the generic catch and nulls res.
                try {
                    String urlSource = "";
                    // Source 1 selects the alternate warning endpoint; any other value uses the
                    // default one.
                    if(AppSettings.getInstance().getWeatherSource() == 1){
                        urlSource = "http://alt.weather.example/WeatherWarnInfoAccu/WeatherWarnAccu.aspx?city=";
                    }else{
                        urlSource = "http://weather.example/android/WeatherWarnInfo/WeatherWarnInfo.aspx?city=";
                    }
                    urlSource += URLEncoder.encode(w.relCity, "utf-8") + "&prov=" + URLEncoder.encode(w.prov, "utf-8") + "&1";
                    LogUtil.debug("WeatherChargeWarn", "Url " + urlSource);
                    url = new URL(urlSource);
                } catch (MalformedURLException e) {
                    return null;
                } catch (UnsupportedEncodingException e) {
                    return null;
                } catch (Exception e) {
                    res = null;
                }

                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // Reject DTDs so that external entities are never resolved
                    try {
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException ignored) {
                        // Feature not supported by this parser
                    }
                    DocumentBuilder db = factory.newDocumentBuilder();

                    URLConnection connection = NetworkUtils.openConnection(url);
                    // The 30000 ms limit covers connecting only.
                    connection.setConnectTimeout(30000);
                    InputStream in = connection.getInputStream();
                    Document xmlDoc = db.parse(in);
                    NodeList xmlNodeList = xmlDoc.getElementsByTagName("WeatherWarn");

                    // Only the text of the first WeatherWarn element is used; a missing element,
                    // or one without a child node, nulls the whole result.
                    if (xmlNodeList != null && xmlNodeList.getLength() > 0) {
                        Node node = xmlNodeList.item(0);
                        if (node.getNodeName().equals("WeatherWarn")) {
                            LogUtil.debug("WeatherChargeWarn","temp.data = " + node.getFirstChild().getNodeValue()); 
                            temp.warning = node.getFirstChild().getNodeValue();

                            LogUtil.debug("WeatherChargeWarn","temp.data2 = " + temp.warning);
                            temp.city = w.relCity;
                            res[i] = temp;
                            LogUtil.debug("WeatherChargeWarn","getWarnData res[i].data = " + res[i].warning);
                        } else {
                            res = null;
                        }
                    } else {
                        res = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    res = null;
                } catch (Exception e) {
                    res = null;
                }

            }

            LogUtil.debug("WeatherChargeWarn", "res");
        }
        return res;
    }

}
