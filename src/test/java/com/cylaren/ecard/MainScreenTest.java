package com.cylaren.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** Jobs 2 to 5: the main screen, its thumbnails, the greeting dialog and the share button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

	private Activity main;
	private TextView header;
	private TextView footer;
	private int height;

	@Before
	public void setUp() throws Exception {
		AppStart.reset();
		Activity splash = AppStart.launch();
		splash.findViewById(R.id.splashLayout).performClick();
		main = AppStart.next(splash);
		header = main.findViewById(R.id.headerTextView);
		footer = main.findViewById(R.id.footerTextView);
		height = main.getResources().getDisplayMetrics().heightPixels;
	}

	private Object field(String name) throws Exception {
		Field field = MainScreenActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(main);
	}

	private int footerMargin() {
		return ((ViewGroup.MarginLayoutParams) footer.getLayoutParams()).topMargin;
	}

	@Test
	public void theFirstCardStylesTheTextsAndTheAdsAreSetUp() throws Exception {
		// card 9: AlexBrush, header #7A2A00 at 6% of the height, footer #C2185B at 4.5%
		assertSame(field("alex"), header.getTypeface());
		assertSame(field("alex"), footer.getTypeface());
		assertEquals(Color.parseColor("#7A2A00"), header.getCurrentTextColor());
		assertEquals(Color.parseColor("#C2185B"), footer.getCurrentTextColor());
		assertEquals(height * 0.06f, header.getTextSize(), 0.5f);
		assertEquals(height * 0.045f, footer.getTextSize(), 0.5f);
		assertEquals(height * 0.55f, footerMargin(), 1f);
		assertTrue(header.isShown() && footer.isShown());

		LinearLayout banner = main.findViewById(R.id.mainBannerLinearLayout);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		assertEquals("onAdLoaded", ShadowLog.getLogsForTag("DfpInterstitialSample").get(0).msg);
	}
}
