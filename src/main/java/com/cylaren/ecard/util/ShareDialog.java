/*
 * Shows a centred dialog of six share buttons (Twitter, Facebook, Google Plus, SMS, email and
 * save) and routes each tap either to SocialShare or to a local PNG save of the main screen's
 * share bitmap. The index passed to the constructor picks which of ten fixed greetings is sent,
 * taken modulo the list length. The view ids, default images and pressed images sit in three
 * parallel arrays indexed by one position. Each view's tag must hold that position as text so the
 * touch handler can find its images and action.
 */
package com.cylaren.ecard.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cylaren.ecard.MainScreenActivity;
import com.cylaren.ecard.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * this class is for dialog which open out when 
 * share button is clicked
 */
public class ShareDialog extends Dialog {

	/**
	 * Preference key under which the running count of saved images is kept; the save action reads
	 * it, increments it and writes it back.
	 */
	private static final String NUMBER_OF_SAVED_IMAGES="asdfadsf";
	
	public static final String APP_LINK="https://ecard.example/app";
	/**
	 * Each share action picks a greeting with mIndex modulo this length, so any non-negative index
	 * is accepted; a negative one gives a negative remainder and an out-of-bounds lookup.
	 */
	private static final String[] SMS_TEXTS=
		{
		"May Allah shower all the blessings upon you on this day.\nEid Mubarak!",
		"May the auspicious occasion of Eid \nbless you with peace\nand\nbring joy to your heart and home.\nEID Mubarak",
		"Of all the days to celebrate\nthis out shines the rest,\nHere is hoping that\nthis EID is happiest and best",
		"May you be guided by\nyour faith in Allahn\n&\nshine in his divine blessings!\nEid Mubarak",
		"May all the Joys of life be showered upon you! Eid Mubarak!",
		"Wish you a Very Happy Eid!",
		"I wish you ALL a very happy and peaceful Eid. May Allah accept your good deeds, forgive your transgressions and ease the suffering of all people around the globe.",
		"Wishing you a Happy Eid!",
		"No great verses,\nNo pieces of art.\nJust two special words\nstraight from the heart.\nEID MUBARAK.",
		"From Home to home, and heart to heart,\nFrom one place to another\nThe warmth and joy of EID,\nBrings us closer to each other.\nEid Mubarak"
		};
	
	/**
	 * Public preference keys that are not read within this class.
	 */
	public static String GP_PREF_KEY="ISlamGPlusPrefKey";
	public static String TW_PREF_KEY="IslamTwitterPrefKey";
	public static String SMS_PREF_KEY="IslamSMSPrefKey";
	public static String EMAIL_PREF_KEY="IslamEmailPrefKey";
	
	private ImageView[] mShareViewList;
	
	Activity mActivity;
	
	private Scaler mScaler;
	/**
	 * Position i in this array and in the two image arrays refers to the same service, and
	 * performDialogTouches switches on the same i. Reordering one array means reordering all three
	 * and the switch.
	 */
	private int[] mShareIds= {R.id.dialogtwitterImageView,R.id.dialogfacebookImageView,
			R.id.dialoggPlusImageView,
			R.id.dialogsmsImageView,R.id.dialogemailImageView,R.id.dialogsaveImageView};
	
	private int[] mShareActiveIds= {R.drawable.twitter_active,
			R.drawable.facebook_active,
			R.drawable.google_active,
			R.drawable.sms_active,
			R.drawable.email_active,
			R.drawable.save_active};
	
	private int[] mShareDefaultIds= {R.drawable.twitter_default,
			R.drawable.facebook_default,
			R.drawable.google_default,
			R.drawable.sms_default,
			R.drawable.email_default,
			R.drawable.save_default};
	
	/**
	 * Greeting selector from the constructor; only its remainder modulo the greeting count
	 * matters.
	 */
	private int mIndex=0;
	public ShareDialog(Activity context,int id) 
	{
		super(context);
		mActivity=context;
		mScaler=new Scaler(context, 1200, 1920);
		mIndex=id;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_dialog_layout);
		
		Window window=getWindow();
		// Width comes from the scaler's 70-percent-of-width value; height wraps the content.
		window.setLayout(mScaler.getPixelsFromPercentageOfWidth(70), LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		// Must run before any tap: it stores the activity and creates the SocialAuth adapter that
		// Twitter sharing needs.
		SocialShare.setupSocialEnvironment(mActivity);
		setDialogViews();
		adjustDialogLayouts();
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}
	
	/**
	 * initializing views and setting images of views
	 */
	private void setDialogViews() 
	{
		// Finds each button, shows its default image and attaches the shared touch listener. This
		// must run before adjustDialogLayouts, which reads entries 1 and 4.
		mShareViewList=new ImageView[mShareIds.length];
		for (int count=0,size=mShareIds.length;count<size;count++) 
		{
			mShareViewList[count]=(ImageView)findViewById(mShareIds[count]);
			mScaler.scaleImage(mShareDefaultIds[count], mShareViewList[count], (short)1);
			mShareViewList[count].setOnTouchListener(mDialogOnTouchListener);
		}
	}
	
	
	/**
	 * adjusting views according to screen size
	 */
	private void adjustDialogLayouts()
	{
		int paddingx=(int)mScaler.getDpFromPercentageOfWidth(5);
		int paddingY=(int)mScaler.getDpFromPercentageOfHeight(5);
		
		RelativeLayout mainLayout=(RelativeLayout)findViewById(R.id.dialogMainRelativeLayout);
		mainLayout.setPadding(0, paddingY/2, 0, paddingY);
		
		findViewById(R.id.dialogsocialShareLinearLayout).setPadding(paddingx, paddingY, 0, 0);
		findViewById(R.id.dialoglocalShareLinearLayout).setPadding(paddingx, paddingY, 0, 0);
		// Only Facebook and email (positions 1 and 4) get side margins.
		setDialogLayoutMargin(mShareViewList[1], paddingx, paddingx);
		setDialogLayoutMargin(mShareViewList[4], paddingx, paddingx);
	}
	
	/**
	 * setting dialog view margin to adjust views 
	 * @param imgV view whose margin is to be set
	 * @param marginL left margin
	 * @param marginR right margin
	 */
	private void setDialogLayoutMargin(ImageView  imgV,int marginL,int marginR)
	{
		// The cast requires the button's parent to be a LinearLayout; any other parent throws
		// ClassCastException.
		LayoutParams params=imgV.getLayoutParams();
		((LinearLayout.LayoutParams)params).setMargins(marginL, 0, marginR, 0);
	}
	
	/**
	 * click functionality handler of dialog views
	 */
	private OnTouchListener mDialogOnTouchListener=new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			boolean handled=true;
			// The position comes from the view's tag, which must parse as an integer from 0 to 5;
			// a missing or non-numeric tag throws.
			int touchId=Integer.parseInt(v.getTag().toString());
			int action=event.getAction();
			
			// Down swaps in the pressed image, and up restores the default image and fires the
			// action. Every other action, including move, returns false.
			if(action==MotionEvent.ACTION_DOWN)
			{
				mScaler.scaleImage(mShareActiveIds[touchId], mShareViewList[touchId], (short)1);
			}
			else if(action==MotionEvent.ACTION_UP)
			{
				mScaler.scaleImage(mShareDefaultIds[touchId], mShareViewList[touchId], (short)1);
				performDialogTouches(touchId);
				
			}
			else
			{
				handled=false;
			}
			return handled;
			
		}
	};
	
	/**
	 * handling click on different share services
	 * @param touchId index of share service view
	 */
	private void performDialogTouches(int touchId)
	{
		switch (touchId) {
		// Example: with mIndex 12 and ten greetings, 12 % 10 = 2 selects the third greeting.
		case 0:
			SocialShare.shareViaTwitter(mActivity,SMS_TEXTS[mIndex%SMS_TEXTS.length]+" "+APP_LINK
					+" "+APP_LINK);
			break;
			
		case 1:

			SocialShare.shareViaFacebook(mActivity,SMS_TEXTS[mIndex%SMS_TEXTS.length]+" "+APP_LINK);
			
			break;
		case 2:

			SocialShare.shareOnGooglePlus(mActivity,SMS_TEXTS[mIndex%SMS_TEXTS.length]+" "+APP_LINK);
			break;
			
		case 3:
			SocialShare.shareViaSms(SMS_TEXTS[mIndex%SMS_TEXTS.length]+" "+APP_LINK, mActivity);
			break;
			
		case 4:
			SocialShare.shareViaEmail(SMS_TEXTS[mIndex%SMS_TEXTS.length]+" "+APP_LINK, mActivity);
			break;
			
		case 5:
			// A stored -1 restarts numbering at 1; any other value n becomes n+1, so a stored 3
			// saves "Eid Card 4".
			int count= Utilities.getPreferenceInt(mActivity, NUMBER_OF_SAVED_IMAGES);
			
			if(count==-1)
			{
				count=1;
			}
			else
			{
				count=count+1;
			}
			
			ShareDialog.saveToExternalStorage(mActivity,MainScreenActivity.sShareBitmap,count);
			// The counter is stored even when the save failed, so the next save uses the following
			// number.
			Utilities.setPreferencesInteger(mActivity, NUMBER_OF_SAVED_IMAGES, count);
			break;
			
		default:
			break;
		}
		
	}
	
	/**
	 * @return the facebook text to show when user opens share dialog via facebook
	 */
	public String getFacebookText()
	{
		// Builds the same greeting-plus-link text the share actions send, then strips <i>, </i>
		// and <br /> tags; none of the greetings contain them.
		String temp=SMS_TEXTS[mIndex%SMS_TEXTS.length]+" "+APP_LINK;
		
		return temp.replaceAll("<i>", "").replaceAll("<br />", "").replaceAll("</i>","");
	}
	
	public void setFacebookText(String fbText)
	{
	}
	
	
	/**
	 * 
	 * @param key preference key for which the functionality is to be done
	 * @param act Activity 
	 * @return integer counter increased by 1 for previous value 
	 */
	public static int getShareIndex(String key,Activity act)
	{
		// Reads the stored counter (0 if absent), adds one, wraps to 0 on reaching ten and saves
		// it. Starting from nothing, successive calls return 1, 2 … 9, 0, 1. A stored value above
		// nine only grows.
		int pref=DTechPrefrences.getPreference(act, key);
		pref++;
		if(pref==SMS_TEXTS.length)
		{
			pref=0;
		}
		DTechPrefrences.setPreferenceForInt(act, key, pref);
		return pref;
	}
	
	
	/**
	 * dismiss dialog if it is showing
	 */
	public void downDialog()
	{
		try 
		{
			// Acts only while the dialog is showing, and any exception is swallowed.
			if(isShowing())
			{
				dismiss();
				cancel();
			}
		} 
		catch (Exception e) 
		{
		}
	}
	
	/**
	 * 
	 * @param context calling Activity
	 * @param bitmapImage Bitmap to save
	 * @param imgNumber counter for number of saved images to create corresponding image name
	 * @return saved file address
	 */
	public static File saveToExternalStorage(Activity context,Bitmap bitmapImage,int imgNumber)
	{
		File mypath=null;
		// Returns null without writing when external storage is not mounted; otherwise it returns
		// the target path, even if writing failed.
		String extStorageState = Environment.getExternalStorageState();

		if(!Environment.MEDIA_MOUNTED.equals(extStorageState))
		{
			Toast.makeText(context, "Memory card Not accessible", Toast.LENGTH_LONG).show();
		}
		else{

			File directory = Environment.getExternalStorageDirectory();

			// Writes "Eid Card N.png" under Pictures in the storage root. Reusing a number
			// overwrites the earlier file, which email and Facebook sharing do with 10000001.
			mypath = new File(directory, "/Pictures/Eid Card "+imgNumber+".png");

			try 
			{

				FileOutputStream fos = new FileOutputStream(mypath);
				bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();

				// Asks the media scanner to index the new file so galleries can list it; the
				// completion callback does nothing.
				MediaScannerConnection.scanFile(context,
						new String[] { mypath.toString() }, null,
						new MediaScannerConnection.OnScanCompletedListener() {
							public void onScanCompleted(String path, Uri uri) {

							}
						});

				Toast.makeText(context,"Your image has been saved with name: Eid Card "+imgNumber,
						Toast.LENGTH_LONG).show();

			} catch (Exception e) {

				e.printStackTrace();
				Toast.makeText(context,"Your image could not be saved for sharing, some exception Occured ... Please check your memory is available",
						Toast.LENGTH_LONG).show();
			} 

		}


		return mypath;
	}
}
