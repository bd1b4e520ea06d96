/*
 * Drives the app under Robolectric the way a device would. reset clears static state, launch
 * resolves the launcher activity, next follows the intent an activity started, and start builds
 * each activity and waits for its background work and posted frames. The other test classes reuse
 * reset, mainScreen and next, so a change here changes how all of them start the app.
 */
package com.cylaren.ecard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.cylaren.ecard.dao.DaoManager;
import com.cylaren.ecard.dao.DatabaseOpenHelper;
import com.cylaren.ecard.util.SocialShare;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the device's launcher would, on a fresh install, and writes a screenshot of
 * each screen under target/. Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		// Without this, a database or bitmap from an earlier test would be reused.
		reset();
		Activity splash = launch();
		screenshot(splash, "target/splash.png");
		// The splash moves on by itself within this much main-looper time; mainScreen taps it
		// instead.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		Activity main = next(splash);
		screenshot(main, "target/main.png");
		System.out.println("AppStart: " + splash.getLocalClassName() + " -> "
				+ main.getLocalClassName() + ", screenshots in target/");
	}

	/**
	 * Forgets the app's static state, as a new process would: Robolectric keeps the classes
	 * loaded between tests.
	 */
	static void reset() throws Exception {
		if (DaoManager.db != null) {
			// Closed before the field is cleared, so the old connection is not left open behind a
			// null reference.
			DaoManager.db.close();
		}
		for (String name : new String[] { "db", "daomaster", "devOpenHelper" }) {
			set(DaoManager.class, name, null);
		}
		set(DatabaseOpenHelper.class, "dbInstance", null);
		set(DatabaseOpenHelper.class, "dbObject", null);
		MainScreenActivity.sShareBitmap = null;
		SocialShare.file = null;
	}

	static void set(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		// The null target works only for static fields; setAccessible lets private ones be
		// written.
		field.set(null, value);
	}

	/** The launcher's intent for this package, started as the device would. */
	static Activity launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.cylaren.ecard");
		return start(intent);
	}

	/** The main screen, reached by a tap on the splash. */
	static MainScreenActivity mainScreen() throws Exception {
		Activity splash = launch();
		splash.findViewById(R.id.splashLayout).performClick();
		return (MainScreenActivity) next(splash);
	}

	/** The activity that the given one started, brought up with its thumbnails in place. */
	static Activity next(Activity from) throws Exception {
		// Precondition: the activity has started another one; if not, the intent is null and start
		// throws.
		return start(shadowOf(from).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws Exception {
		// The intent must name its component, as launcher and explicit intents do.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent
				.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// AsyncTasks run one after another: once this one has run, the activity's are done.
		FutureTask<Void> done = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(done);
		// Times out after 10 s, so a stuck task fails the test rather than hanging it.
		done.get(10, TimeUnit.SECONDS);
		// lets the posted thumbnails in and the next frame lay them out
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		return activity;
	}

	static void screenshot(Activity activity, String path) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The decor view must already be laid out; a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so target/ must exist there, as it does
		// under Maven.
		FileOutputStream out = new FileOutputStream(path);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
