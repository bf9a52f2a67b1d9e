/*
 * Posts a notification titled with the given text under a fixed id, with a service PendingIntent
 * built from an empty Intent, then cancels that id.
 */
package com.dravinex.zqUtil.misc;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dravinex.zqWeather.NM;

public class NotificationHelper
{
  public static void showNotification(Context context, String title, int iconID)
  {
    NotificationManager nManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification notification = new Notification(iconID, title, System.currentTimeMillis());
    notification.defaults = -1;
    notification.flags = Notification.FLAG_AUTO_CANCEL;
    Intent intent = new Intent();
    PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
    notification = NM.buildNotification(context, title, title, pendingIntent);
    // notify and cancel share one id, so the cancel removes what was just posted, and repeated
    // calls reuse the same slot.
    nManager.notify(1052688, notification);
    nManager.cancel(1052688);
  }
}
