/*
 * Robolectric tests of how the app starts. On launch, the preferences, the database file and the
 * convert flag must already be in place, and the splash hands over to the main screen at the
 * three-second mark. A tap skips the wait without a second start later. With the preferences
 * cleared, the splash shows a dialog instead and finishes only once it is confirmed. Native
 * graphics mode lets the test read real pixels from the card bitmap.
 */
package com.cylaren.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.cylaren.ecard.dao.DaoManager;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The splash, the database copy and the way to the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		AppStart.reset();
	}

	@Test
	public void firstRunCopiesTheDatabaseAndShowsTheLastCardAfterThreeSeconds() throws Exception {
		Activity splash = AppStart.launch();
		assertTrue(DaoManager.checkPreferencesExists(splash));
		assertTrue(splash.getDatabasePath("Ecard.sqlite").length() > 0);
		assertTrue(SplashActivity.mConvertFlag);
		// 2800 ms is just short of the three-second delay, so nothing may have started yet; the
		// next 200 ms reaches it.
		shadowOf(Looper.getMainLooper()).idleFor(2800, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
		assertTrue(splash.isFinishing());
		Activity main = AppStart.next(splash);
		assertTrue(main instanceof MainScreenActivity);
		BitmapDrawable card = (BitmapDrawable) ((ImageView) main.findViewById(R.id.cardImageView)).getDrawable();
		// card 9, img_9, is the last row of the shipped database
		assertEquals(0xFFFFE0CC, card.getBitmap().getPixel(1, 1));
	}

	@Test
	public void aTapOnTheSplashOpensTheMainScreenOnce() throws Exception {
		Activity splash = AppStart.launch();
		splash.findViewById(R.id.splashLayout).performClick();
		assertEquals(MainScreenActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// Idling past the three-second mark checks that the timed switch does not start the main
		// screen a second time after the tap.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void withoutTheCopyFlagTheWriteAccessDialogClosesTheApp() throws Exception {
		Activity splash = AppStart.launch();
		// as after a failed copy
		splash.getSharedPreferences("DTechPrefrences", 0).edit().clear().commit();
		// The timer then finds the preferences empty and shows the dialog rather than the main
		// screen.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Write Access Denied!", shadowOf(dialog).getTitle().toString());
		assertFalse(splash.isFinishing());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click queued on the main looper before the splash is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
	}
}
