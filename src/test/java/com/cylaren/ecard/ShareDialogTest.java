/*
 * Opens the share dialog with a real press of the main screen's share button on card 9, then
 * presses each dialog button and checks what it leaves behind: toasts, files under a mounted
 * Pictures folder, media-store bytes and the intents it starts. The external storage state is set
 * before the main screen is built. Each button is also checked for its active and default images
 * along the way.
 */
package com.cylaren.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.cylaren.ecard.util.SocialShare;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

/** Each button of the share dialog, opened from the main screen's share button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareDialogTest {

	/**
	 * The opening lines of card 9's greeting, which the SMS text starts with.
	 */
	private static final String TEXT = "No great verses,\nNo pieces of art.";

	private Activity main;
	private Dialog dialog;
	private File pictures;

	@Before
	public void setUp() throws Exception {
		AppStart.reset();
		// the device: a mounted card with a Pictures folder
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
		// The folder is made here; the tests show the app writes its cards into it.
		pictures.mkdirs();
		main = AppStart.mainScreen();
		ImageView share = main.findViewById(R.id.shareImageView);
		share.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		share.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		dialog = ShadowDialog.getLatestDialog();
	}

	private int colour(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
	}

	/** Touches the button: the active image while down, the default one and the action on up. */
	private void press(int id, int active, int inactive) {
		ImageView button = dialog.findViewById(id);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(active, colour(button));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(inactive, colour(button));
		// Idles so work the button posted, including its toasts, runs before the checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void twitter() {
		press(R.id.dialogtwitterImageView, 0xFF0D5A8A, 0xFF1DA1F2);
	}

	private void facebook() {
		press(R.id.dialogfacebookImageView, 0xFF1E2E50, 0xFF3B5998);
	}

	private void save() {
		press(R.id.dialogsaveImageView, 0xFF263238, 0xFF546E7A);
	}

	@Test
	public void twitterSignsInAndUploadsTheCard() {
		twitter();
		// Sign-in is toasted first, then the upload result; the card is also written to the cache
		// directory as eidcard.png.
		assertTrue(ShadowToast.showedToast("twitter connected"));
		assertEquals("Image uploaded on twitter (status 200)", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(main.getCacheDir(), "eidcard.png").length() > 0);

		// With no captured bitmap the upload fails and says so.
		MainScreenActivity.sShareBitmap = null;
		twitter();
		assertEquals("twitter uploadImageAsync failed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void facebookGetsTheSavedCardWhenItsAppIsInstalled() {
		facebook();
		assertEquals("Facebook Application not found", ShadowToast.getTextOfLatestToast());

		ResolveInfo facebookApp = new ResolveInfo();
		facebookApp.activityInfo = new ActivityInfo();
		facebookApp.activityInfo.packageName = "com.facebook.katana";
		facebookApp.activityInfo.name = "com.facebook.composer.shareintent.ImplicitShareIntentHandler";
		// Registering a resolver for that intent lets the second press save and send the card.
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("image/*"), facebookApp);
		facebook();
		File card = new File(pictures, "Eid Card 10000001.png");
		assertTrue(card.length() > 0);
		Intent sent = shadowOf(main).getNextStartedActivity();
		// The intent is pinned to the registered app's package and carries the saved file as its
		// stream.
		assertEquals("com.facebook.katana", sent.getPackage());
		assertEquals(Uri.fromFile(card), sent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void googlePlusSharesTheCardFromTheMediaStore() {
		// the device's media store takes the image as its entry 1
		Uri entry = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
		ByteArrayOutputStream image = new ByteArrayOutputStream();
		// The next insert gets id 1, and bytes written to that entry land in the in-memory stream.
		shadowOf(main.getContentResolver()).setNextDatabaseIdForInserts(1);
		shadowOf(main.getContentResolver()).registerOutputStream(entry, image);
		press(R.id.dialoggPlusImageView, 0xFF8A1F16, 0xFFDB4437);
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// Started for result with the code that onActivityResult does not treat as a deletion.
		assertEquals(SocialShare.G_PLUS_INTENT, started.requestCode);
		assertEquals("image/jpeg", started.intent.getType());
		assertEquals(entry, started.intent.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(image.size() > 0);

		// With no bitmap, only the toast's prefix is fixed.
		MainScreenActivity.sShareBitmap = null;
		press(R.id.dialoggPlusImageView, 0xFF8A1F16, 0xFFDB4437);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Google Plus Quote share problem error: "));
	}

	@Test
	public void smsSendsTheGreetingToTheDefaultSmsApp() {
		// The send goes to whichever package is the default SMS app.
		ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.messaging");
		press(R.id.dialogsmsImageView, 0xFF1B5E20, 0xFF43A047);
		Intent sent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		assertEquals("com.android.messaging", sent.getPackage());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(TEXT));
		// The greeting comes first and the closing line with the app link last.
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("EID MUBARAK. https://ecard.example/app"));
	}

	@Test
	public void emailSendsTheSavedCardWhichIsDeletedOnReturn() {
		press(R.id.dialogemailImageView, 0xFF8A4B00, 0xFFFB8C00);
		// Email saves under the same name as the Facebook share, not the numbered name the save
		// button uses.
		File card = new File(pictures, "Eid Card 10000001.png");
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(SocialShare.EMAIL_CODE, started.requestCode);
		assertEquals(Uri.fromFile(card), started.intent.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(card.exists());

		// Returning the result to the activity runs its onActivityResult, which deletes the file
		// and toasts.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertFalse(card.exists());
		assertEquals("file deleted", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveNumbersTheCardsAndNeedsTheMemoryCard() {
		// Each save takes the next number: Eid Card 1, 2 and 3 in turn.
		for (int n = 1; n <= 3; n++) {
			save();
			assertTrue(new File(pictures, "Eid Card " + n + ".png").length() > 0);
			assertEquals("Your image has been saved with name: Eid Card " + n, ShadowToast.getTextOfLatestToast());
		}

		// Unmounting the card stops a fourth save: only a toast, and no file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		save();
		assertEquals("Memory card Not accessible", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(pictures, "Eid Card 4.png").exists());
	}
}
