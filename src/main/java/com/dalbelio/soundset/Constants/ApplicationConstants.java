/*
 * Holds app-wide string constants; the store link is formed by appending the package name to a
 * fixed store URL prefix.
 */
package com.dalbelio.soundset.Constants;

public class ApplicationConstants {
	public static final String APP_TITLE = "SoundSet";
	public static final String APP_PNAME = "com.dalbelio.soundset";
	public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id="+APP_PNAME;
	public static final String SUPPORT_EMAIL_ADDRESS = "support@soundset.example";
}
