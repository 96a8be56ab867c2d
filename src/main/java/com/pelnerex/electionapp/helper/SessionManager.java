/*
 * Keeps the app's settings (selected country, preferred language, device token, email and
 * password, guest flag, device id) in one private SharedPreferences file, through static getter
 * and setter pairs that each take a Context. The private static strings are the preference keys,
 * and each getter supplies its own fallback when its key was never written. Setters call commit(),
 * so each write has finished on the calling thread before the setter returns.
 */
package com.pelnerex.electionapp.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    /**
     * Held in memory only: nothing here stores it, so it is false again in each new process.
     */
    public static boolean loginstatus = false;
    /**
     * This is a key, not a value: the selected country is saved under the text "UID".
     */
    private static String SelectedCountry = "UID";
    private static String PreferredLanguage = "PreferredLanguage";
    private static String DeviceToken = "DeviceToken";
    private static String InitialCountrykey = "InitialCountrykey";
    /**
     * This is not a key: it is the fallback getisGuest returns while "isGuest" is unset, so a
     * fresh install reads as a guest.
     */
    private static Boolean isGuest = true;
    public static String Email = "email";
    public static String Password = "password";
    /**
     * Serves as both the key and the fallback in getDeviceID, so an unset device id reads as "0".
     */
    private static String DeviceID="0";

    // shared pref mode
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("UserNameAcrossApplication", Context.MODE_PRIVATE);
    }

    public static void setSelectedCountry(Context context, String country) {
        getPrefs(context).edit().putString(SelectedCountry, country).commit();
    }

    public static String getSelectedCountry(Context context) {
        // Returns "0" when no country has been chosen yet.
        return getPrefs(context).getString(SelectedCountry, "0");
    }

    public static void setDeviceToken(Context context, String token) {
        getPrefs(context).edit().putString(DeviceToken, token).commit();
    }

    public static String getDeviceToken(Context context) {
        // When unset, this returns the text "DeviceToken", the same as its key, rather than null;
        // FirebaseIdService fills it whenever a token is refreshed.
        return getPrefs(context).getString(DeviceToken, "DeviceToken");
    }

    public static String getEmail(Context context) {
        return getPrefs(context).getString(Email, "email");
    }

    public static String getPassword(Context context) {
        return getPrefs(context).getString(Password, "password");
    }

    public static void setEmail(Context context, String mail) {
        getPrefs(context).edit().putString(Email, mail).commit();
    }

    public static void setPassword(Context context, String password) {
        getPrefs(context).edit().putString(Password, password).commit();
    }

    public static String getPreferredLanguage(Context context) {
        return getPrefs(context).getString(PreferredLanguage, "default");
    }

    public static void setPreferredLanguage(Context context, String lang) {
        getPrefs(context).edit().putString(PreferredLanguage, lang).commit();
    }

    public static String getInitialCountrykey(Context context) {
        return getPrefs(context).getString(InitialCountrykey, "default");
    }

    public static void setInitialCountrykey(Context context, String countryKey) {
        getPrefs(context).edit().putString(InitialCountrykey, countryKey).commit();
    }

    //isGuest

    public static Boolean getisGuest(Context context) {
        return getPrefs(context).getBoolean("isGuest", isGuest);
    }

    public static void setisGuest(Context context, Boolean guest) {
        getPrefs(context).edit().putBoolean("isGuest", guest).commit();
    }
    public static String getDeviceID(Context context) {
        return getPrefs(context).getString(DeviceID, DeviceID);
    }
    public static void setDeviceID(Context context, String deviceId) {
        getPrefs(context).edit().putString(DeviceID, deviceId).commit();
    }


}
