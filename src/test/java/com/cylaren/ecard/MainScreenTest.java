/*
 * Checks the main screen through its views after AppStart has brought it up from the splash. It
 * covers the card, fonts, colours and text positions a thumbnail tap applies, how the greeting
 * dialog filters input, what the share button captures, and how the interstitial ad reacts to the
 * share dialog closing. Sizes are compared as fractions of the screen height, typefaces by
 * identity with the activity's private fields, and images by the colour of one pixel.
 */
package com.cylaren.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaren.ecard.util.ShareDialog;
import com.cylaren.ecard.util.SocialShare;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The main screen, its thumbnails, the greeting dialog and the share button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

	private Activity main;
	private TextView header;
	private TextView footer;
	/**
	 * Screen height in pixels; every text size and footer margin below is a fraction of it.
	 */
	private int height;

	@Before
	public void setUp() throws Exception {
		AppStart.reset();
		main = AppStart.mainScreen();
		header = main.findViewById(R.id.headerTextView);
		footer = main.findViewById(R.id.footerTextView);
		height = main.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Reads a private field of the activity, so the typeface objects it holds can be compared with
	 * those on the views.
	 */
	private Object field(String name) throws Exception {
		Field field = MainScreenActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(main);
	}

	private int footerMargin() {
		// The footer's distance from the top, which each card sets as a share of the height.
		return ((ViewGroup.MarginLayoutParams) footer.getLayoutParams()).topMargin;
	}

	@Test
	public void theFirstCardStylesTheTextsAndTheAdsAreSetUp() throws Exception {
		// card 9: AlexBrush, header #7A2A00 at 6% of the height, footer #C2185B at 4.5%
		assertSame(field("alex"), header.getTypeface());
		assertSame(field("alex"), footer.getTypeface());
		assertEquals(Color.parseColor("#7A2A00"), header.getCurrentTextColor());
		assertEquals(Color.parseColor("#C2185B"), footer.getCurrentTextColor());
		// E.g. on a 1000-px-high screen: a 60-px header, a 45-px footer and a 550-px margin,
		// within half a pixel for sizes and one pixel for the margin.
		assertEquals(height * 0.06f, header.getTextSize(), 0.5f);
		assertEquals(height * 0.045f, footer.getTextSize(), 0.5f);
		assertEquals(height * 0.55f, footerMargin(), 1f);
		assertTrue(header.isShown() && footer.isShown());

		LinearLayout banner = main.findViewById(R.id.mainBannerLinearLayout);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		// The interstitial has finished loading by the time the screen is up, so its first log
		// line is the load.
		assertEquals("onAdLoaded", ShadowLog.getLogsForTag("DfpInterstitialSample").get(0).msg);
	}

	private void tapThumbnail(long id) {
		LinearLayout strip = main.findViewById(R.id.bottomScrollerLinearLayout);
		for (int i = 0; i < strip.getChildCount(); i++) {
			// Tags are Long card ids; the long parameter boxes to Long, so equals can match,
			// whereas an Integer would never match.
			if (strip.getChildAt(i).getTag().equals(id)) {
				strip.getChildAt(i).performClick();
			}
		}
	}

	private int colour(ImageView view) {
		// Each test image is told apart by its pixel at (1,1).
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
	}

	private int cardColour() {
		return colour((ImageView) main.findViewById(R.id.cardImageView));
	}

	@Test
	public void thumbnailsSwitchTheCardItsFontColoursAndRules() throws Exception {
		LinearLayout strip = main.findViewById(R.id.bottomScrollerLinearLayout);
		assertEquals(9, strip.getChildCount());
		// Thumbnails run from the highest id down: card 9 first, card 1 last.
		assertEquals(9L, strip.getChildAt(0).getTag());
		assertEquals(1L, strip.getChildAt(8).getTag());

		tapThumbnail(8);
		// Card 8 takes no greeting: both texts are hidden and a tap on the card no longer opens
		// the dialog.
		assertEquals(0xFF2E4A3E, cardColour());
		assertEquals(View.GONE, header.getVisibility());
		assertEquals(View.GONE, footer.getVisibility());
		assertFalse(main.findViewById(R.id.cardImageView).isClickable());

		// Moving to card 5 restores what card 8 took away and sets the footer to 59% of the
		// height.
		tapThumbnail(5);
		assertEquals(0xFFFFF2B3, cardColour());
		assertTrue(header.isShown() && footer.isShown());
		assertTrue(main.findViewById(R.id.cardImageView).isClickable());
		assertEquals(height * 0.59f, footerMargin(), 1f);
		assertSame(field("alex"), header.getTypeface());

		tapThumbnail(7);
		// Card 7 moves the footer up to 35% and sets its own footer font, header colour and footer
		// size.
		assertEquals(height * 0.35f, footerMargin(), 1f);
		assertSame(field("lucida"), footer.getTypeface());
		assertEquals(Color.parseColor("#0B4B4B"), header.getCurrentTextColor());
		assertEquals(height * 0.035f, footer.getTextSize(), 0.5f);

		tapThumbnail(2);
		// Card 2 returns to card 9's 55% margin with another header font, and card 4 has yet
		// another.
		assertEquals(height * 0.55f, footerMargin(), 1f);
		assertSame(field("dhf"), header.getTypeface());
		tapThumbnail(4);
		assertSame(field("snell"), header.getTypeface());
	}

	private AlertDialog openGreeting(int viewId) {
		// The card image, the header and the footer all open the same greeting dialog.
		main.findViewById(viewId).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Eid Greeting", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	private void answer(AlertDialog dialog, String top, String bottom) {
		((EditText) dialog.findViewById(R.id.headerEditText)).setText(top);
		((EditText) dialog.findViewById(R.id.footerEditText)).setText(bottom);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles so work posted by the button runs before the checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theGreetingDialogPutsOnlyShortTextsOnTheCard() {
		answer(openGreeting(R.id.cardImageView), "Happy Eid", "Love, Sam");
		// The header is shown with one leading space; the footer is shown as typed.
		assertEquals(" Happy Eid", header.getText().toString());
		assertEquals("Love, Sam", footer.getText().toString());

		// "Twenty characters!!!" is exactly 20 characters, so the limit is below 20 for both
		// texts.
		answer(openGreeting(R.id.headerTextView), "", "Twenty characters!!!");
		assertEquals("The footer input size must not be empty and less than 20 characters",
				ShadowToast.getTextOfLatestToast());
		answer(openGreeting(R.id.footerTextView), "Twenty characters!!!", "");
		assertEquals("The header input size must be less than 20 characters",
				ShadowToast.getTextOfLatestToast());
		// Rejected answers leave the texts from the first answer in place.
		assertEquals(" Happy Eid", header.getText().toString());
		assertEquals("Love, Sam", footer.getText().toString());
	}

	private void share() {
		View button = main.findViewById(R.id.shareImageView);
		// Pressing shows the active image; releasing restores the default one, captures the card
		// and opens the share dialog.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(0xFFF9A825, colour((ImageView) button));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(0xFF2E7D32, colour((ImageView) button));
		assertTrue(header.isShown() && footer.isShown());
	}

	/** Whether the captured card holds more than the card's colour and the clear sides. */
	private boolean captureHasText() {
		Bitmap capture = MainScreenActivity.sShareBitmap;
		View layout = main.findViewById(R.id.cardRelativeLayout);
		assertEquals(layout.getWidth(), capture.getWidth());
		int[] pixels = new int[capture.getWidth() * capture.getHeight()];
		capture.getPixels(pixels, 0, capture.getWidth(), 0, 0, capture.getWidth(), capture.getHeight());
		for (int pixel : pixels) {
			if (pixel != 0 && pixel != 0xFFFFE0CC) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void theShareButtonCapturesTheCardAndItsDialogsCloseShowsTheAd() {
		share();
		// Before any greeting is entered, the capture holds only the card.
		assertFalse(captureHasText());
		ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// card 9 opens the dialog with index 8
		assertTrue(dialog.getFacebookText().startsWith("No great verses"));
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		// Closing the share dialog opens the interstitial that loaded at startup.
		assertTrue(ShadowLog.getLogsForTag("DfpInterstitialSample").toString().contains("onAdOpened"));

		answer(openGreeting(R.id.cardImageView), "Happy Eid", "");
		share();
		assertTrue(captureHasText());
	}

	@Test
	public void offlineTheDialogsCloseLoadsAnotherAd() {
		ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Set after startup, so the first ad has loaded and only the loads after each close fail.
		shadowOf(network).setActiveNetworkInfo(null);
		for (int i = 0; i < 2; i++) {
			share();
			ShadowDialog.getLatestDialog().dismiss();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("full screen ad was not loaded", ShadowToast.getTextOfLatestToast());
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DfpInterstitialSample");
		assertEquals("onAdFailedToLoad (Network Error)", logs.get(logs.size() - 1).msg);
		// One failed load per close: two closes give two failures and the failure toast.
		assertEquals(2, logs.stream().filter(log -> log.msg.startsWith("onAdFailed")).count());
	}

	@Test
	public void onlyTheEmailResultDeletesTheSharedFile() throws Exception {
		File file = File.createTempFile("Eid Card", ".png");
		SocialShare.file = file;
		// Only the email request code deletes the file; 0 and the Google Plus code leave it in
		// place.
		shadowOf(main).callOnActivityResult(0, Activity.RESULT_OK, null);
		shadowOf(main).callOnActivityResult(SocialShare.G_PLUS_INTENT, Activity.RESULT_OK, null);
		assertTrue(file.exists());
		shadowOf(main).callOnActivityResult(SocialShare.EMAIL_CODE, Activity.RESULT_OK, null);
		assertFalse(file.exists());
		assertEquals("file deleted", ShadowToast.getTextOfLatestToast());
	}
}
