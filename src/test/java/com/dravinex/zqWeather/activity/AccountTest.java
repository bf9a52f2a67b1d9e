/*
 * Drives the account screens end to end with StubServer answering their requests and GrowthSystem
 * holding the session. The screens are the login and register tabs of LoginActivity,
 * FindbackActivity, UserProfileActivity and BindingActivity. Before each test the choreographer is
 * paused, the server is started, GrowthSystem, AchievementManager and AppSettings are rebuilt, and
 * the stored qq and weibo user info is cleared. After each test, the system properties that pick
 * the qq, weibo or wechat user are removed. Outcomes are read from toasts, finishing state,
 * activity results and the fields of session().
 */
package com.dravinex.zqWeather.activity;

import static com.dravinex.zqWeather.TestSettings.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dravinex.server.StubServer;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.TestSettings;
import com.dravinex.zqWeather.WeatherData;
import com.dravinex.zqWeather.achievement.AchievementManager;
import com.dravinex.zqWeather.growUp.GrowthSystem;
import com.dravinex.zqWeather.growUp.QqPrefs;
import com.dravinex.zqWeather.growUp.UserApi;
import com.dravinex.zqWeather.growUp.UserProfile;
import com.dravinex.zqWeather.growUp.WeiboUserStore;
import com.dravinex.zqWeather.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's own account (register, login, password recovery), QQ/Weibo binding, the profile screen and log out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest {

    @Before
    public void restart() throws Exception {
        // With frames paused, animations advance only as looper time passes, so idling can't be
        // held up by them.
        ShadowChoreographer.setPaused(true);
        StubServer.start();
        TestSettings.reset(GrowthSystem.class, AchievementManager.class);
        TestSettings.restart();
        // The binding test writes qq and weibo user info, so it is cleared here so that every test
        // starts with no third-party user.
        QqPrefs.clearUserInfo(App.getAppContext());
        WeiboUserStore.clearUserInfo(App.getAppContext());
    }

    @After
    public void signOut() {
        // These properties choose the user that the qq, weibo and wechat sign-ins return. Left
        // set, the property would turn the cancel check in the binding test into a login.
        System.clearProperty("qq.user");
        System.clearProperty("weibo.user");
        System.clearProperty("wechat.user");
    }

    private static String toast() {
        // This needs a toast whose view is a TextView; with no toast shown, getLatestToast is null
        // and this throws NullPointerException.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The screen the activity started last, built from its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the next started activity, so a second call sees the one after it; an activity
        // of another class fails the assertion before anything is built.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the captured intent carries its extras over, and setup runs create, start
        // and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static UserProfile session() {
        return GrowthSystem.getInstance().getSession();
    }

    /** The side menu's profile entry, as a user reaches it from the home screen. */
    private static BindingActivity openBindingFromHome() throws Exception {
        // Saves city 104 so the home screen has a page before the profile prompt is tapped.
        AppSettings.getInstance().addCity(WeatherData.getInstance(App.getAppContext(), 104));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imgv_achievement_prompt).performClick();
        // The tap may start the screen later, so this waits until an activity is queued; peek
        // leaves it in place for next to consume.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, BindingActivity.class);
    }

    @Test
    public void registerThenLogInWithTheSameAccount() throws Exception {
        BindingActivity binding = openBindingFromHome();
        binding.findViewById(R.id.item_binding_zqweather).performClick();
        // The login screen is built from the intent that BindingActivity started for a result, so
        // its result can be handed back to that screen below.
        LoginActivity register = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(binding).peekNextStartedActivityForResult().intent).setup().get();
        register.findViewById(R.id.tab_register).performClick();
        type(register, R.id.reg_input_name, "lily@mail.example");
        type(register, R.id.reg_input_nick, "Lily");
        type(register, R.id.reg_input_password, "secret7");
        register.findViewById(R.id.reg_submit).performClick();
        waitFor(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertTrue(session().loggedIn);
        assertEquals("Lily", session().nickName);
        // receiveResult hands RESULT_OK back to BindingActivity, which then finishes.
        // getNextStartedActivityForResult also consumes the request that was only peeked above.
        shadowOf(binding).receiveResult(shadowOf(binding).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(binding.isFinishing());

        // a second sign-in with the same account: the last email is filled in
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("lily@mail.example", ((EditText) login.findViewById(R.id.login_input_name)).getText().toString());
        type(login, R.id.login_input_password, "secret7");
        login.findViewById(R.id.login_submit).performClick();
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(session().loggedIn);
        // loginPlatform 0 is the app's own account. The binding test gets 1, 2 and 3 from the qq,
        // weibo and wechat sign-ins, and log out sets -1.
        assertEquals(0, session().loginPlatform);
        assertEquals("lily@mail.example", session().account);
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_input_name, "demo@weather.example");
        type(login, R.id.login_input_password, "wrong-one");
        login.findViewById(R.id.login_submit).performClick();
        // The refusal shows only as a toast while the screen stays open, so the wait is for any
        // toast.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.toast_auth_error), toast());
        assertFalse(login.isFinishing());
        assertFalse(session().loggedIn);
        assertNull(session().account);
    }

    @Test
    public void findpwdAnswersByWhetherTheEmailIsKnown() throws Exception {
        FindbackActivity find = Robolectric.buildActivity(FindbackActivity.class).setup().get();
        type(find, R.id.findpass_input, "not-an-email");
        find.findViewById(R.id.findpass_to_submit).performClick();
        // The malformed address is refused on the click itself, so its toast is read without
        // waiting.
        assertEquals(find.getString(R.string.input_isvalid), toast());
        type(find, R.id.findpass_input, "demo@weather.example");
        find.findViewById(R.id.findpass_to_submit).performClick();
        // The condition calls toast(), which needs a toast to exist; the one from the malformed
        // address guarantees that, and the wait ends when the known-email answer replaces it.
        waitFor(() -> toast().equals(find.getString(R.string.text_info_text_2)));
        assertEquals(find.getString(R.string.text_info_text_2), toast());
        type(find, R.id.findpass_input, "nobody@mail.example");
        find.findViewById(R.id.findpass_to_submit).performClick();
        waitFor(() -> toast().equals(find.getString(R.string.text_info_text_3)));
        assertEquals(find.getString(R.string.text_info_text_3), toast());
    }

    /** Signs in with the given own account through the login screen. */
    private static void logIn(String email, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_input_name, email);
        type(login, R.id.login_input_password, password);
        login.findViewById(R.id.login_submit).performClick();
        // Returns when the screen finishes, or after waitFor's 300 polls without failing itself;
        // the caller's assertions then expose a login that never happened.
        waitFor(login::isFinishing);
    }

    @Test
    public void aProfileChangeReachesTheServerAndComesBack() throws Exception {
        // register returns right after the submit, so its screen is first waited on until it
        // finishes, and only then does the login start.
        waitFor(register("dora@mail.example", "Dora0", "secret7")::isFinishing);
        logIn("dora@mail.example", "secret7");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        assertEquals("dora@mail.example", ((TextView) profile.findViewById(R.id.user_profile_status_text)).getText().toString());
        profile.findViewById(R.id.waiting_gender_male).performClick();
        profile.findViewById(R.id.user_profile_nick_edit).performClick();
        // The '?' makes the nickname invalid, and the save click refuses it at once with
        // nick_invalid_tips, so no wait is needed before reading the toast.
        type(profile, R.id.user_profile_nick, "Lily?");
        profile.findViewById(R.id.settings_top_edit).performClick();
        assertEquals(profile.getString(R.string.nick_invalid_tips), toast());
        profile.findViewById(R.id.user_profile_nick_edit).performClick();
        type(profile, R.id.user_profile_nick, "Dora");
        profile.findViewById(R.id.settings_top_edit).performClick();
        // The wait ends when the session's nickname changes; the tap on waiting_gender_male shows
        // up as sex 0 once the save is done.
        waitFor(() -> "Dora".equals(session().nickName));
        assertEquals(profile.getString(R.string.save_success), toast());
        assertEquals(0, session().sex);

        // the server gives the change back
        session().nickName = null;
        // The local nickname and sex are overwritten first, so the values after fetchUserInfo must
        // have come from the server and not from the saved session.
        session().sex = 1;
        // fetchUserInfo returns 1 here and writes the fetched nickname and sex back into the
        // session.
        assertEquals(1, UserApi.fetchUserInfo());
        assertEquals("Dora", session().nickName);
        assertEquals(0, session().sex);
    }

    /** Fills and sends the register tab. */
    private static LoginActivity register(String email, String nick, String password) {
        // The screen is returned unfinished: the caller waits on isFinishing for a success, or on
        // a toast for a refusal.
        LoginActivity register = Robolectric.buildActivity(LoginActivity.class).setup().get();
        register.findViewById(R.id.tab_register).performClick();
        type(register, R.id.reg_input_name, email);
        type(register, R.id.reg_input_nick, nick);
        type(register, R.id.reg_input_password, password);
        register.findViewById(R.id.reg_submit).performClick();
        return register;
    }

    @Test
    public void aTakenEmailOrNicknameIsRefused() throws Exception {
        LoginActivity first = register("kate@mail.example", "Kate", "secret7");
        waitFor(first::isFinishing);
        LoginActivity again = register("kate@mail.example", "Kate2", "secret7");
        // The wait ends on any toast other than login_success. It relies on the first
        // registration's toast still being the latest, so the refusal isn't mistaken for it.
        waitFor(() -> !toast().equals(again.getString(R.string.login_success)));
        assertEquals(again.getString(R.string.login_failed), toast());
        assertFalse(again.isFinishing());

        // The demo account's own nickname, checked below, must stay as it was when it tries to
        // take the nickname already registered.
        logIn("demo@weather.example", "123456");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        profile.findViewById(R.id.user_profile_nick_edit).performClick();
        type(profile, R.id.user_profile_nick, "Kate");
        profile.findViewById(R.id.settings_top_edit).performClick();
        waitFor(() -> toast().equals(profile.getString(R.string.user_name_exists)));
        assertEquals(profile.getString(R.string.user_name_exists), toast());
        assertEquals("Demo", session().nickName);
    }

    @Test
    public void logOutClearsTheSession() throws Exception {
        logIn("demo@weather.example", "123456");
        // the server's profile and growth data came with the login
        assertEquals("Demo", session().nickName);
        assertEquals(0, session().sex);
        assertEquals(4, GrowthSystem.getInstance().getLevel());
        assertEquals(120, GrowthSystem.getInstance().getToken());
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        // The head-photo entry opens a dialog whose delete_head_choice_start button logs out,
        // after which the profile screen finishes.
        profile.findViewById(R.id.uesr_profile_txt_head_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_head_choice_start).performClick();
        waitFor(profile::isFinishing);
        assertFalse(session().loggedIn);
        assertEquals(-1, session().loginPlatform);
        assertNull(session().account);
        assertFalse(new UserProfile().loggedIn);
        // The growth token drops to 0 with the log out. The request check that follows matches
        // only the start of a logged request, so the parameters after usid don't affect it.
        assertEquals(0, GrowthSystem.getInstance().getToken());
        // the growth data went up first
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.startsWith("weather-accounts.example/userlevel.aspx?mark=0&usid=demo@weather.example")));
    }

    @Test
    public void qqWeiboAndWeChatSignInsBindTheirUser() throws Exception {
        BindingActivity binding = Robolectric.buildActivity(BindingActivity.class).setup().get();
        binding.findViewById(R.id.item_binding_qq).performClick();
        // With no qq.user property set, the sign-in ends as cancelled with string_login_cancel,
        // and the screen stays open.
        assertEquals(binding.getString(R.string.string_login_cancel), toast());

        // The value is an id and a nickname separated by a comma; the weibo and wechat properties
        // below use the same form.
        System.setProperty("qq.user", "QQ42,Momo");
        binding.findViewById(R.id.item_binding_qq).performClick();
        waitFor(binding::isFinishing);
        assertTrue(session().loggedIn);
        assertEquals(1, session().loginPlatform);
        assertEquals("Momo", session().nickName);
        assertEquals("Momo", QqPrefs.userNick);
        // A non-empty qq_head.jpg in the app's files directory shows the avatar was written there.
        assertTrue(new java.io.File(binding.getFilesDir(), "qq_head.jpg").length() > 0);

        System.setProperty("weibo.user", "WB7,Kiki");
        // A new BindingActivity is built for each platform because the previous one has finished.
        binding = Robolectric.buildActivity(BindingActivity.class).setup().get();
        binding.findViewById(R.id.item_binding_sina).performClick();
        waitFor(binding::isFinishing);
        assertEquals(2, session().loginPlatform);
        assertEquals("WB7", session().account);
        assertEquals("Kiki", WeiboUserStore.nickName);
        assertTrue(new java.io.File(binding.getFilesDir(), "sina_head.jpg").length() > 0);

        // WeChat answers in the app's WXEntryActivity
        System.setProperty("wechat.user", "wx_9,Nana");
        binding = Robolectric.buildActivity(BindingActivity.class).setup().get();
        binding.findViewById(R.id.item_binding_weixin).performClick();
        // The wechat sign-in answers by starting WXEntryActivity, and building that activity from
        // its intent delivers the answer, after which BindingActivity finishes.
        next(binding, WXEntryActivity.class);
        waitFor(binding::isFinishing);
        assertEquals(3, session().loginPlatform);
        assertEquals("wx_9", session().account);
        assertEquals("Nana", session().nickName);
        assertTrue(new java.io.File(binding.getFilesDir(), "wx_head.jpg").length() > 0);
    }
}
