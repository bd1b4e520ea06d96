/*
 * Shows a splash screen, opens the database session and, after a timeout or a tap on the layout,
 * moves to the main screen. The timer and the tap both go through gotoMainScreen, which first
 * checks database availability. If that check fails, an error dialog appears and pressing OK
 * closes the activity. The overridden finish cancels the pending timeout so it does not fire after
 * leaving.
 */
package com.cylaren.ecard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.androidquery.AQuery;
import com.cylaren.ecard.dao.DaoManager;
import com.cylaren.ecard.util.Utilities;

public class SplashActivity extends Activity {

	/**
	 * Delay in milliseconds before the splash advances on its own; 3000 gives three seconds.
	 */
	private static int SPLASH_TIME_OUT = 3000;
	private Handler mTimeOutHandler = new Handler();
	public static boolean mConvertFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// Cleared before getSession, which sets it when it copies the asset database.
		mConvertFlag = false;
		DaoManager.getSession(this);
		reAssignDrawables();
		setMarginsAndPadding();
		setonClickListener();

		// Tapping the splash skips the timeout
		findViewById(R.id.splashLayout).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						gotoMainScreen();
						// When the database is unavailable, gotoMainScreen only shows the dialog
						// and does not finish, so removing the callback here stops the timer from
						// opening a second dialog.
						mTimeOutHandler.removeCallbacks(splashRunnable);
					}

				});
		mTimeOutHandler.postDelayed(splashRunnable, SPLASH_TIME_OUT);
	}

	private void setonClickListener() {
	}

	private void reAssignDrawables() {
	}

	private void setMarginsAndPadding() {
	}

	private Runnable splashRunnable = new Runnable() {
		@Override
		public void run() {
			gotoMainScreen();
		}
	};

	private void gotoMainScreen() {
		if (checkDbAvailability()) {
			Intent intent = new Intent(SplashActivity.this,
					MainScreenActivity.class);
			startActivity(intent);
			AQuery aq = new AQuery(this);
			Utilities.setStartEndAnimation(aq);
			finish();
		} else {
			handleDbCopyDialog();
		}

	}

	private boolean checkDbAvailability() {
		boolean isAvailable = false;
		try {
			// An exception counts the same as a false result, so both lead to the error dialog.
			if (DaoManager.checkPreferencesExists(this)) {
				isAvailable = true;
			}
		} catch (Exception e) {

		}
		return isAvailable;
	}

	private void handleDbCopyDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// Setting Dialog Title
		alertDialogBuilder.setTitle("Write Access Denied!");

		// Setting Dialog Message
		alertDialogBuilder
				.setMessage("Please check your SD-card or Enable write permissions")
				.setCancelable(true)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						finish();
					}
				});

		// Showing Alert Message
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	@Override
	public void finish() {
		// Runs on the main-screen path and on the dialog's OK button, so the queued runnable
		// cannot start the main screen after this activity has closed.
		mTimeOutHandler.removeCallbacks(splashRunnable);
		super.finish();
	}
}
