/*
 * Hosts the login and registration forms as two tabs, and pre-fills the login form with the last
 * saved email and password. Submitting either form validates locally in a fixed order, then checks
 * connectivity. It then builds a GET URL that carries the password as an MD5 hex digest and runs
 * an AsyncTask behind a loading dialog. The dialog's cancel listener receives the running task.
 * The result is preset to RESULT_CANCELED, so a caller sees a cancel unless something sets another
 * result later.
 */
package com.dravinex.zqWeather.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqUtil.misc.NetworkUtils;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.LoadingDialog;
import com.dravinex.zqWeather.dialog.ToastUtil;
import com.dravinex.zqWeather.growUp.UserApi;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class LoginActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText nameInput;
	private EditText nickInput;
	private EditText loginNameInput;
	private EditText loginPasswordInput;
	EditText passwordInput;
	private TextView forgotPasswordLink;
	private ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_page);
		// Set before anything else so that leaving by back or finish reports cancellation by
		// default.
		setResult(Activity.RESULT_CANCELED);
		scrollView = (ScrollView) findViewById(R.id.login_scrollview);
		// setOverScrollMode exists only from API 9, hence the version guard.
		if (Build.VERSION.SDK_INT >= 9) {
			scrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		}
		nameInput = (EditText) findViewById(R.id.reg_input_name);
		nickInput = (EditText) findViewById(R.id.reg_input_nick);
		passwordInput = (EditText) findViewById(R.id.reg_input_password);
		loginNameInput = (EditText) findViewById(R.id.login_input_name);
		loginPasswordInput = (EditText) findViewById(R.id.login_input_password);
		forgotPasswordLink = (TextView) findViewById(R.id.login_forgot_password);
		forgotPasswordLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		forgotPasswordLink.setOnClickListener(this);
		findViewById(R.id.login_back).setOnClickListener(this);
		findViewById(R.id.tab_login).setOnClickListener(this);
		findViewById(R.id.tab_register).setOnClickListener(this);
		findViewById(R.id.reg_submit).setOnClickListener(this);
		findViewById(R.id.login_submit).setOnClickListener(this);
		((CheckBox) findViewById(R.id.reg_cb_show_password))
				.setOnCheckedChangeListener(new PasswordVisibilityListener(
						this));

		// The cursor is placed after the pre-filled email so typing continues at its end.
		String lastLoginEmail = AppSettings.getInstance().getLastLoginEmail();
		if (lastLoginEmail != null) {
			loginNameInput.setText(AppSettings.getInstance()
					.getLastLoginEmail());
			loginNameInput.setSelection(lastLoginEmail.length());
			loginPasswordInput.setText(AppSettings.getInstance()
					.getLastLoginPassword());
		}
		showLoginTab();
	}

	/**
	 * The register tab's indicator is made visible and the login tab's indicator invisible while
	 * the login form is shown; showRegisterTab does the reverse.
	 */
	private void showLoginTab() {
		findViewById(R.id.login_tab_indicator).setVisibility(View.INVISIBLE);
		findViewById(R.id.register_tab_indicator).setVisibility(View.VISIBLE);
		findViewById(R.id.reg_layout).setVisibility(View.GONE);
		findViewById(R.id.login_form_layout).setVisibility(View.VISIBLE);
	}

	private void showRegisterTab() {
		findViewById(R.id.login_tab_indicator).setVisibility(View.VISIBLE);
		findViewById(R.id.register_tab_indicator).setVisibility(View.INVISIBLE);
		findViewById(R.id.reg_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.login_form_layout).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back:
			// Routed through onKeyDown so the on-screen back control uses the same finish and
			// slide-right transition as the hardware key.
			onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_BACK));
			break;
		case R.id.tab_login:
			showLoginTab();
			break;
		case R.id.tab_register:
			showRegisterTab();
			break;
		case R.id.login_forgot_password:
			startActivity(new Intent(LoginActivity.this, FindbackActivity.class));
			break;
		case R.id.reg_submit:
			submitRegister();
			break;
		case R.id.login_submit:
			submitLogin();
			break;
		case R.id.login_title:
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	/**
	 * Order: read the fields, validate, check the network, URL-encode the nick, then build the
	 * URL, show the dialog, start the task and attach cancel handling. The name is not encoded; it
	 * has already matched the email pattern.
	 */
	private void submitRegister() {
		String name, nick, password;
		name = nameInput.getText().toString();
		nick = nickInput.getText().toString();
		password = passwordInput.getText().toString();
		if (validateRegisterInput(name, nick, password)) {
			String requestUrl, encodedNick;
			if (!NetworkUtils.isNetworkConnected()) {
				showToast(R.string.dialog_warning_no_network);
			} else {
				try {
					// Only the nick is percent-encoded; validateRegisterInput has already rejected
					// '?' and '&' in it.
					encodedNick = URLEncoder.encode(nick, "utf-8");
					requestUrl = UserApi.registerUrl + "name=" + name + "&nick="
							+ encodedNick + "&pwd=" + md5(password);
					LoadingDialog progressDialog = UserApi.showLoadingDialog(
							this, R.string.dialog_message_register);
					LoginTask registerTask = new LoginTask(this, name, nick,
							password, progressDialog);
					// execute returns the same task instance, which the cancel listener needs in
					// order to act on the running request.
					AsyncTask<String, Void, Integer> task = registerTask
							.execute(requestUrl);
					progressDialog
							.setOnCancelListener(new LoginTaskCancelListener(
									this, task));
				} catch (UnsupportedEncodingException e) {
					// The charset name is fixed, but the checked exception must still be caught;
					// it is reported with the registration-failure text.
					showToast(R.string.dialog_title_register_fail);
				}
			}
		}
	}

	private void submitLogin() {
		String name, password, loginUrl;
		name = loginNameInput.getText().toString();
		password = loginPasswordInput.getText().toString();
		if (validateLoginInput(name, password)) {
			if (!NetworkUtils.isNetworkConnected()) {
				showToast(R.string.dialog_warning_no_network);
			} else {
				// The login URL has the shape loginUrl + "name=<email>&pwd=<32 hex chars>".
				loginUrl = UserApi.loginUrl + "name=" + name + "&pwd="
						+ md5(password);
				LoadingDialog progressDialog = UserApi.showLoadingDialog(this,
						R.string.dialog_message_login);
				ProgressLoginTask loginTask = new ProgressLoginTask(this, name,
						password, progressDialog);
				AsyncTask<String, Void, Integer> task = loginTask
						.execute(loginUrl);
				progressDialog.setOnCancelListener(new LoginCancelListener(
						this, task));
			}
		}
	}

	/**
	 * The first failing check decides which toast appears, and only one toast is shown per submit.
	 * Example: "abc12" fails the length rule, and "abc 123" passes the length rule but fails the
	 * alphanumeric rule.
	 */
	private boolean validateRegisterInput(String name, String nick,
			String password) {
		if (name == null || name.equals("") || name.length() == 0) {
			showToast(R.string.dialog_warning_invalid_email);
		} else if (nick == null || nick.equals("") || nick.length() == 0) {
			showToast(R.string.dialog_warning_nick_empty);
		} else if (nick.contains("?") || nick.contains("&")) {
			showToast(R.string.dialog_warning_nick_invalid_query_characters);
		} else if (password == null || password.equals("")
				|| password.length() == 0) {
			showToast(R.string.dialog_warning_password_invalid);
		} else if (!isValidEmail(name)) {
			showToast(R.string.dialog_warning_invalid_email);
		} else if (password.length() < 6 || !isAlphanumeric(password)) {
			showToast(R.string.dialog_warning_password_invalid);
		} else {
			return true;
		}
		return false;
	}

	/**
	 * The login check needs six or more characters but, unlike registration, no alphanumeric-only
	 * rule.
	 */
	private boolean validateLoginInput(String name, String password) {
		if (name == null || name.equals("") || name.length() == 0) {
			showToast(R.string.dialog_warning_invalid_email);
		} else if (password == null || password.equals("")
				|| password.length() == 0) {
			showToast(R.string.dialog_warning_password_invalid);
		} else if (!isValidEmail(name)) {
			showToast(R.string.dialog_warning_invalid_email);
		} else if (password.length() < 6) {
			showToast(R.string.dialog_warning_password_invalid);
		} else {
			return true;
		}
		return false;
	}

	public static boolean isValidEmail(String email) {
		Pattern p = Pattern.compile(
				"^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,9}$",
				Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	/**
	 * matches() covers the whole string, and the '+' makes an empty string fail.
	 */
	private boolean isAlphanumeric(String pwd) {
		Pattern p = Pattern.compile("[a-zA-Z0-9]+");
		Matcher m = p.matcher(pwd);
		return m.matches();
	}

	/**
	 * Hashes the platform-default byte encoding of the text, with null treated as "". If MD5 is
	 * unavailable, it reports the exception and returns the argument as passed.
	 */
	private static String md5(String plainText) {
		String ret = plainText;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			if (null == plainText) {
				plainText = "";
			}
			md5.reset();
			md5.update(plainText.getBytes());
			byte[] digests = md5.digest();
			ret = toHex(digests);
		} catch (NoSuchAlgorithmException e) {
			LogUtil.reportException("LoginActivity",
					"We can not run without MD5 digester.", e);
		}
		return ret;
	}

	/**
	 * BigInteger with signum 1 reads the bytes as a non-negative number. toString(16) drops
	 * leading zeros, so zeros are prepended up to two hex digits per byte. Example: a 16-byte
	 * digest whose first byte is 0x0a gives 31 hex characters, so one '0' is added to reach 32.
	 */
	private static String toHex(byte[] digests) {
		BigInteger hash = new BigInteger(1, digests);
		String ret = hash.toString(16);
		StringBuilder stringBuilder = new StringBuilder();
		int padding = digests.length * 2 - ret.length();
		while (padding-- > 0) {
			stringBuilder.append('0');
		}
		stringBuilder.append(ret);
		return stringBuilder.toString();
	}

	void showToast(int resId) {
		ToastUtil.showResText(this, resId, Toast.LENGTH_SHORT).show();
	}

}
