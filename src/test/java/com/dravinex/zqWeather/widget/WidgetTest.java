/*
 * Tests the home-screen widgets under Robolectric by placing them through the shadow
 * AppWidgetManager as a launcher would, then reading the host's rendered views. Each test starts
 * from two saved cities with today's weather, the first one current, and an empty static widget
 * cache. The tests then drive the widgets by clicking their views or by sending broadcasts to the
 * app's own package. The helpers look up view ids by name at run time, so any view of any of the
 * four layouts can be read, and digit images are identified by the entry name of the drawable
 * resource that built them. place reads the provider's XML descriptor from the manifest to get
 * both the initial layout and the configure activity.
 */
package com.dravinex.zqWeather.widget;

import static com.dravinex.zqWeather.TestSettings.restart;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravinex.server.StubServer;
import com.dravinex.zqUtil.database.WeatherDb;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.WeatherData;
import com.dravinex.zqWeather.activity.SettingsWidgetActivity;
import com.dravinex.zqWeather.activity.SkinPlugActivity;
import com.dravinex.zqWeather.growUp.GrowthSystem;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The four widget sizes, placed and driven through the host as Android does. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private Context context;
    /**
     * Robolectric's shadow of the widget manager creates widget ids and renders each widget's
     * RemoteViews into real views that the helpers read.
     */
    private ShadowAppWidgetManager host;

    /** Two stored cities with weather, Shanghai (-7) current, then Beijing (23). */
    @Before
    public void twoCities() throws Exception {
        context = App.getAppContext();
        host = shadowOf(AppWidgetManager.getInstance(context));
        // the host numbers widgets from 1 again in each test, so no cached widget may outlive one
        WidgetBase.widgetInstances.clear();
        // Settings are rebuilt, the two cities are saved and the current one is set, and then the
        // settings are rebuilt again so the tests work from what was stored.
        AppSettings settings = restart();
        settings.cityList.add(city(104, "-7"));
        settings.cityList.add(city(101, "23"));
        settings.saveCityList();
        // 104 is Shanghai, whose -7 gives the minus sign and the digit 7 that the first test
        // expects.
        settings.setCityId(104);
        restart();
    }

    /** A city with today's weather, stored as an update stores it. */
    private WeatherData city(int id, String tempNow) throws Exception {
        // The fields of the instance are then overwritten, so the widgets show these values
        // whatever was stored for this id before.
        WeatherData w = WeatherData.getInstance(context, id);
        w.weathers = new WeatherData.WeatherXml();
        w.weathers.tempNow = tempNow;
        w.weathers.weatherNow = "sunny";
        w.weathers.tdtime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The public fields temp0 to temp6 and weather0 to weather6 are set by name; getField
        // throws if one is missing, which fails the setup.
        for (int day = 0; day < 7; day++) {
            WeatherData.WeatherXml.class.getField("temp" + day).set(w.weathers, "15℃~22℃");
            WeatherData.WeatherXml.class.getField("weather" + day).set(w.weathers, "sunny");
        }
        w.hasData = true;
        // The update time is now; the update test later sets it to 0 for the current city.
        w.updateDate = System.currentTimeMillis();
        WeatherDb.saveWeather(context, w);
        return w;
    }

    /** Places a widget as a launcher does: from the manifest's descriptor, then its configure activity. */
    @SuppressWarnings("unchecked")
    private int place(Class<? extends WidgetProvider> provider, Class<?>[] configure) throws Exception {
        // The receiver entry must carry the android.appwidget.provider meta-data that points at
        // the descriptor XML; otherwise metaData is null and the next line throws.
        ActivityInfo info = context.getPackageManager().getReceiverInfo(new ComponentName(context, provider),
                PackageManager.GET_META_DATA);
        XmlResourceParser xml = context.getResources().getXml(info.metaData.getInt("android.appwidget.provider"));
        // Advances to the root element, whose attributes are read next.
        while (xml.next() != XmlResourceParser.START_TAG) {
        }
        String ns = "http://schemas.android.com/apk/res/android";
        // configure must name a class in the app, or Class.forName throws; the class goes out
        // through the one-element array because the method already returns the widget id.
        configure[0] = Class.forName(xml.getAttributeValue(ns, "configure"));
        // initialLayout is the layout the host inflates, and the tests read views right after this
        // call, so the provider has drawn the widget by then.
        return host.createWidget(provider, xml.getAttributeResourceValue(ns, "initialLayout", 0));
    }

    private int place(Class<? extends WidgetProvider> provider) throws Exception {
        return place(provider, new Class<?>[1]);
    }

    private View view(int widgetId, String name) {
        View root = host.getViewFor(widgetId);
        // An unknown name gives id 0, findViewById then returns null, and the caller fails with a
        // NullPointerException.
        return root.findViewById(context.getResources().getIdentifier(name, "id", context.getPackageName()));
    }

    private String text(int widgetId, String name) {
        return ((TextView) view(widgetId, name)).getText().toString();
    }

    private String image(int widgetId, String name) {
        // Robolectric records the resource the drawable was created from; its entry name, such as
        // widget_t_black_7, shows which digit image is displayed.
        int res = shadowOf(((ImageView) view(widgetId, name)).getDrawable()).getCreatedFromResId();
        return context.getResources().getResourceEntryName(res);
    }

    private void broadcast(String action) {
        // setPackage keeps the broadcast inside the app; idling the main looper delivers it and
        // lets the widgets redraw before the caller reads them.
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachSizeShowsTheCurrentCityTemperature() throws Exception {
        // Shanghai at -7: the minus sign is visible, the tens digit is gone because 7 < 10, and
        // the units image is 7.
        int w2x1 = place(WidgetProvider2x1.class);
        assertEquals("上海", text(w2x1, "widget_city"));
        assertEquals(View.VISIBLE, view(w2x1, "widget_t_minus").getVisibility());
        assertEquals(View.GONE, view(w2x1, "widget_t_tens").getVisibility());
        assertEquals("widget_t_black_7", image(w2x1, "widget_t_unit"));
        // The other three sizes name their units digit current_temp_unit, so only that view and
        // the city are checked for them.
        for (Class<? extends WidgetProvider> provider : new Class[] { WidgetProvider4x1.class,
                WidgetProvider4x2.class, WidgetProvider5x2.class }) {
            int w = place(provider);
            assertEquals("上海", text(w, "widget_city"));
            assertEquals("widget_t_black_7", image(w, "current_temp_unit"));
        }
    }

    @Test
    public void tappingUpdateShowsProgressThenTheServersTemperature() throws Exception {
        // The update fetches from StubServer, so the server runs only in this test and is stopped
        // in finally, even when an assertion fails.
        StubServer.start();
        try {
            AppSettings.getInstance().getCurrentWeatherData().updateDate = 0;
            int w = place(WidgetProvider2x1.class);
            view(w, "widget_update_icon").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Right after the click the progress bar is visible; the loop below waits for it to
            // hide and for the units digit to become 1.
            assertEquals(View.VISIBLE, view(w, "widget_update_pb").getVisibility());
            // The update's thread applies the widget's views one by one: wait for the last of them too.
            for (int i = 0; i < 100 && (view(w, "widget_update_pb").getVisibility() == View.VISIBLE
                    || !"widget_t_black_1".equals(image(w, "widget_t_unit"))); i++) {
                // At most 100 sleeps of 100 ms, 10 s in all; if the views never settle the loop
                // just ends and the assertions below fail.
                Thread.sleep(100);
            }
            // Shanghai is 21 degrees at the stand-in server.
            assertEquals(View.GONE, view(w, "widget_t_minus").getVisibility());
            // 21 gives tens image 2 and units image 1, with no minus sign.
            assertEquals("widget_t_black_2", image(w, "widget_t_tens"));
            assertEquals("widget_t_black_1", image(w, "widget_t_unit"));
        } finally {
            StubServer.stop();
        }
    }

    @Test
    public void changeCityShowsTheNextCityAndWrapsRound() throws Exception {
        int w = place(WidgetProvider2x1.class);
        // Tapping the city name makes the next stored city current, from 104 to 101.
        view(w, "widget_city").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(101, AppSettings.getInstance().getCityId());
        // Beijing at 23: tens image 2, units image 3.
        assertEquals("北京", text(w, "widget_city"));
        assertEquals("widget_t_black_2", image(w, "widget_t_tens"));
        assertEquals("widget_t_black_3", image(w, "widget_t_unit"));

        // From Beijing, the last city in the list, CHANGE_CITY_2x1 wraps round to the first,
        // Shanghai.
        broadcast("CHANGE_CITY_2x1");
        assertEquals("上海", text(w, "widget_city"));
    }

    @Test
    public void changeStateTogglesThe4x2View() throws Exception {
        int w = place(WidgetProvider4x2.class);
        assertEquals(View.VISIBLE, view(w, "weather_current").getVisibility());
        // The 4x2 widget starts on the current weather, with the forecast INVISIBLE rather than
        // GONE.
        assertEquals(View.INVISIBLE, view(w, "weather_forecast").getVisibility());
        // widget_mark switches to the forecast, and the CHANGE_STATE broadcast below switches
        // back.
        view(w, "widget_mark").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, view(w, "weather_current").getVisibility());
        assertEquals(View.VISIBLE, view(w, "weather_forecast").getVisibility());
        // The setup's "15℃~22℃" is shown in the first forecast slot as "15°/22°".
        assertEquals("15°/22°", text(w, "forecast_range_0"));
        broadcast("CHANGE_STATE");
        assertEquals(View.VISIBLE, view(w, "weather_current").getVisibility());
    }

    @Test
    public void configureActivityReturnsOkWithItsWidgetId() throws Exception {
        // The one-element array receives the configure class that place reads from the provider
        // XML.
        Class<?>[] configure = new Class<?>[1];
        int w = place(WidgetProvider2x1.class, configure);
        // Once set up, the configure activity starts a settings screen for result; its own result
        // is read only after that screen answers.
        ShadowActivity config = shadowOf(configure(configure[0], w));
        Intent settings = config.getNextStartedActivityForResult().intent;
        assertEquals(SettingsWidgetActivity.class.getName(), settings.getComponent().getClassName());
        // An OK from settings makes the configure activity end with OK and the same widget id;
        // Android removes a widget whose configure activity does not return OK.
        config.receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, config.getResultCode());
        assertEquals(w, config.getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

        // The 5x2 widget's configure activity opens the skin picker instead, with enter_way set to
        // "add_widget".
        w = place(WidgetProvider5x2.class, configure);
        config = shadowOf(configure(configure[0], w));
        Intent skin = config.getNextStartedActivityForResult().intent;
        assertEquals(SkinPlugActivity.class.getName(), skin.getComponent().getClassName());
        assertEquals("add_widget", skin.getStringExtra("enter_way"));
        config.receiveResult(skin, Activity.RESULT_OK, null);
        assertEquals(w, config.getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    @Test
    public void settingsAndTheFlowerRedrawEveryWidget() throws Exception {
        int w = place(WidgetProvider5x2.class);
        // The arguments 1, true and false are used as they stand; the flower shows on the placed
        // widget at once, with no broadcast or looper idle.
        GrowthSystem.getInstance().setFlowerState(1, true, false);
        assertEquals(View.VISIBLE, view(w, "widget_flower").getVisibility());

        SettingsWidgetActivity settings = Robolectric.buildActivity(SettingsWidgetActivity.class).setup().get();
        // Idling lets the settings screen finish its start-up work before its checkbox is changed.
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) settings.findViewById(R.id.widgetEnabledCheckBox)).setChecked(false);
        // Unchecking hides the flower on every widget at once, and the stored widget_flower
        // becomes false.
        assertEquals(View.GONE, view(w, "widget_flower").getVisibility());

        // The third style is stored as 2, counting from 0.
        settings.findViewById(R.id.styleThreeLayout).performClick();
        View bar = settings.findViewById(R.id.widgetPreview);
        // A down and up at 60% of the preview bar's width store an alpha of 60.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.6f, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() * 0.6f, 5, 0));
        SharedPreferences prefs = context.getSharedPreferences("widgestyle", Context.MODE_PRIVATE);
        assertEquals(2, prefs.getInt("style", -1));
        assertEquals(60, prefs.getInt("alpha", -1));
        assertEquals(false, prefs.getBoolean("widget_flower", true));
        // An alpha of 60 out of 100 becomes 255 × 60 / 100 = 153 over the grey 48, 48, 48.
        assertEquals(Color.argb(153, 48, 48, 48), ((ColorDrawable) view(w, "widget_board").getBackground()).getColor());
    }

    @SuppressWarnings("unchecked")
    private Activity configure(Class<?> activity, int widgetId) {
        // A launcher opens the configure activity the same way: the configure action with the
        // widget id as an extra.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        return Robolectric.buildActivity((Class<Activity>) activity, intent).setup().get();
    }
}
