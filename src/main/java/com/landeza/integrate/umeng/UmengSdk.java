/*
 * Holds a lazily created singleton behind a private constructor, with config key names and an init
 * flag; getInstance is its only method.
 */
package com.landeza.integrate.umeng;

public class UmengSdk {
	
	private static final String TAG = "UmengSdk";
	private static final String UMENG_APP_KEY = "umengAppKey";
	private static final String UMENG_CHANNEL = "umengChannel";
	private static final String OPEN_UMENG = "openUmeng";
	private static boolean hasInit = false;
	private static UmengSdk instance;
	
	private UmengSdk() {
		
	}
	
	public static UmengSdk getInstance(){
		if (instance == null) {
			instance = new UmengSdk();
		}
		return instance;
	}

}
