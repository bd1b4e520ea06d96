/*
 * Exercises the helper classes directly, with each test starting from the static state that
 * AppStart.reset clears. The alarm receiver, preferences, share index, link opening and
 * connectivity check are driven by broadcasts, Robolectric shadows and direct calls. The database
 * test copies the seed database into a scratch folder, then opens it through the app's own opener
 * to show the copy happens only once.
 */
package com.cylaren.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.cylaren.ecard.dao.DaoManager;
import com.cylaren.ecard.dao.DatabaseCopyHalper;
import com.cylaren.ecard.dao.DatabaseOpenHelper;
import com.cylaren.ecard.receiver.AlarmReceiver;
import com.cylaren.ecard.util.ConnectionDetector;
import com.cylaren.ecard.util.DTechPrefrences;
import com.cylaren.ecard.util.ShareDialog;
import com.cylaren.ecard.util.SocialShare;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The notifications and the public helpers as their callers use them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		AppStart.reset();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void alarmBroadcastsPostTheGreetingNotifications() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The receiver posts one notification per val, with the notification id equal to the
		// extra: 0 gets the text starting "Eid Mubarak!", 1 the one starting "Hope you".
		for (int val = 0; val < 2; val++) {
			app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra("asdffjkd", val));
			// Idles the main looper so the broadcast is delivered before the checks.
			shadowOf(Looper.getMainLooper()).idle();
			Notification n = shadowOf(manager).getNotification(val);
			assertEquals("EID CARD", shadowOf(n).getContentTitle());
			assertTrue(shadowOf(n).getContentText().toString().startsWith(val == 0 ? "Eid Mubarak!" : "Hope you"));
			assertEquals(R.drawable.ic_launcher, n.getSmallIcon().getResId());
			assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
			assertEquals(MainScreenActivity.class.getName(), shadowOf(n.contentIntent)
					.getSavedIntent().getComponent().getClassName());
		}

		// With no extra the receiver only toasts; the count staying at 2 shows no notification was
		// added.
		app.sendBroadcast(new Intent(app, AlarmReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Value not found in the intent", ShadowToast.getTextOfLatestToast());
		assertEquals(2, shadowOf(manager).size());
	}

	@Test
	public void preferencesTellAStoredValueFromAMissingOne() {
		assertFalse(DaoManager.checkPreferencesExists(app));
		// Storing 0 counts as present, so the check tests the key, not the value.
		DaoManager.setPreferences(app, 0);
		assertTrue(DaoManager.checkPreferencesExists(app));
		assertFalse(DaoManager.checkIsReadPrefrence(app));
		DaoManager.setIsReadPrefrence(app, true);
		assertTrue(DaoManager.checkIsReadPrefrence(app));

		// Missing keys read as 0 here, which is why checkPrefrenceExists is needed to tell them
		// from a stored 0.
		assertEquals(0, DTechPrefrences.getPreference(app, "i"));
		assertEquals(0f, DTechPrefrences.getFloatPrefrences(app, "f"), 0f);
		assertEquals(0L, DTechPrefrences.getLongPrefrences(app, "l"));
		assertFalse(DTechPrefrences.checkPrefrenceExists(app, "i"));
		DTechPrefrences.setPreferenceForInt(app, "i", 0);
		DTechPrefrences.setFloatPrefrences(app, "f", 2.5f);
		// 1L << 40 is past the int range, so a truncated value would fail the check below.
		DTechPrefrences.setLongPrefrences(app, "l", 1L << 40);
		assertTrue(DTechPrefrences.checkPrefrenceExists(app, "i"));
		assertEquals(2.5f, DTechPrefrences.getFloatPrefrences(app, "f"), 0f);
		assertEquals(1L << 40, DTechPrefrences.getLongPrefrences(app, "l"));
	}

	@Test
	public void theShareIndexWrapsAtTenAndDownDialogDismisses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Each call advances the stored count and returns it: calls one to nine give 1 to 9, the
		// tenth gives 0, and counting resumes at 1.
		for (int expected = 1; expected < 10; expected++) {
			assertEquals(expected, ShareDialog.getShareIndex(ShareDialog.SMS_PREF_KEY, activity));
		}
		assertEquals(0, ShareDialog.getShareIndex(ShareDialog.SMS_PREF_KEY, activity));
		assertEquals(1, ShareDialog.getShareIndex(ShareDialog.SMS_PREF_KEY, activity));

		ShareDialog dialog = new ShareDialog(activity, 13);
		assertEquals("May you be guided by\nyour faith in Allahn\n&\nshine in his divine blessings!\nEid Mubarak "
				+ ShareDialog.APP_LINK, dialog.getFacebookText());
		// Called before show it must not throw; after show it dismisses the dialog.
		dialog.downDialog();
		dialog.show();
		dialog.downDialog();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void linksOpenInTheBrowserOrElseTheMarket() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SocialShare.openLinkInBrowser(activity, "https://ecard.example/more");
		assertEquals(Uri.parse("https://ecard.example/more"), shadowOf(activity).getNextStartedActivity().getData());

		// no browser on this device, only the market
		shadowOf(app).checkActivities(true);
		ResolveInfo market = new ResolveInfo();
		market.activityInfo = new ActivityInfo();
		market.activityInfo.packageName = "com.android.vending";
		market.activityInfo.name = "com.android.vending.AssetBrowserActivity";
		Uri appLink = Uri.parse("market://details?id=com.cylaren.ecard");
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, appLink), market);
		SocialShare.openLinkInBrowserOrMarket(activity, "https://ecard.example/more", appLink.toString());
		assertEquals(appLink, shadowOf(activity).getNextStartedActivity().getData());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theNetworkStateIsReported() {
		assertTrue(new ConnectionDetector(app).isNetworkConnected());
		// Robolectric starts with an active network; clearing it makes the detector report none.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(new ConnectionDetector(app).isNetworkConnected());
	}

	private int cards(SQLiteDatabase db) {
		// COUNT(*) always returns one row, so moveToFirst needs no check.
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM CARD", null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	@Test
	public void theDTechDatabaseIsSeededFromTheAssetsOnce() throws Exception {
		// as on a device whose databases folder does not exist yet
		final File folder = new File(app.getCacheDir(), "fresh");
		// The wrapper sends only getDatabasePath to the scratch folder; everything else, assets
		// included, comes from the app.
		DatabaseCopyHalper copyHelper = new DatabaseCopyHalper(new ContextWrapper(app) {
			@Override
			public File getDatabasePath(String name) {
				return new File(folder, name);
			}
		}, null);
		copyHelper.openDatabase();
		// The seeded asset holds nine cards.
		assertEquals(9, cards(copyHelper.getSqliteDatabase()));
		copyHelper.close();

		SQLiteDatabase db = DatabaseOpenHelper.getDatabaseInstance(app);
		assertTrue(db.isOpen());
		assertEquals(9, cards(db));
		// Leaves ids 1 to 3; a second copy from the assets would bring the count back to 9.
		db.execSQL("DELETE FROM CARD WHERE _id > 3");
		db.close();
		// the next start keeps what this one saved
		AppStart.reset();
		// reset closes and clears the cached instance, so this reopens the stored file as a new
		// start would.
		assertEquals(3, cards(DatabaseOpenHelper.getDatabaseInstance(app)));
	}

	@Test
	public void dpToPxUsesThePhysicalDpi() throws Exception {
		MainScreenActivity main = AppStart.mainScreen();
		// 50 dp at 320 dpi is 50 × 320 / 160 = 100 px. This class sets no qualifiers, so the
		// density stays at Robolectric's default mdpi, and a density-based result would be 50.
		main.getResources().getDisplayMetrics().xdpi = 320;
		assertEquals(100, main.dpToPx(50));
	}
}
