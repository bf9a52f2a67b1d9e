/*
 * Plays the picture-guess game under Robolectric against a local StubServer. The type helper taps
 * letter-grid cells to spell a text into the answer row, and slots reads that row back, so tests
 * act only through the UI. The first test reaches the game from the home screen's card, answers
 * wrongly and then rightly, and carries the result back home. The second starts at the last
 * shipped question and downloads the next batch, first with no network and then with one. The
 * third spends the free hint and then a paid one, checking tokens and revealed slots.
 */
package com.dravinex.zqWeather.activity;

import static com.dravinex.zqWeather.TestSettings.restart;
import static com.dravinex.zqWeather.TestSettings.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.dravinex.server.StubServer;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.UpdateManager;
import com.dravinex.zqWeather.WeatherData;
import com.dravinex.zqWeather.Festival.Festivalhandler;
import com.dravinex.zqWeather.growUp.GrowthSystem;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The picture-guess game: from the home screen's card, questions, hints, and the next batch from the (stand-in) guess server. */
@RunWith(RobolectricTestRunner.class)
public class GuessActivityTest {

    @Before
    public void newInstall() throws Exception {
        // Same environment as the festival test: paused frames, mounted storage and the wall clock
        // at real time.
        ShadowChoreographer.setPaused(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        StubServer.start();
        restart();
        // isDownloading is static and survives between tests, so it is cleared here; the download
        // test waits for it to turn false again.
        GuessActivity.isDownloading = false;
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    /** Taps the letter buttons of the given text into the answer slots. */
    private static void type(GuessActivity game, String text) {
        GridView grid = game.letterGrid;
        // Marks cells already tapped, so a repeated letter, for example "AA", takes two different
        // cells instead of the same one twice.
        boolean[] used = new boolean[game.letters.size()];
        for (char ch : text.toCharArray()) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i);
                // Letters and grid children are matched by position, so letters.get(i) must
                // describe child i.
                if (!used[i] && cell.getVisibility() == View.VISIBLE && game.letters.get(i).equals(String.valueOf(ch))) {
                    used[i] = true;
                    // One cell per character, then on to the next character; a character with no
                    // free matching cell is silently skipped.
                    grid.performItemClick(cell, i, i);
                    break;
                }
            }
        }
    }

    /**
     * Concatenates the text of the answer slots in order; empty slots add nothing, so a cleared
     * row reads as "".
     */
    private static String slots(GuessActivity game) {
        StringBuilder out = new StringBuilder();
        ViewGroup row = game.answerLayout;
        for (int i = 0; i < row.getChildCount(); i++) out.append(((TextView) row.getChildAt(i)).getText());
        return out.toString();
    }

    @Test
    public void fromTheHomeCardAWrongAnswerStaysAndARightOneMovesOnWithFiveTokens() throws Exception {
        AppSettings.getInstance().addCity(WeatherData.getInstance(App.getAppContext(), 101));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // The game card shares the festival layer, so the test first waits for the festival fetch.
        waitFor(() -> !Festivalhandler.loadAllFestivals(App.getAppContext()).isEmpty());
        // Settings: the game switched on, and the festival list seen; back home, the card shows.
        SettingsGuessActivity settings = Robolectric.buildActivity(SettingsGuessActivity.class).setup().get();
        ((CheckBox) settings.findViewById(R.id.page_settings_is_guess)).performClick();
        // (Switching it on checks again: the running festival comes first, behind the settings.)
        waitFor(() -> home.get().festivalLayout.getVisibility() == View.VISIBLE);
        // Opening the festival list from settings and building its activity marks the list as
        // seen.
        settings.findViewById(R.id.view_aboutguess).performClick();
        Robolectric.buildActivity(SettingsFestivalPlayActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        AppSettings.getInstance().setActivities("00000000");
        // A fresh resume makes the home screen check again, now with the game card to show.
        home.pause().resume();
        waitFor(() -> home.get().festivalLayout.getVisibility() == View.VISIBLE);
        MainActivity main = home.get();
        main.festivalLayout.findViewById(R.id.share_image).performClick();
        // The game is started for a result; the same intent is used later to hand its result back.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(GuessActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<GuessActivity> controller = Robolectric.buildActivity(GuessActivity.class, intent).setup();
        GuessActivity game = controller.get();
        // Idles briefly so the first question is loaded before its answer and title are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String answer = game.question.answer;
        String title = ((TextView) game.findViewById(R.id.guess_question_title)).getText().toString();
        assertEquals("1", ((TextView) game.findViewById(R.id.guess_index)).getText().toString());
        // Baseline for the five-token reward asserted after the right answer.
        int balance = GrowthSystem.getInstance().getToken();

        // A reversed answer, for example "ABC" to "CBA", has the same letters, so type can place
        // all of them.
        String wrong = new StringBuilder(answer).reverse().toString();
        type(game, wrong);
        assertEquals(wrong, slots(game));
        // An animation on the answer row is the wrong-answer blink; the index staying 0 and no
        // dialog showing confirm nothing advanced.
        assertNotNull(game.answerLayout.getAnimation()); // the row blinks
        assertEquals(0, game.questionIndex);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // Tapping the slots clears them, and the right letters go in.
        for (int i = 0; i < answer.length(); i++) game.answerLayout.getChildAt(i).performClick();
        assertEquals("", slots(game));
        type(game, answer);
        Dialog right = ShadowDialog.getLatestDialog();
        assertTrue(right.isShowing());
        // The success dialog repeats the answer that was typed.
        assertEquals(answer, ((TextView) right.findViewById(R.id.dz_hint)).getText().toString());
        // Closing the success dialog moves to the next question.
        right.findViewById(R.id.bt_join_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(1, game.questionIndex);
        assertEquals(5, game.tokenNum);
        assertEquals(balance + 5, GrowthSystem.getInstance().getToken());
        assertEquals("2", ((TextView) game.findViewById(R.id.guess_index)).getText().toString());
        // Answer and title together must change, showing a new question was loaded.
        assertNotEquals(answer + title, game.question.answer + ((TextView) game.findViewById(R.id.guess_question_title)).getText());

        // Leaving: the exit confirmation, then the result goes home, which floats "+5".
        game.findViewById(R.id.bt_back).performClick();
        // Leaving needs the exit confirmation before the activity finishes with its result.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_exit_sure).performClick();
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        // question_num carries the count answered in this visit, here one.
        assertEquals(1, shadowOf(game).getResultIntent().getIntExtra("question_num", -1));
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(game).getResultIntent());
        // Handing the result back hides the card; the newest child of the float layer shows the
        // tokens earned.
        assertEquals(View.GONE, main.festivalLayout.getVisibility());
        ViewGroup floats = (ViewGroup) main.findViewById(R.id.bottom_float_layer);
        assertEquals("+5", ((TextView) floats.getChildAt(floats.getChildCount() - 1)).getText().toString());
        waitFor(() -> !UpdateManager.getInstance().hasPendingUpdates());
    }

    @Test
    public void afterTheShippedSixtyTheNextBatchDownloadsFromTheGuessServerAndPlays() throws Exception {
        // 59 questions answered before; the app's start asks the server how many it has.
        GuessActivity.initSeedIfFirstEnter();
        // Index 59 is zero-based, so the screen shows question "60".
        GuessActivity.setQuestionIndex(59);
        AppSettings.getInstance().addCity(WeatherData.getInstance(App.getAppContext(), 101));
        Robolectric.buildActivity(MainActivity.class).setup();
        // The stored total defaults to 60 and changes to 70 only once the server's count has been
        // saved.
        waitFor(() -> App.getAppContext().getSharedPreferences("GuessPref", 0).getInt("guess_question_server_total", 60) == 70);

        GuessActivity game = Robolectric.setupActivity(GuessActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("60", ((TextView) game.findViewById(R.id.guess_index)).getText().toString());
        // Answering question 60 brings up the download prompt, which the next lines capture.
        type(game, game.question.answer);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_join_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Dialog prompt = ShadowDialog.getLatestDialog();
        // With no network it offers the system settings.
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the network can be restored after the offline attempt.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the download attempt offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        prompt.findViewById(R.id.bt_download).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Offline, the positive button of the alert opens the system settings rather than
        // downloading.
        assertEquals("android.settings.SETTINGS", shadowOf(game).getNextStartedActivity().getAction());
        shadowOf(cm).setActiveNetworkInfo(network);
        prompt.findViewById(R.id.bt_download).performClick();
        // The download runs off the main thread; polling isDownloading waits for it to finish.
        waitFor(() -> !GuessActivity.isDownloading);
        // After the download the total is 70 and the game moves on to question 61, the first of
        // the new batch.
        assertEquals(70, game.questionTotal);
        assertEquals("/70", ((TextView) game.findViewById(R.id.guess_count)).getText().toString());
        assertEquals("61", ((TextView) game.findViewById(R.id.guess_index)).getText().toString());
        assertEquals("How many dots are there?", ((TextView) game.findViewById(R.id.guess_question_title)).getText().toString());
        // The background must hold a bitmap from the download, not only a drawable.
        assertNotNull(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) game.findViewById(R.id.guess_background)).getDrawable()).getBitmap());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        type(game, game.question.answer);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_join_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Answering question 61 leaves the zero-based index at 61.
        assertEquals(61, game.questionIndex);
        waitFor(() -> !UpdateManager.getInstance().hasPendingUpdates());
    }

    @Test
    public void hintWithTooFewTokensOffersTheSharePopupAndWithFiftyTakesFifty() {
        GuessActivity.initSeedIfFirstEnter();
        // A visit on an earlier day grants today's free hint.
        App.getInstance().getSharedPreferences("GuessPref", 0).edit()
                .putString("guess_open_time", "2000-1-1").commit();
        GuessActivity activity = Robolectric.setupActivity(GuessActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The day's free hint is counted at open.
        assertEquals(1, activity.hintCount);
        int balance = GrowthSystem.getInstance().getToken();

        activity.findViewById(R.id.guess_error_report).performClick();
        // With the free hint spent and too few tokens, the request does not reveal anything, so
        // hintCount stays 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.feedback_send).performClick();
        assertEquals(1, activity.hintCount);
        // Sending from the follow-up dialog opens the ShareDialog instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.send).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        share.dismiss();

        // Exactly the price of one hint, so paying leaves 0.
        activity.tokenNum = 50;
        activity.findViewById(R.id.guess_error_report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.feedback_send).performClick();

        assertEquals(0, activity.tokenNum);
        // Both the game's own tokenNum and the GrowthSystem balance drop by 50.
        assertEquals(balance - 50, GrowthSystem.getInstance().getToken());
        assertEquals(2, activity.hintCount);
        assertEquals("0", ((TextView) activity.findViewById(R.id.coin_num)).getText().toString());
        int revealed = 0;
        for (AnswerSlotHolder slot : activity.answerSlots) {
            // A viewTag of -1 marks a slot still hidden; two hints leave two slots revealed.
            if (slot.viewTag != -1) revealed++;
        }
        assertEquals(2, revealed);
    }
}
