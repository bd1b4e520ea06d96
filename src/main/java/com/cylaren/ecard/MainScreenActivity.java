/*
 * Shows one greeting card at full size with editable header and footer text, a row of thumbnails
 * for switching cards, and a share button. onCreate loads every card from the DAO, reverses the
 * list and takes its first card as current, then scales the main image, lays out padding, wires
 * listeners, starts a background task that builds thumbnails and posts each one to the UI thread,
 * applies the card's font and colours, sets up ads and schedules alarms. Card switches, text edits
 * and sharing all work through mCurrentCard and the two changed flags, and checkImageRestrictions
 * re-applies per-card visibility and footer position after each of them.
 */
package com.cylaren.ecard;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.cylaren.ecard.dao.DaoManager;
import com.cylaren.ecard.db.Card;
import com.cylaren.ecard.receiver.AlarmReceiver;
import com.cylaren.ecard.util.AdsIntegratedClass;
import com.cylaren.ecard.util.InterstitialFullScreenAds;
import com.cylaren.ecard.util.Scaler;
import com.cylaren.ecard.util.ShareDialog;
import com.cylaren.ecard.util.SocialShare;
import com.cylaren.ecard.util.ToastAndLog;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/*
 * Main Eid card screen: card picker, editable greeting texts and sharing.
 */

public class MainScreenActivity extends Activity {

	/**
	 * Passed to the Scaler as a percentage of width to get the left and right padding of the
	 * header, footer and share views.
	 */
	private static final int LEFT_RIGHT_PADDING_PERCENTILE = 15;

	/**
	 * Passed to the Scaler as a percentage of height to get the top and bottom padding of the same
	 * views.
	 */
	private static final int TOP_BOTTOM_PADDING_PERCENTILE = 5;

	/**
	 * Request code checked in onActivityResult; a RESULT_OK on it returns before the shared file
	 * is deleted.
	 */
	private static final int Return_Detail_activity = 0;

	/**
	 * Both scale factors shrink the main card drawable to 93% on each axis after the Scaler's own
	 * scaling.
	 */
	private static final float MAIN_IMAGE_SCALE_X = 0.93f;

	private static final float MAIN_IMAGE_SCALE_Y = 0.93f;
	
	private Typeface alex;
	private Typeface dhf;
	private Typeface lucida;
	private Typeface snell;

	
	protected boolean mSettingsBtnsTouch = false;
	
	/**
	 * Public and static, so it holds the last card capture from a share tap independently of any
	 * one activity instance; each new share replaces it.
	 */
	public static Bitmap sShareBitmap = null;
	
	private InterstitialFullScreenAds mFullScreenAds;
	
	/**
	 * The order here must match the typeface array in onCreate and the switch in the thumbnail
	 * click listener, because both map a card's font name to a Typeface by its position in this
	 * array.
	 */
	private String [] mTfNames = {
			"AlexBrush-Regular.ttf",
			"DHF A Great Happiness Demo.ttf",
			"Lucida Handwriting Italic.ttf",
			"Snell Roundhand Script.ttf"
			};

	private Context mContext;
	private AQuery mAQ;
	private Scaler mScaler;
	private List<Card> mCardsList;
	private Card mCurrentCard;
	/**
	 * Shared by the card image, header and footer views, so a tap on any of them opens the same
	 * dialog for editing both texts.
	 */
	private View.OnClickListener openDialog = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			AlertDialog.Builder alert = new AlertDialog.Builder(
					MainScreenActivity.this);

			alert.setTitle("Eid Greeting");

			// dialog layout with the header and footer input fields
			View layout = getLayoutInflater().inflate(R.layout.dialog, null);
			final AQuery aq = new AQuery(layout);
			alert.setView(layout);

			alert.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(
								DialogInterface dialog,
								int whichButton) {
							// Empty input leaves the current header untouched; only non-empty text
							// shorter than 20 characters (at most 19) is applied, and longer text
							// only raises a toast.
							String value = aq.id(R.id.headerEditText).getText()
									.toString();
							if (!value.isEmpty()) {
								if (value != null
										&& value.length() < 20) {

									// The header is shown with one leading space added before the
									// typed text.
									mAQ.id(R.id.headerTextView)
											.text(" " + value);
									
									// Marks the header as user-edited so the share capture keeps
									// it visible instead of hiding it.
									topValueChanged = true;
								} else {
									Toast.makeText(
											MainScreenActivity.this,
											"The header input size must be less than 20 characters",
											Toast.LENGTH_LONG).show();
								}
							}

							value = aq.id(R.id.footerEditText).getText()
									.toString();
							if (!value.isEmpty()) {
								if (value != null
										&& value.length() < 20) {
									mAQ.id(R.id.footerTextView)
											.text(value);
									
									bottomValueChanged = true;
								} else {
									Toast.makeText(
											MainScreenActivity.this,
											"The footer input size must not be empty and less than 20 characters",
											Toast.LENGTH_LONG).show();
								}
							}

						}
					});
			alert.show();
		}
	};
	private int cardImageWidth = 0;
	private int mCardImageHeight = 0;
	/**
	 * Both flags stay false until the dialog applies a text; the share handler hides every text
	 * whose flag is still false before it captures the card.
	 */
	private boolean topValueChanged = false;
	private boolean bottomValueChanged = false;


	/**
	 * Runs insertSmallImages off the UI thread; exceptions are only printed, so a failure part-way
	 * leaves the thumbnails added up to that point.
	 */
	private class InsertSmallImagesAsynchronously extends
			AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				insertSmallImages();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {

		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}
	}

	
	
	/**
	 * Schedules up to three one-time wake-up broadcasts to AlarmReceiver at noon on three
	 * consecutive days, each carrying an int extra; an alarm is set only if its moment is still in
	 * the future.
	 */
	private void setAlarmforNotifications()
	{

		Calendar calendar1 = Calendar.getInstance();
		calendar1.set(Calendar.YEAR, 2014);
		calendar1.set(Calendar.MONTH, Calendar.OCTOBER);
		calendar1.set(Calendar.DAY_OF_MONTH, 4);
		calendar1.set(Calendar.HOUR_OF_DAY, 12);
		calendar1.set(Calendar.MINUTE, 00);

		AlarmManager alarmManager=(AlarmManager)mContext.getSystemService(ALARM_SERVICE);
		Intent alarmIntent1=new Intent(mContext, AlarmReceiver.class);

		alarmIntent1.putExtra("asdffjkd", 0);

		// Request codes 0, 1 and 2 keep the three PendingIntents distinct, so setting one does not
		// replace another; calling this again on each onCreate updates the same entries instead of
		// adding new ones.
		PendingIntent pendingIntent1=PendingIntent.getBroadcast(mContext, 0, alarmIntent1,PendingIntent.FLAG_UPDATE_CURRENT);

		// Only the current time decides here; once a moment has passed, no alarm is set for it.
		if(calendar1.getTimeInMillis()> Calendar.getInstance().getTimeInMillis()){
			alarmManager.set(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), pendingIntent1);
		}



		Calendar calendar2 = Calendar.getInstance();
		calendar2.set(Calendar.YEAR, 2014);
		calendar2.set(Calendar.MONTH, Calendar.OCTOBER);
		calendar2.set(Calendar.DAY_OF_MONTH, 5);
		calendar2.set(Calendar.HOUR_OF_DAY, 12);
		calendar2.set(Calendar.MINUTE, 00);

		Intent alarmIntent2=new Intent(mContext, AlarmReceiver.class);

		alarmIntent2.putExtra("asdffjkd", 1);

		PendingIntent pendingIntent2=PendingIntent.getBroadcast(mContext, 1, alarmIntent2,PendingIntent.FLAG_UPDATE_CURRENT);

		if(calendar2.getTimeInMillis()> Calendar.getInstance().getTimeInMillis()){
			alarmManager.set(AlarmManager.RTC_WAKEUP, calendar2.getTimeInMillis(), pendingIntent2);
		}

		Calendar calendar3 = Calendar.getInstance();
		calendar3.set(Calendar.YEAR, 2014);
		calendar3.set(Calendar.MONTH, Calendar.OCTOBER);
		calendar3.set(Calendar.DAY_OF_MONTH, 6);
		calendar3.set(Calendar.HOUR_OF_DAY, 12);
		calendar3.set(Calendar.MINUTE, 00);

		Intent alarmIntent3=new Intent(mContext, AlarmReceiver.class);

		alarmIntent3.putExtra("asdffjkd", 0);

		PendingIntent pendingIntent3=PendingIntent.getBroadcast(mContext, 2, alarmIntent3,PendingIntent.FLAG_ONE_SHOT);

		if(calendar3.getTimeInMillis()> Calendar.getInstance().getTimeInMillis()){
			alarmManager.set(AlarmManager.RTC_WAKEUP, calendar3.getTimeInMillis(), pendingIntent3);
		}

	}

	/**
	 * Re-applies per-card layout rules after the card changes and after a share: card 8 hides both
	 * texts and disables the edit dialog on its image, every other card shows them, and the
	 * footer's top margin is chosen by card id.
	 */
	private void checkImageRestrictions() {

		if (mCurrentCard.getId().longValue() == 8) {
			mAQ.id(R.id.headerTextView).gone();
			mAQ.id(R.id.footerTextView).gone();
			mAQ.id(R.id.cardImageView).clickable(false);
		} else {
			mAQ.id(R.id.headerTextView).visible();
			mAQ.id(R.id.footerTextView).visible();
			mAQ.id(R.id.cardImageView).clickable(true);
		}

		// Footer top margin as a percentage of height: cards 5 and 35 get 59%, cards 7 and 21 get
		// 35%, and every other card gets the 55% also set in setMarginsAndPadding.
		switch (mCurrentCard.getId().intValue()) {

		case 5:
		case 35:
			mAQ.id(R.id.footerTextView).margin(0,
					mScaler.getDpFromPercentageOfHeight(59), 0, 0);

			break;

			
		case 7:
		case 21:
			mAQ.id(R.id.footerTextView).margin(0,
					mScaler.getDpFromPercentageOfHeight(35), 0, 0);

			break;

		default:
			mAQ.id(R.id.footerTextView).margin(0,
					mScaler.getDpFromPercentageOfHeight(55), 0, 0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_screen);
		
		mAQ = new AQuery(this);
		
		// The Scaler is created with 1200 and 1920 as its two reference dimensions and is used for
		// all sizes and drawables on this screen.
		mScaler = new Scaler(this, 1200, 1920);
		mContext = this;
		
		// Reversing the loaded list decides both the thumbnail order and the starting card; an
		// empty table would make get(0) throw.
		mCardsList = DaoManager.getSession(this).getCardDao().loadAll();
		Collections.reverse(mCardsList);
		mCurrentCard= mCardsList.get(0);
		
		// Must run before setMarginsAndPadding and the thumbnail task, because it records the
		// scaled card height and width that both of them read.
		reAssignDrawables();
		setMarginsAndPadding();
		setonClickOrTouchListener();
		setSettingsLayout();
		
		
		// Thumbnails are built off the UI thread and each one is posted back through
		// AddThumbnailRunnable.
		new InsertSmallImagesAsynchronously()
				.execute("");
		
		

		alex = Typeface.createFromAsset(
				getAssets(),"AlexBrush-Regular.ttf");
		dhf = Typeface.createFromAsset(
				getAssets(),
				"DHF A Great Happiness Demo.ttf");
		lucida = Typeface.createFromAsset(
				getAssets(),
				"Lucida Handwriting Italic.ttf");
		snell = Typeface.createFromAsset(getAssets(),
						"Snell Roundhand Script.ttf");
		
		// the first card's own font, matched by name as a thumbnail click matches it
		Typeface[] typefaces = { alex, dhf, lucida, snell };
		Typeface first = null;
		// If no name matches the card's font, first stays null and the text views get a null
		// typeface.
		for (int i = 0; i < mTfNames.length; i++) {
			if (mTfNames[i].equalsIgnoreCase(mCurrentCard.getFontName())) {
				first = typefaces[i];
			}
		}
		
		// Colour strings must be in a form Color.parseColor accepts, and font sizes must parse as
		// floats, or this throws during onCreate.
		mAQ.id(R.id.headerTextView).typeface(first)
				.textColor(Color.parseColor(mCurrentCard.getHeaderFontColor()))
				.textSize(mScaler.getDpFromPercentageOfHeight(Float.valueOf(mCurrentCard.getHeaderFontSize())));
		
		mAQ.id(R.id.footerTextView).typeface(first)
				.textColor(Color.parseColor(mCurrentCard.getFooterFontColor()))
				.textSize(mScaler.getDpFromPercentageOfHeight(Float.valueOf(mCurrentCard.getFooterFontSize())));
		
		// set banner ads
		AdsIntegratedClass.setupAds(
		(LinearLayout) mAQ.id(R.id.mainBannerLinearLayout).getView(),this);
		

				
		// The interstitial is loaded up front so it can be ready when the share dialog is
		// dismissed.
		mFullScreenAds = new InterstitialFullScreenAds(this);
		mFullScreenAds.loadInterstitial();
		
		// Runs last so the footer margin for the first card replaces the default margin set in
		// setMarginsAndPadding.
		checkImageRestrictions();
		setAlarmforNotifications();
		
	}

	/**
	 * Converts dp to pixels with the screen's horizontal dpi over the default density of 160; for
	 * example, 50 dp at an xdpi of 320 gives 50 × 2 = 100 px.
	 */
	public int dpToPx(int dp) {
		DisplayMetrics displayMetrics = mContext.getResources()
				.getDisplayMetrics();
		int px = Math.round(dp
				* (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		return px;
	}

	private void insertSmallImages() {
		// Each thumbnail gets padding of 0.15% and margins of 0.2% of the width, as the Scaler
		// computes them.
		int padding = mScaler.getPixelsFromPercentageOfWidth(0.15f);
		int margin = mScaler.getPixelsFromPercentageOfWidth(0.2f);

		for (Card card : mCardsList) {
			ImageView imageView = new ImageView(this);
			imageView.setPadding(padding, padding, padding, padding);

			imageView.setBackgroundColor(Color.BLACK);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			imageView.setLayoutParams(params);
			// setting the margin values to layout params
			params.setMargins(margin, margin, margin, margin);

			// The drawable is looked up by the card's image name at run time, so the name must
			// match a drawable resource in this package.
			int drawableImageResId = getResources().getIdentifier(
					card.getCardImageName(), "drawable", getPackageName());
			Drawable factoredDrawable = mScaler.getDrawable(drawableImageResId,
					(short) 1);
			
			// get the factor
			float minusFactor = 0.02f  - mScaler.getPixelsFromPercentageOfHeight(0.1f) /100.0f;
			
			// Scales each thumbnail to the height the main card leaves free; for example, with a
			// 1920 px screen, a 1200 px card and 100 px for dpToPx(50), remainingHeight is 620 and
			// the factor is 620 / 1920 ≈ 0.323 before minusFactor is subtracted.
			int remainingHeight = mScaler.getsScreenHeight() - ( mCardImageHeight + dpToPx (50));
			float thumbnailFactor = (float) remainingHeight / mScaler.getsScreenHeight();
			thumbnailFactor = thumbnailFactor - minusFactor;
			
			Drawable smallDrawable = mScaler.getDrawable(
					factoredDrawable,
					thumbnailFactor,
					thumbnailFactor);

			if (smallDrawable == null) {
				// a toast needs the UI thread's looper
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(MainScreenActivity.this, "This Img Null", Toast.LENGTH_SHORT)
								.show();
					}
				});
			} else {

					imageView.setImageDrawable(smallDrawable);
			}
			// The card id stored as the tag is how the click listener knows which card to load
			// from the DAO.
			imageView.setTag(card.getId());
			// A thumbnail click loads the card again from the DAO by id, redraws the main image
			// with the same scaling as reAssignDrawables, and reapplies font, colours, sizes and
			// layout rules.
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					long id = (Long) v.getTag();
					mCurrentCard= DaoManager.getSession(mContext).getCardDao().load(id);

					int drawableImageResId = getResources().getIdentifier(
							mCurrentCard.getCardImageName(), "drawable",
							getPackageName());
					mAQ.id(R.id.cardImageView)
							.image(mScaler.getDrawable(mScaler.getDrawable(
									drawableImageResId, (short) 3),
									MAIN_IMAGE_SCALE_X, MAIN_IMAGE_SCALE_Y));
					
					// typefaceNumber ends as the font's position in mTfNames plus one; a name not
					// in the list gives 5, which no case matches, so custom stays null.
					int typefaceNumber = 1;
					String typefaceName =mCurrentCard.getFontName();
					for(String name : mTfNames){
						if(typefaceName.equalsIgnoreCase(name)){
							break;
						}
						++typefaceNumber;
					}
					
					Typeface custom = null;
					
					switch(typefaceNumber){
					case 1: custom = alex; break;
					case 2: custom = dhf;  break;
					case 3: custom = lucida;  break;
					case 4: custom = snell; break;
					
					}
					
					mAQ.id(R.id.headerTextView).typeface(custom)
							.textColor(Color.parseColor(mCurrentCard.getHeaderFontColor()))
							.textSize(mScaler.getDpFromPercentageOfHeight(Float.valueOf(mCurrentCard.getHeaderFontSize())));
					
					mAQ.id(R.id.footerTextView).typeface(custom)
							.textColor(Color.parseColor(mCurrentCard.getFooterFontColor()))
							.textSize(mScaler.getDpFromPercentageOfHeight(Float.valueOf(mCurrentCard.getFooterFontSize())));
					
					checkImageRestrictions();
				}
			});

			// run the UI Thread to add scaled imageView to the linear layout
			AddThumbnailRunnable runnable = new AddThumbnailRunnable(imageView);
			// The view is built here but added to the scroller on the UI thread, one post per
			// card, in list order.
			MainScreenActivity.this.runOnUiThread(runnable);

		}

	}

	/**
	 * Carries one thumbnail to the UI thread and appends it to the bottom scroller layout.
	 */
	public class AddThumbnailRunnable implements Runnable {
		private ImageView imageView;

		public AddThumbnailRunnable(ImageView _imageView) {
			this.imageView = _imageView;
		}

		@Override
		public void run() {

			LinearLayout scroller = (LinearLayout) findViewById(R.id.bottomScrollerLinearLayout);
			scroller.addView(imageView);
		}
	}

	/**
	 * Reads the Scaler's last drawable size right after scaling the main card, so these fields
	 * hold the card's scaled size; they are not updated when a thumbnail switches cards.
	 */
	private void reAssignDrawables() {
		int drawableImageResId = getResources().getIdentifier(
				mCurrentCard.getCardImageName(), "drawable", getPackageName());
		mAQ.id(R.id.cardImageView).image(mScaler.getDrawable(
				mScaler.getDrawable(drawableImageResId, (short) 3),
				MAIN_IMAGE_SCALE_X, MAIN_IMAGE_SCALE_Y));
		mCardImageHeight = mScaler.getmDrawableHeight();
		cardImageWidth = mScaler.getmDrawableWidth();

		// reAssign share button drawable
		mScaler.scaleImage(R.drawable.share_default, R.id.shareImageView,
				(short) 2);

	}

	/**
	 * The footer is set to the full screen width, and the card image gets equal side padding to
	 * centre it.
	 */
	private void setMarginsAndPadding() {
		int paddingTopBottom = mScaler
				.getPixelsFromPercentageOfHeight(TOP_BOTTOM_PADDING_PERCENTILE);
		int paddingleftRight = mScaler
				.getPixelsFromPercentageOfWidth(LEFT_RIGHT_PADDING_PERCENTILE);

		mAQ.id(R.id.headerTextView)
				.getView()
				.setPadding(paddingleftRight, paddingTopBottom,
						paddingleftRight, paddingTopBottom);

		mAQ.id(R.id.footerTextView)
				.width(Scaler.sScreenWidth)
				.getView()
				.setPadding(paddingleftRight, paddingTopBottom,
						paddingleftRight, paddingTopBottom);
		
		mAQ.id(R.id.footerTextView).margin(0,
				mScaler.getDpFromPercentageOfHeight(55), 0, 0);

		mAQ.id(R.id.shareImageView)
				.getView()
				.setPadding(paddingleftRight, paddingTopBottom,
						paddingleftRight, paddingTopBottom);
		
		// Half the unused width goes on each side; for example, a 1200 px screen and a 1116 px
		// card give 42 px each, and a card as wide as the screen or wider gets no padding.
		int leftRightCardPadding = (Scaler.sScreenWidth - cardImageWidth)/2;
		if(leftRightCardPadding > 0)
			mAQ.id(R.id.cardImageView).getImageView().setPadding(leftRightCardPadding, 0, leftRightCardPadding, 0);

	}

	private void setonClickOrTouchListener() {
		// Routes taps on the parent layout to a method named menuClicked by name through AQuery,
		// with the click sound turned off.
		mAQ.id(R.id.parentLayout)
				.clicked(MainScreenActivity.this, "menuClicked").getView()
				.setSoundEffectsEnabled(false);

		mAQ.id(R.id.cardImageView).clicked(openDialog);
		mAQ.id(R.id.headerTextView).clicked(openDialog);
		mAQ.id(R.id.footerTextView).clicked(openDialog);
		
		// touch listeners
		mAQ.id(R.id.shareImageView).getImageView()
				.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {

						// Returning true consumes every touch, so the share button does its work
						// only in this handler and no click event follows.
						switch (event.getAction()) {
						// On press, the share button shows its active image.
						case MotionEvent.ACTION_DOWN: {
							mScaler.scaleImage(R.drawable.share_active,
									R.id.shareImageView, (short) 2);
						}
							break;

						// On release, the button's default image is restored, unedited texts are
						// hidden, the card layout is captured, the share dialog opens, and the
						// texts are shown again.
						case MotionEvent.ACTION_UP: {
							// reAssign default drawable
							mScaler.scaleImage(R.drawable.share_default,
									R.id.shareImageView, (short) 2);

							// hide the unchanged texts so they are left out of the shared bitmap
							 if (!topValueChanged) {
								mAQ.id(R.id.headerTextView).invisible();
							}
							if (!bottomValueChanged) {
								mAQ.id(R.id.footerTextView).invisible();
							}
							
							
							// The drawing cache is copied into a new ARGB_8888 bitmap before
							// caching is turned off, so the shared image stays valid after the
							// cache is released.
							View vlayout = mAQ.id(R.id.cardRelativeLayout).getView();
						    vlayout.setDrawingCacheEnabled(true);            
						    vlayout.buildDrawingCache(true);
						    sShareBitmap = vlayout.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
						    vlayout.setDrawingCacheEnabled(false);

							// The dialog is given the card id minus one, so card 1 maps to index
							// 0.
							ShareDialog dialog = new ShareDialog(
									MainScreenActivity.this,
									mCurrentCard.getId().intValue() - 1);
							
							dialog.show();
							dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								
								@Override
								public void onDismiss(DialogInterface dismissedDialog) {

								
									// After the dialog closes, a loaded interstitial is shown;
									// otherwise a toast is shown and a new load is started for the
									// next share.
									if (mFullScreenAds.isLoaded()) {
										mFullScreenAds.showInterstitial();
									}
									else{
										ToastAndLog.toastMsg(mContext, "full screen ad was not loaded");
										
										 if(mFullScreenAds == null){
										 mFullScreenAds = new InterstitialFullScreenAds(mContext);
										 }
										 // Load ads into Interstitial Ads
										 mFullScreenAds.loadInterstitial();
									}
									}
							});
							
							// show the texts again, unless the card shows none
							checkImageRestrictions();
						}
							break;
						}
						return true;
					}
				});
	}

	private void setSettingsLayout() {

	}

	/**
	 * Request code 0 with RESULT_OK returns at once; code 0 with any other result and the email
	 * request code fall through to delete the last shared file; all other codes return without
	 * deleting.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case Return_Detail_activity:
			if (resultCode == RESULT_OK) {
				return;
			}
			break;
		case SocialShare.EMAIL_CODE:
			break;
		default:
			return;
		}

		// delete the shared file
		if (SocialShare.file != null) {
			SocialShare.file.delete();
			ToastAndLog.toastMsg(mContext, "file deleted");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
