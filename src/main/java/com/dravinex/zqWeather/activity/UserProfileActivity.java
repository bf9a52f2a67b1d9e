/*
 * Displays and edits the signed-in user's profile (nickname, gender, birthday, constellation and
 * avatar), holding pending values in fields and comparing them with the session UserProfile taken
 * from GrowthSystem. initViews copies the session values into those fields. Click handlers, dialog
 * listeners and the text watcher then change the fields, and hasChanges decides whether the top
 * edit button is shown. saveNickname validates the nickname and starts SaveProfileTask;
 * buildUpdateParams renders only the changed fields as a query string, and saveProfile copies them
 * into the session and saves it. Avatar changes run through onActivityResult: request codes 0 and
 * 1 lead to a crop (request 2), whose bitmap handleCropResult encodes into headData.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqUtil.misc.ConstellationUtils;
import com.dravinex.zqUtil.misc.ImageDataHelper;
import com.dravinex.zqUtil.misc.NetworkUtils;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.EmptyDialog;
import com.dravinex.zqWeather.dialog.LoadingDialog;
import com.dravinex.zqWeather.dialog.OptionListDialog;
import com.dravinex.zqWeather.dialog.ToastUtil;
import com.dravinex.zqWeather.dialog.WheelDatePickerDialog;
import com.dravinex.zqWeather.growUp.GrowthSystem;
import com.dravinex.zqWeather.growUp.QqPrefs;
import com.dravinex.zqWeather.growUp.UserApi;
import com.dravinex.zqWeather.growUp.UserProfile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class UserProfileActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
   private TextView editButton;
   private EditText nicknameInput;
   private TextView nicknameText;
   private ImageView avatarView;
   /**
    * Session profile that serves as the baseline for every change check; saveProfile and
    * buildUpdateParams write into it.
    */
   UserProfile userInfo;
   private GrowthSystem userManager;
   /**
    * Pending nickname, updated on every edit by afterTextChanged; a null value is treated as
    * unchanged.
    */
   private String nickname;
   /**
    * Encoded cropped avatar. Null means no new avatar, and any non-null value counts as a change.
    */
   String headData;
   /**
    * setConstellation uses one index into both this array and the constellation_names string
    * array, so the two must list the signs in the same order, and an index outside 0..11 fails.
    */
   private final int[] constellationIcons = {
           R.drawable.level_constellation_capricorn, R.drawable.level_constellation_aquarius, R.drawable.level_constellation_pisces, R.drawable.level_constellation_aries, R.drawable.level_constellation_taurus, R.drawable.level_constellation_gemini,
           R.drawable.level_constellation_cancer, R.drawable.level_constellation_leo, R.drawable.level_constellation_virgo, R.drawable.level_constellation_libra, R.drawable.level_constellation_scorpio, R.drawable.level_constellation_sagittarius
   };
   /**
    * Records what started a save or a discard dialog: 0 for the top edit button and 1 for back,
    * whether the back button or the back key.
    */
   int pendingAction = 0;
   /**
    * 0 is male and 1 is female, as set by showMale and showFemale.
    */
   private int gender = 0;
   String birthday = "";
   private int constellation = 0;
   /**
    * Set when the inline nickname editor is opened or its text changes; the next click collapses
    * the editor.
    */
   boolean nicknameEdited = false;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.user_profile);
      // Only login platform 0 gets the nickname editor, the tappable photo and the text watcher;
      // other platforms hide the nickname edit button.
      if (GrowthSystem.getInstance().getSession().loginPlatform == 0) {
         this.findViewById(R.id.user_profile_nick_edit).setOnClickListener(this);
         this.findViewById(R.id.user_profile_photo_image).setOnClickListener(this);
         ((EditText)this.findViewById(R.id.user_profile_nick)).addTextChangedListener(this);
         this.findViewById(R.id.user_profile_photo_layout).setBackgroundResource(R.drawable.selector_setting_bg);
      } else {
         this.findViewById(R.id.user_profile_nick_edit).setVisibility(View.GONE);
      }

      this.findViewById(R.id.settings_top_edit).setOnClickListener(this);
      this.findViewById(R.id.uesr_profile_txt_head).setOnClickListener(this);
      this.findViewById(R.id.waiting_gender_male).setOnClickListener(this);
      this.findViewById(R.id.waiting_gender_female).setOnClickListener(this);
      this.findViewById(R.id.user_profile_birthday_edit).setOnClickListener(this);
      this.findViewById(R.id.user_profile_birthday_layout).setOnClickListener(this);
      this.findViewById(R.id.uesr_profile_txt_head_photo).setOnClickListener(this);
      this.findViewById(R.id.user_profile_constellation_layout).setOnClickListener(this);
      this.findViewById(R.id.settings_top_back).setOnClickListener(this);
      // Runs after the listeners are attached because it reads views and the session; it also sets
      // the initial gender and constellation display.
      this.initViews();
      // Without a login, BindingActivity opens on top, but this screen is still built from the
      // current session.
      if (!GrowthSystem.getInstance().getSession().loggedIn) {
         this.startActivity(new Intent(this, BindingActivity.class));
      }

   }

   @Override
   public void onClick(View view) {
      // Any click first closes an open nickname editor, showing the pending nickname in the label,
      // and makes the edit pencil clickable again.
      if (this.nicknameEdited) {
         this.restoreNickname();
         this.setEditEnabled(true);
      }

      switch(view.getId()) {
      case R.id.user_profile_nick_edit:
         this.enableEdit();
         break;
      case R.id.waiting_gender_male:
         this.showMale();
         break;
      case R.id.waiting_gender_female:
         this.showFemale();
         break;
      case R.id.user_profile_birthday_layout:
      case R.id.user_profile_birthday_edit:
         this.showBirthdayDialog();
         break;
      case R.id.user_profile_constellation_layout:
         this.showConstellationDialog();
         break;
      case R.id.user_profile_photo_image:
         this.onAvatarClick();
         break;
      case R.id.uesr_profile_txt_head_photo:
         this.showAvatarDialog();
         break;
      case R.id.settings_top_edit:
         // Save runs only when something differs from the session; otherwise the button does
         // nothing.
         if (this.hasChanges()) {
            this.pendingAction = 0;
            this.saveNickname();
         }
         break;
      case R.id.settings_top_back:
         if (this.hasChanges()) {
            this.pendingAction = 1;
            this.showDiscardDialog();
         } else {
            this.finish();
            this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
         }

         // In both branches a synthetic back key-down is also sent to onKeyDown after the dialog
         // or finish.
         this.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK));
      }

      // Every click ends by recomputing whether the top edit button is shown.
      if (this.hasChanges()) {
         this.setEditVisibility(View.VISIBLE);
      } else {
         this.setEditVisibility(View.GONE);
      }

   }

   void initViews() {
      this.editButton = (TextView)this.findViewById(R.id.settings_top_edit);
      // Hidden at first; later it is only switched between VISIBLE and GONE.
      this.editButton.setVisibility(View.INVISIBLE);
      this.nicknameInput = (EditText)this.findViewById(R.id.user_profile_nick);
      this.nicknameText = (TextView)this.findViewById(R.id.user_profile_nick_text);
      this.avatarView = (ImageView)this.findViewById(R.id.user_profile_photo_image);
      this.userManager = GrowthSystem.getInstance();
      this.userInfo = this.userManager.getSession();
      this.birthday = this.userInfo.birthday;
      this.setBirthdayText(this.birthday);
      this.gender = this.userInfo.sex;
      this.setLocationText(this.userManager.getLevelName());
      this.nickname = this.userInfo.nickName;
      this.setNickText(this.nickname);
      // Keeps the stored constellation preference in step with the session value.
      if (AppSettings.getInstance().getPrefConstellationUnlogin() != this.userInfo.constellation) {
         AppSettings.getInstance().setPrefConstellationUnlogin(this.userInfo.constellation);
      }

      // At this point every pending field equals the session value and headData is null, so the
      // hasChanges call inside setConstellation hides the edit button.
      this.setConstellation(this.userInfo.constellation);
      // Any gender value other than 0 is shown as female.
      if (this.gender == 0) {
         this.showMale();
      } else {
         this.showFemale();
      }

      loadAvatar(this.avatarView);
      // Platform 0 shows the account without an icon; platforms 1 and 2 show an icon and a fixed
      // label; any other value leaves the label as laid out.
      if (this.userInfo.loginPlatform == 0) {
         this.setStatusLabel(0, this.userInfo.account);
      } else if (this.userInfo.loginPlatform == 1) {
         this.setStatusLabel(R.drawable.status_icon_qq, this.getString(R.string.login_by_qq));
      } else if (this.userInfo.loginPlatform == 2) {
         this.setStatusLabel(R.drawable.status_icon_sina, this.getString(R.string.login_by_weibo));
      }

   }

   void setEditVisibility(int flag) {
      this.editButton.setVisibility(flag);
   }

   private void setStatusLabel(int drawableRes, String text) {
      TextView statusText = (TextView)this.findViewById(R.id.user_profile_status_text);
      // A drawableRes of 0 means no icon, and the view's existing compound drawables are kept.
      if (drawableRes != 0) {
         statusText.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(drawableRes), null, null, null);
      }

      statusText.setText(text);
   }

   private void showMale() {
      ((ImageView)this.findViewById(R.id.waiting_gender_male)).setImageResource(R.drawable.profile_man_check);
      ((ImageView)this.findViewById(R.id.waiting_gender_female)).setImageResource(R.drawable.profile_woman_normal);
      this.gender = 0;
   }

   private void showFemale() {
      ((ImageView)this.findViewById(R.id.waiting_gender_male)).setImageResource(R.drawable.profile_man_normal);
      ((ImageView)this.findViewById(R.id.waiting_gender_female)).setImageResource(R.drawable.profile_woman_check);
      this.gender = 1;
   }

   private void showAvatarDialog() {
      EmptyDialog chooseDialog = new EmptyDialog(this, R.style.CustomDialog);
      chooseDialog.inflateContent(R.layout.delete_head);
      chooseDialog.show();
      chooseDialog.findViewById(R.id.delete_head_choice_start).setOnClickListener(new UserProfileConfirmListener(this, chooseDialog));
      chooseDialog.findViewById(R.id.delete_head_choice).setOnClickListener(new UserProfileCancelListener(this, chooseDialog));
   }

   final void uploadAvatar() {
      // The cancel listener is attached after the task starts, so cancelling the dialog hands that
      // running task to TaskCancelListener.
      LoadingDialog progressDialog = UserApi.showLoadingDialog(this, R.string.delete_head_loading);
      AsyncTask eraseTask = (new ClearProfileTask(this, progressDialog)).execute(new String[0]);
      progressDialog.setOnCancelListener(new TaskCancelListener(this, eraseTask));
   }

   final void deleteSinaDatabase() {
      LogUtil.e("UserProfile", "deleteSinaDatabase");
      // Removes the app's webviewCookiesChromium.db database file if it exists; the result of
      // delete is ignored.
      File webviewDB = this.getDatabasePath("webviewCookiesChromium.db");
      if (webviewDB.exists()) {
         webviewDB.delete();
      }

   }

   final void saveNickname() {
      // The editor closes before validation, so the label shows the pending nickname whatever the
      // outcome.
      this.nicknameInput.setVisibility(View.INVISIBLE);
      this.nicknameText.setVisibility(View.VISIBLE);
      this.nicknameText.setText(this.nickname);
      if (this.nickname == null || this.nickname.length() == 0) {
         ToastUtil.showResText(this, R.string.pref_nick_null, Toast.LENGTH_SHORT).show();
      } else if (!this.nickname.contains("?") && !this.nickname.contains("&")) {
         if (!NetworkUtils.isNetworkConnected()) {
            ToastUtil.showResText(this, R.string.download_network_error, Toast.LENGTH_SHORT).show();
         } else {
            LoadingDialog progressDialog = UserApi.showLoadingDialog(this, R.string.profile_loading);
            AsyncTask saveTask = (new SaveProfileTask(this, progressDialog)).execute(new String[0]);
            progressDialog.setOnCancelListener(new DialogCancelListener(this, saveTask));
         }
      } else {
         ToastUtil.showResText(this, R.string.nick_invalid_tips, Toast.LENGTH_SHORT).show();
      }

   }

   final void saveProfile() {
      // Copies each pending value into the session only when it differs; a null nickname or
      // birthday leaves the session value in place.
      if (this.nickname != null && !this.nickname.equals(this.userInfo.nickName)) {
         this.userInfo.nickName = this.nickname;
      }

      if (this.birthday != null && !this.birthday.equals(this.userInfo.birthday)) {
         this.userInfo.birthday = this.birthday;
      }

      if (this.gender != this.userInfo.sex) {
         this.userInfo.sex = this.gender;
      }

      if (this.constellation != this.userInfo.constellation) {
         this.userInfo.constellation = this.constellation;
         AppSettings.getInstance().setPrefConstellationUnlogin(this.constellation);
         // When the constellation changes, the cached "constellation" string is cleared with a
         // synchronous commit before fetchConstellation runs.
         SharedPreferences conPrefs = App.getAppContext().getSharedPreferences("constellation_info", 32768);
         SharedPreferences.Editor conPrefsEditor = conPrefs.edit();
         conPrefsEditor.putString("constellation", null);
         conPrefsEditor.commit();
         ConstellationUtils.getInstance().fetchConstellation();
      }

      // A new avatar is stored under the fixed file name email_head.jpg, which loadAvatar later
      // reads back through headFileName.
      if (this.headData != null) {
         this.userInfo.headFileName = "email_head.jpg";
         LogUtil.e("UserProfile", "mUser.headFileName:" + this.userInfo.headFileName);
         LogUtil.e("UserProfile", "headStr:" + this.headData);
         UserApi.saveEmailHead(this.headData, this);
      }

      // Saves once, after all fields have been copied.
      this.userInfo.save();
   }

   final boolean hasChanges() {
      // The && and || precedence groups each null check with its own equals check; a non-null
      // headData always counts as a change.
      return this.nickname != null && !this.nickname.equals(this.userInfo.nickName) || this.birthday != null && !this.birthday.equals(this.userInfo.birthday) || this.gender != this.userInfo.sex || this.headData != null || this.constellation != this.userInfo.constellation;
   }

   /**
    * Always starts with mark and usid, then appends only the changed fields. For example, platform
    * 0 with account u1 and gender changed to 1 gives "mark=0&usid=u1&sex=1".
    */
   final String buildUpdateParams() {
      StringBuilder params = new StringBuilder();
      params.append("mark=").append(this.userInfo.loginPlatform);
      // For platform 1 an empty account is filled from the stored token's openId, and an empty
      // openId falls back to the account. Both usid and qq therefore carry a value when either one
      // is known, and the session account is changed as a side effect.
      if (this.userInfo.loginPlatform == 1) {
         String openId = QqPrefs.loadToken(App.getAppContext()).getOpenId();
         if (this.userInfo.account == null || this.userInfo.account.equals("")) {
            this.userInfo.account = openId;
         }

         if (openId == null || openId.equals("")) {
            openId = this.userInfo.account;
         }

         params.append("&usid=").append(this.userInfo.account).append("&qq=").append(openId);
      } else {
         params.append("&usid=").append(this.userInfo.account);
      }

      if (this.nickname != null && !this.nickname.equals(this.userInfo.nickName)) {
         // The nickname and photo are URL-encoded as UTF-8, while birthday and the numeric fields
         // are appended raw. UTF-8 is a required charset, so the catch is not reached in practice.
         try {
            params.append("&nick=").append(URLEncoder.encode(this.nickname, "utf-8"));
         } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
         }
      }

      if (this.birthday != null && !this.birthday.equals(this.userInfo.birthday)) {
         params.append("&birth=").append(this.birthday);
      }

      if (this.gender != this.userInfo.sex) {
         params.append("&sex=").append(this.gender);
      }

      if (this.constellation != this.userInfo.constellation) {
         params.append("&xingzuo=").append(this.constellation);
      }

      if (this.headData != null) {
         try {
            params.append("&photo=").append(URLEncoder.encode(this.headData, "utf-8"));
         } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
         }
      }

      return params.toString();
   }

   /**
    * Closes the nickname editor without reverting the pending nickname.
    */
   final void cancelEdit() {
      this.nicknameInput.setVisibility(View.INVISIBLE);
      this.nicknameText.setVisibility(View.VISIBLE);
      this.setEditEnabled(true);
   }

   private void onAvatarClick() {
      // Tapping the avatar opens the photo-source option list built in showSexDialog.
      this.showSexDialog();
   }

   private void enableEdit() {
      this.nicknameInput.setVisibility(View.VISIBLE);
      this.nicknameText.setVisibility(View.INVISIBLE);
      // Setting the text fires afterTextChanged on platform 0, which copies the label into
      // nickname; the cursor is then placed at the end.
      this.nicknameInput.setText(this.nicknameText.getText().toString());
      this.nicknameInput.setSelection(this.nicknameText.getText().length());
      this.nicknameEdited = true;
      // The pencil stays disabled while editing and is re-enabled by the next click or by
      // cancelEdit.
      this.setEditEnabled(false);
   }

   private void setEditEnabled(boolean enabled) {
      ImageView editNickButton = (ImageView)this.findViewById(R.id.user_profile_nick_edit);
      editNickButton.setClickable(enabled);
      if (enabled) {
         editNickButton.setImageResource(R.drawable.selector_text_edit);
      } else {
         editNickButton.setImageResource(R.drawable.selector_text_edit_pressed);
      }

   }

   private void restoreNickname() {
      this.nicknameInput.setVisibility(View.INVISIBLE);
      this.nicknameText.setVisibility(View.VISIBLE);
      this.nicknameText.setText(this.nickname);
   }

   private void showBirthdayDialog() {
      WheelDatePickerDialog datePicker = new WheelDatePickerDialog(this, R.style.CustomDialog);
      // Reads the current birthday back from the displayed text. For example, "1990-05-20" becomes
      // setDate(1990, 4, 20) because the picker's month is zero-based. With fewer than three parts
      // or non-numeric parts, the picker keeps its own default date.
      String timeString = ((TextView)this.findViewById(R.id.user_profile_zodiac_text)).getText().toString();
      String[] tempArr = timeString.split("-");
      if (tempArr.length >= 3) {
         try {
            datePicker.setDate(Integer.valueOf(tempArr[0]).intValue(), Integer.valueOf(tempArr[1]).intValue() - 1, Integer.valueOf(tempArr[2]).intValue());
         } catch (NumberFormatException e) {
            e.printStackTrace();
         }
      }
      datePicker.setListener(new UserBirthdayListener(this));
      datePicker.show();
   }

   void setConstellation(int index) {
      // Sets the icon and name for the index, stores the index as pending, and refreshes the edit
      // button visibility.
      String[] names = this.getResources().getStringArray(R.array.constellation_names);
      ((ImageView)this.findViewById(R.id.user_profile_star_image)).setImageResource(this.constellationIcons[index]);
      ((TextView)this.findViewById(R.id.user_profile_star_text)).setText(names[index]);
      this.constellation = index;
      if (this.hasChanges()) {
         this.setEditVisibility(View.VISIBLE);
      } else {
         this.setEditVisibility(View.GONE);
      }

   }

   private void showConstellationDialog() {
      List<String> options = new ArrayList();
      String[] names = this.getResources().getStringArray(R.array.constellation_names);

      for(int i = 0; i < names.length; ++i) {
         options.add(names[i]);
      }

      OptionListDialog dialog = new OptionListDialog(this, options);
      dialog.setMessage(this.getResources().getString(R.string.level_option_constellation));
      // Preselects the current pending index; the dismiss listener receives the dialog so it can
      // read the choice.
      dialog.setSelected(this.constellation);
      LogUtil.e("UserProfile", "5--------onConstellation     " + this.constellation);
      dialog.setOnDismissListener(new ProfileConstellationDismissListener(this, dialog));
      dialog.show();
   }

   void setBirthdayText(String birthday) {
      TextView tvDate = (TextView)this.findViewById(R.id.user_profile_zodiac_text);
      tvDate.setText(birthday);
   }

   private void setLocationText(String location) {
      TextView tvLocation = (TextView)this.findViewById(R.id.user_profile_location_text);
      tvLocation.setText(location);
   }

   private void setNickText(String nickname) {
      TextView nickText = (TextView)this.findViewById(R.id.user_profile_nick_text);
      nickText.setText(nickname);
   }

   private void showDiscardDialog() {
      EmptyDialog chooseDialog = new EmptyDialog(this, R.style.CustomDialog);
      chooseDialog.inflateContent(R.layout.dialog_choice);
      chooseDialog.show();
      // The two buttons of the confirmation layout get separate listeners, and both listeners
      // receive the dialog.
      chooseDialog.findViewById(R.id.dialog_choice_start).setOnClickListener(new ProfileChoiceClickListener(this, chooseDialog));
      chooseDialog.findViewById(R.id.dialog_choice).setOnClickListener(new UserProfileChoiceListener(this, chooseDialog));
   }

   private void showSexDialog() {
      List<String> options = new ArrayList();
      String[] names = this.getResources().getStringArray(R.array.upload_photo_options);

      for(int i = 0; i < names.length; ++i) {
         options.add(names[i]);
      }

      // Nothing is preselected (-1); the choice is handled in UserProfilePhotoListener when the
      // dialog is dismissed.
      OptionListDialog dialog = new OptionListDialog(this, options, false);
      dialog.setMessage(this.getResources().getString(R.string.profile_upload_head));
      dialog.setSelected(-1);
      dialog.setOnDismissListener(new UserProfilePhotoListener(this, dialog));
      dialog.show();
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      switch(requestCode) {
      // Request 0 carries a picked image URI in data, and request 1 crops the file faceImage.jpg
      // from external storage when that storage is mounted. Both start a crop that returns under
      // request 2.
      case 0:
         if (data != null) {
            this.startCrop(data.getData());
         }
         break;
      case 1:
         if (isSdCardMounted()) {
            File tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "faceImage.jpg");
            this.startCrop(Uri.fromFile(tempPhotoFile));
         } else {
            ToastUtil.showText(this, this.getString(R.string.sd_card_not_found), Toast.LENGTH_SHORT).show();
         }
         break;
      case 2:
         // Null data, as from a cancelled pick or crop, is skipped for requests 0 and 2.
         if (data != null) {
            this.handleCropResult(data);
         }
      }

      super.onActivityResult(requestCode, resultCode, data);
   }

   public void startCrop(Uri uri) {
      // The crop output size is taken from the user_photo drawable's pixel size, with a 1:1 aspect
      // ratio.
      Bitmap map1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.user_photo);
      int width = map1.getWidth();
      int height = map1.getHeight();
      Intent intent = new Intent("com.android.camera.action.CROP");
      intent.setDataAndType(uri, "image/*");
      intent.putExtra("crop", "ture");
      intent.putExtra("aspectX", 1);
      intent.putExtra("aspectY", 1);
      intent.putExtra("outputX", width);
      intent.putExtra("outputY", height);
      // With return-data set, the cropped bitmap comes back in the "data" extra, which
      // handleCropResult reads.
      intent.putExtra("return-data", true);
      intent.putExtra("outputFormat", "JPEG");
      this.startActivityForResult(intent, 2);
   }

   private void handleCropResult(Intent data) {
      Bundle extras = data.getExtras();
      if (extras != null) {
         Bitmap photo = (Bitmap)extras.getParcelable("data");
         if (photo == null) {
            return;
         }
         ByteArrayOutputStream stream = new ByteArrayOutputStream();
         // The crop is compressed as JPEG at quality 60 and encoded into characters by
         // ImageDataHelper, and the result is kept in headData until saving.
         photo.compress(Bitmap.CompressFormat.JPEG, 60, stream);
         byte[] b = stream.toByteArray();
         char[] imageData = ImageDataHelper.encode(b);
         this.headData = new String(imageData);
         LogUtil.e("UserProfile", "headStr=" + this.headData);
         // The preview uses a 4-pixel corner radius. The edit button is shown because a non-null
         // headData makes hasChanges true.
         this.avatarView.setImageBitmap(toRoundBitmap(photo, 4));
         this.setEditVisibility(View.VISIBLE);
      }

   }

   public static boolean isSdCardMounted() {
      return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
   }

   @Override
   public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
   }

   @Override
   public void afterTextChanged(Editable editable) {
      // Keeps nickname equal to the editor text on every edit.
      if (editable != null) {
         this.nickname = editable.toString();
         this.nicknameEdited = true;
      }

   }

   @Override
   public boolean onKeyUp(int keyCode, KeyEvent event) {
      boolean ret = true;
      // A back key-up with pending changes opens the discard dialog and consumes the event;
      // otherwise default handling applies.
      if (keyCode == KeyEvent.KEYCODE_BACK && this.hasChanges()) {
         this.pendingAction = 1;
         this.showDiscardDialog();
      } else {
         ret = super.onKeyUp(keyCode, event);
      }

      return ret;
   }

   /**
    * Reads the session's avatar file from app-private storage. If the name is null or reading
    * fails, the default icon is shown; a loaded image gets 6-pixel rounded corners.
    */
   public static void loadAvatar(ImageView v) {
      Bitmap avatar = null;
      UserProfile userInfo = GrowthSystem.getInstance().getSession();
      if (userInfo.headFileName != null) {
         FileInputStream in = null;

         try {
            in = App.getAppContext().openFileInput(userInfo.headFileName);
            avatar = BitmapFactory.decodeStream(in);
            in.close();
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            if (in != null) {
               try {
                  in.close();
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

         }
      }

      if (avatar != null) {
         v.setImageBitmap(toRoundBitmap(avatar, 6));
      } else {
         v.setImageResource(R.drawable.user_widget_update_profile_default_icon);
      }

   }

   public static Bitmap toRoundBitmap(Bitmap bitmap, int pixels) {
      // Draws a rounded rectangle into a transparent ARGB_8888 bitmap of the same size as the
      // source. SRC_IN then keeps source pixels only where that rectangle was painted, so the
      // corners outside the pixels radius stay transparent.
      Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(output);
      Paint paint = new Paint();
      Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
      RectF rectF = new RectF(rect);
      float roundPx = (float)pixels;
      paint.setAntiAlias(true);
      canvas.drawARGB(0, 0, 0, 0);
      paint.setColor(-12434878);
      canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      canvas.drawBitmap(bitmap, rect, rect, paint);
      return output;
   }

}
