/*
 * Turns an alarm broadcast into a notification: one integer extra picks the message text and
 * serves as both the notification id and the PendingIntent request code. Tapping the notification
 * opens MainScreenActivity; without the extra, a toast is shown instead.
 */
package com.cylaren.ecard.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.cylaren.ecard.MainScreenActivity;
import com.cylaren.ecard.R;
import com.cylaren.ecard.util.ToastAndLog;

public class AlarmReceiver extends BroadcastReceiver {

	/**
	 * The extra's value indexes this array, so only 0 and 1 select a text.
	 */
	private String mText[] = {"Eid Mubarak! Don't forget to wish your Loved ones a very Happy Eid!","Hope you are having a great Eid! Don't forget to send an Eid Card to spread the love!"};
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.hasExtra("asdffjkd"))
		{
			int val = intent.getExtras().getInt("asdffjkd");
			ToastAndLog.log("val="+val);
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent resultIntent = new Intent(context,MainScreenActivity.class);
			resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// With val as the request code, values 0 and 1 keep separate PendingIntents.
			PendingIntent pIntent = PendingIntent.getActivity(context, val, resultIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			Notification n  = new NotificationCompat.Builder(context)
									.setContentTitle("EID CARD")
									.setContentText(mText[val])
									.setSmallIcon(R.drawable.ic_launcher)
									.setContentIntent(pIntent)
									.setAutoCancel(true).build();

			// The same val replaces an earlier notification of that value, while the other value
			// shows alongside it.
			manager.notify(val, n);
		}else
		{
			Toast.makeText(context,
					"Value not found in the intent", Toast.LENGTH_LONG).show();
		}
	}
}
