/*
 * Checks the warning tag and the festival and solar-term tags on the city page, and the dialogs
 * they open, using AqiDetailDialogTest's helpers. The tests run under TodayRunner, which
 * instruments FestivalDatabase so that its Calendar.getInstance() calls go to TodayInterceptor.
 * That interceptor returns the test's @Today date at 9:00, or the real time when there is none.
 * The date travels through a system property, which both the runner outside the sandbox and the
 * interceptor inside it can read.
 */
package com.dravinex.zqWeather.dialog;

import static com.dravinex.zqWeather.dialog.AqiDetailDialogTest.openHome;
import static com.dravinex.zqWeather.dialog.AqiDetailDialogTest.tap;
import static com.dravinex.zqWeather.dialog.AqiDetailDialogTest.text;
import static com.dravinex.zqWeather.dialog.AqiDetailDialogTest.weather;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravinex.zqUtil.database.FestivalDatabase;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.WeatherData;
import com.dravinex.zqWeather.activity.MainActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.util.Function;

/** The warning tag and the festival / solar-term tags of the city page and their dialogs. */
@RunWith(WarningFestivalDialogTest.TodayRunner.class)
public class WarningFestivalDialogTest {

    @Test
    public void warningTagShowsTheCitysAlarmText() throws Exception {
        WeatherData.WeatherXml xml = weather();
        xml.yujing = "2014/06/26 15:00 issued SEH&severe weather: a blue gale warning";
        xml.alarmtext = "Gale of force 6 to 7 tonight.\nKeep away from billboards.";
        MainActivity activity = openHome(xml);

        Dialog dialog = tap(activity, R.id.weatherWarningParent);
        assertEquals("SEH&severe weather: a blue gale warning", text(dialog, R.id.dialog_message_title));
        // Only the first line of the two-line alarm text is expected in the message.
        assertEquals("Gale of force 6 to 7 tonight.", text(dialog, R.id.dialog_message_text));
        // gale is the fifth type, blue the first colour
        assertEquals(R.drawable.dw51, icon(dialog, R.id.dialog_message_icon));
    }

    @Test
    @Today("2020-10-01")
    public void midAutumnOnNationalDayShowsBothFestivalTags() throws Exception {
        MainActivity activity = openHome(weather());
        // No solar term falls on this day, so the third tag stays hidden while the two festivals
        // fill the first and second.
        assertEquals(View.GONE, activity.findViewById(R.id.tab_content_action_first_three).getVisibility());

        assertEquals("中秋节", tag(activity, R.id.tab_content_action_first_one));
        Dialog dialog = tap(activity, R.id.tab_content_action_first_one);
        assertEquals("中秋节", text(dialog, R.id.prompt_title));
        assertEquals("The fifteenth of the eighth lunar month: the Mid-Autumn Festival, with the full moon and mooncakes.",
                text(dialog, R.id.conform));
        assertEquals(R.drawable.festival_zhongqiu, icon(dialog, R.id.icon));
        dialog.dismiss();

        assertEquals("国庆节", tag(activity, R.id.tab_content_action_first_two));
        dialog = tap(activity, R.id.tab_content_action_first_two);
        assertEquals("October 1: National Day.", text(dialog, R.id.conform));
    }

    @Test
    @Today("2024-04-04")
    public void qingmingShowsTheSolarTermTag() throws Exception {
        MainActivity activity = openHome(weather());
        // No festival falls on this day, so the first tag is hidden and the solar term appears in
        // the third.
        assertEquals(View.GONE, activity.findViewById(R.id.tab_content_action_first_one).getVisibility());

        assertEquals("清明", tag(activity, R.id.tab_content_action_first_three));
        Dialog dialog = tap(activity, R.id.tab_content_action_first_three);
        assertEquals("清明", text(dialog, R.id.prompt_title));
        assertEquals("Solar term: Pure Brightness.", text(dialog, R.id.conform));
        assertEquals(R.drawable.solarterms_qingming, icon(dialog, R.id.icon));
    }

    private static String tag(MainActivity activity, int id) {
        TextView tag = (TextView) activity.findViewById(id);
        assertEquals(View.VISIBLE, tag.getVisibility());
        return tag.getText().toString();
    }

    private static int icon(Dialog dialog, int id) {
        // The drawable's source resource id, compared with the expected R.drawable constant.
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The date a test runs on: what Calendar.getInstance() gives in FestivalDatabase. */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Today {
        /**
         * Year-month-day with hyphens, as now() splits it.
         */
        String value();
    }

    /** Robolectric with the clock of FestivalDatabase set to the test's {@link Today}, if any. */
    public static class TodayRunner extends RobolectricTestRunner {
        public TodayRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // FestivalDatabase is instrumented, so its calls to Calendar.getInstance() can be
            // intercepted; other classes keep the real clock.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .addInstrumentedClass(FestivalDatabase.class.getName()).build();
        }

        @Override
        protected Collection<Interceptor> findInterceptors() {
            List<Interceptor> list = new ArrayList<>(super.findInterceptors());
            // Appended to Robolectric's own interceptors, not in place of them.
            list.add(new TodayInterceptor());
            return list;
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            Today date = method.getAnnotation(Today.class);
            // a property, as the interceptor is made anew inside the sandbox
            System.getProperties().remove("test.today");
            if (date != null) {
                System.setProperty("test.today", date.value());
            }
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }

    /** Answers Calendar.getInstance() with the date of property test.today, if set. */
    public static class TodayInterceptor extends Interceptor {
        public TodayInterceptor() {
            super(new MethodRef(Calendar.class, "getInstance"));
        }

        public static Calendar now() {
            // The real clock, adjusted below only when a date is set.
            Calendar c = Calendar.getInstance();
            String today = System.getProperty("test.today");
            if (today != null) {
                String[] d = today.split("-");
                // The month is lowered by one because Calendar months start at 0; set leaves
                // seconds and milliseconds as they came from the real clock.
                c.set(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]), 9, 0);
            }
            return c;
        }

        @Override
        public Function<Object, Object> handle(MethodSignature signature) {
            // Every intercepted call is answered with now(), whatever its arguments.
            return (type, self, args) -> now();
        }

        @Override
        public MethodHandle getMethodHandle(String name, MethodType type) throws NoSuchMethodException, IllegalAccessException {
            // now() takes no arguments and returns Calendar, so the lookup only matches the
            // no-argument getInstance() type.
            return MethodHandles.lookup().findStatic(TodayInterceptor.class, "now", type);
        }
    }
}
