/*
 * Application subclass whose onCreate only calls the superclass, adding no setup of its own.
 */
package com.cylaren.ecard;

import android.app.Application;

public class EcardApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		
	}

}
