/*
 * Static helpers that hand a greeting or the main screen's share bitmap to other apps. SMS and
 * email use send intents, Facebook uses a send intent pinned to a matching package, Google Plus
 * uses a PlusShare intent, and Twitter uses a SocialAuth adapter whose listener uploads the bitmap
 * once authorised. The activity and adapter are shared static state. setupSocialEnvironment must
 * run before Twitter sharing, which otherwise meets a null adapter, and before Google Plus
 * sharing, which reads the stored activity. Errors appear as long toasts posted to the UI thread.
 */
package com.cylaren.ecard.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.widget.Toast;

import com.cylaren.ecard.MainScreenActivity;
import com.google.android.gms.plus.PlusShare;

import java.io.File;
import java.util.List;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

/**
 * class to share ecards on Facebook, Google Plus, Twitter, SMS and email
 */
public class SocialShare {

	private static final String SMS_ERROR="There is no sms application found.";
	private static final String EMAIL_ERROR="There is no email application found.";
	private static final String GPLUS_ERROR="There is no Google Plus aplication found.";

	/**
	 * Last activity passed to setupSocialEnvironment, shareViaFacebook or shareViaTwitter; the
	 * auth listeners use it for their toasts.
	 */
	private static Activity mActivity;
	private static SocialAuthAdapter mSocialAuthAdapter;
	public static String mTwitterText;
	/**
	 * Last file written for email or Facebook sharing; both write to the same image number.
	 */
	public static File file=null;
	
	/**
	 * Request codes for startActivityForResult, so results for email and Google Plus come back to
	 * the calling activity.
	 */
	public static final int EMAIL_CODE=100;
	public static final int G_PLUS_INTENT=10;

	
	public static void setupSocialEnvironment(Activity act)
	{
		setActivity(act);
		mSocialAuthAdapter = new SocialAuthAdapter(new ResponseListener());
		
	}
	
	@SuppressLint("NewApi")//this annotation is for to neglect error compilation code of kitkat for older device
	public static void shareViaSms(String smsText,Activity act) 
	{
		try 
		{
			
			// From KitKat on, the plain-text send intent is aimed at the default SMS app; when
			// none is set, it is left open to any app that accepts text.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)//if kitkat code will be used for kitkat version
			{// At least KitKat
				    String defaultSmsPackageName = Telephony.Sms
				                .getDefaultSmsPackage(act);

				    Intent sendIntent = new Intent(Intent.ACTION_SEND);
				    sendIntent.setType("text/plain");
				    sendIntent.putExtra(Intent.EXTRA_TEXT, smsText);

				    if (defaultSmsPackageName != null)
				    {
				        sendIntent.setPackage(defaultSmsPackageName);
				    }
				    act.startActivity(sendIntent);

			}
			else
			{
				act.startActivity(UserEmailFinder.getSMSIntent(smsText));
			}
		} 
		catch (ActivityNotFoundException e) 
		{
			// A missing handler shows the fixed SMS error; any other failure shows its own
			// message.
			showToastMsg(SMS_ERROR,act);
		}catch (Exception e) 
		{
			showToastMsg("Sms Sharing Fact Problem: "+e.getMessage(),act);
		}
	}
	
	public static void shareViaEmail(String emailText,Activity act)
	{
		try 
		{
			// The share bitmap is first saved as image 10000001. If storage is unmounted the file
			// is null and Uri.fromFile throws, which lands in the generic catch.
			file=ShareDialog.saveToExternalStorage(act, MainScreenActivity.sShareBitmap,10000001);
			
			Uri uri = Uri.fromFile(file);
        	Intent intent = new Intent(Intent.ACTION_SEND);
        	intent.putExtra(Intent.EXTRA_STREAM, uri);
        	intent.setType("text/html");
        	act.startActivityForResult(intent,EMAIL_CODE);
	
		}
		catch (ActivityNotFoundException e) 
		{
			showToastMsg(EMAIL_ERROR, act);
		}
		catch (Exception e) 
		{
			showToastMsg("Email share problem Error: "+e.getMessage(),act);
		}
	}
	
	public static void shareOnGooglePlus(Activity act,String gPlusText)
	{
		try 
		{
			String link = "https://publisher.example/posts";
			// Inserts the bitmap into the media store through the stored activity, so
			// setupSocialEnvironment must have run; a null result from the insert makes Uri.parse
			// throw.
			String imageUrl=MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), MainScreenActivity.sShareBitmap, "some Title", "some_Description"); 
			Uri streamUri=Uri.parse(imageUrl); 
			Intent shareIntent = new PlusShare.Builder(act)
  				   .setType("image/jpeg")
  				   .setStream(streamUri)
  				     .setContentUrl(Uri.parse(link))
  				     .getIntent();

			act.startActivityForResult(shareIntent, G_PLUS_INTENT);
		}
		catch (ActivityNotFoundException e1)
		{
			showToastMsg(GPLUS_ERROR,act);
		} 
		catch (Exception e) 
		{
			showToastMsg("Google Plus Quote share problem error: "+e.getMessage(), act);
		}
		
		
	}
	
	/**
	 * Posting through runOnUiThread lets this be called from any thread; a null activity throws,
	 * and the exception is only printed.
	 */
	public static void showToastMsg(final String msg,final Activity act)
	{
		try 
		{
			act.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					Toast.makeText(act, msg, Toast.LENGTH_LONG).show();
					
				}
			});
			
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	}
	
	public static void shareViaFacebook(Activity act,String fbText)
	{
		
	try 
	{
		setActivity(act);
		String type="facebook";
       	Intent normalIntent= new Intent("android.intent.action.SEND");
     
       	normalIntent.setType("image/*");
     	normalIntent.putExtra(Intent.EXTRA_SUBJECT, "EID GREETINGS!!");
     	
     	file=ShareDialog.saveToExternalStorage(act, MainScreenActivity.sShareBitmap,10000001);
		
		Uri uri = Uri.fromFile(file);
     	normalIntent.putExtra(Intent.EXTRA_STREAM,uri);
     	
     	boolean facebookApplicationFound=false;
     	
     	// Lists every activity that accepts the image send and picks those whose package or class
     	// name contains "facebook", ignoring case; each match sets the intent's package and starts
     	// it.
     	List<ResolveInfo> resInfo= getActivity().getPackageManager().queryIntentActivities(normalIntent, 0);
     	System.out.println("resinfo: "+resInfo);
		if(!resInfo.isEmpty())
		{
			for (ResolveInfo info : resInfo) 
			{
				if (info.activityInfo.packageName.toLowerCase().contains(type) || info.activityInfo.name.toLowerCase()
						.contains(type))
				{
					facebookApplicationFound=true;
					normalIntent.setPackage(info.activityInfo.packageName);
					act.startActivity(normalIntent);
				}
			}
		}
     	
		// No match, including the case where no app accepts the intent at all, ends in this toast.
		if(!facebookApplicationFound)
		{
			Toast.makeText(act, "Facebook Application not found", Toast.LENGTH_LONG).show();
		}
		
	}
	catch (Exception e) 
	{
		showToastMsg("Facebook Sharing problem: "+e.getMessage(), act);
	}
	}

	//Twitter Share
		
		public static void shareViaTwitter(Activity act,String twText)
		{
			try 
			{
				// The text is kept and the activity stored before authorising; SocialAuth then
				// reports to ResponseListener, which uploads the bitmap.
				mTwitterText=twText;
				setActivity(act);
			    mSocialAuthAdapter.authorize(act, SocialAuthAdapter.Provider.TWITTER);
				mSocialAuthAdapter.addCallBack(SocialAuthAdapter.Provider.TWITTER, "http://socialauth.in/socialauthdemo/socialAuthSuccessAction.do");
			} 
			catch (Exception e) 
		    {		
			    showToastMsg("Twitter Sharing problem: "+e.getMessage(), act);
			}
		}
		
		
		/**
		 * 	open given string in browser
		 * @param act Activity
		 * @param link link to be opened in  browser
		 */
	public static void openLinkInBrowser(Activity act,String link)
		{
			try 
			{
				act.startActivity(new Intent(Intent.ACTION_VIEW,
		                  Uri.parse(link)));
			} 
			catch (Exception e) 
			{
				showToastMsg("Direction problem: "+e.getMessage(),act);
			}
		}
		
	/**
	 * open link in browser and in case not found, then play store
	 * @param act Activity
	 * @param mLink link to open in browser
	 * @param appLink Play Store link of app
	 */
		public static void openLinkInBrowserOrMarket(Activity act,String mLink,String appLink)
		{
			try 
			{
				// Opens mLink; only when no app can view it is appLink tried. Any other failure of
				// the first attempt shows a toast without the fallback.
				act.startActivity(new Intent(Intent.ACTION_VIEW,
				            Uri.parse(mLink)));
			} 
			catch (ActivityNotFoundException e) 
			{
				try 
				{
					act.startActivity(new Intent(Intent.ACTION_VIEW,
				            Uri.parse(appLink)));
				} 
				catch (Exception e1) 
				{
					showToastMsg("Direction problem: "+e1.getMessage(),act);
				}
			}catch (Exception e) 
			{
				showToastMsg("Direction problem: "+e.getMessage(),act);
			}
		}
	
		static Activity getActivity() {
	        return mActivity;
	    }

	    private static void setActivity(Activity activity) {
	        mActivity = activity;
	    }
    
	    /**
	     * helping listener class to check twitter response when authentication 
	     * is performed through the app
	     *
	     */
		private static final class ResponseListener implements DialogListener 
		{
			/**
			 * Provider name from the last completed authorisation. It stays empty until one
			 * completes, so onError uses the generic message until then.
			 */
			String provider="";
			
				@Override
				public void onComplete(Bundle values) 
				{
					try 
					{
						// The bundle names the provider under "provider". The upload result goes
						// to UploadImageListener; with no share bitmap, only a failure toast
						// appears.
						provider = values.getString("provider");
						showToastMsg(""+provider+" connected",getActivity());
				        // Upload Images
				        if (MainScreenActivity.sShareBitmap != null)
						{
					        // Uploads the current card with the fixed caption UPLOAD_CAPTION.
					        mSocialAuthAdapter.uploadImageAsync(UPLOAD_CAPTION, "eidcard.png",MainScreenActivity.sShareBitmap
				                    	, 0, new UploadImageListener());
				    	} 
						else
						{
				        	showToastMsg(provider+" uploadImageAsync failed", getActivity());
				    	}
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
						showToastMsg("Social Sharing Problem: "+e.getMessage(),getActivity());
					}					
				}
				
				@Override
				public void onError(SocialAuthError error) {
					String msg="Social Sharing Authentication Error: "+ error.getMessage();
					// For Twitter, the message becomes the error text plus a posting-limit note.
					if (provider.equalsIgnoreCase("twitter")) 
					{
						msg=error.getMessage()+" Due to posting limit on "+provider;
					}
					showToastMsg(msg, getActivity());
				}

				@Override
				public void onCancel() {
					
				}

				@Override
				public void onBack() {
					
				}
			}
			
		private static final String UPLOAD_CAPTION="HAPPY EID!! :D";

		/**
		 * reports the result of the card's upload
		 */
		private static final class UploadImageListener implements SocialAuthListener<Integer>
		{
				@Override
				public void onExecute(String provider, Integer status)
				{
					// Shows the integer status SocialAuth reports for the upload as it is.
					showToastMsg("Image uploaded on "+provider+" (status "+status+")", getActivity());
				}

				@Override
				public void onError(SocialAuthError e)
				{
					showToastMsg("Image upload failed: "+e.getMessage(), getActivity());
				}
			}
		
}
