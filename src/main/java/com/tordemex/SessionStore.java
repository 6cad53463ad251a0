/*
 * Keeps small string and boolean values across app sessions in one private SharedPreferences file.
 * getInstance binds the single SessionStoreHolder instance to the application context the first
 * time it is called. Every other method reads or writes through that context, so getInstance must
 * run before any of them. Each setter writes one key and saves it with commit, and each string
 * getter returns null when its key was never written.
 */
package com.tordemex;

import android.content.Context;
import android.content.SharedPreferences;

/* Provides a wrapper to values we store in Application Preferences between sessions. */
public class SessionStore {

    /**
     * Stays null until getInstance binds it; until then getPreferences dereferences null and
     * throws NullPointerException.
     */
    private Context context = null;

    /**
     * Synchronized so two first callers cannot both see a null context. Later calls ignore their
     * argument, so the first caller's application context is kept for the rest of the process.
     */
    public static synchronized SessionStore getInstance(Context context) {
        // Bind the application context on first use.
        if (SessionStoreHolder.instance.context == null) {
            // The application context lives as long as the process, so holding it in a static
            // singleton does not keep an Activity alive.
            SessionStoreHolder.instance.context = context.getApplicationContext();
        }
        return SessionStoreHolder.instance;
    }

    public SharedPreferences getPreferences() {
        // Every value here shares one private preferences file named "Tordemex".
        return context.getSharedPreferences("Tordemex", Context.MODE_PRIVATE);
    }

    public String getValue(String key) {
        // Returns null for a missing key; if the key holds a non-string value, getString throws
        // ClassCastException.
        return getPreferences().getString(key, null);
    }

    public void putValue(String key, String value) {
        // commit writes to disk before returning, so the value is saved once this returns, but the
        // calling thread blocks until then.
        getPreferences().edit().putString(key, value).commit();
    }

    /**
     * Stores the flag indicating whether this is a first run or not.
     */
    public void setFirstRun (boolean firstRun) {
        getPreferences().edit().putBoolean("firstRun", firstRun).commit();
    }

    /**
     * Each getter and setter pair below is tied to one fixed key string. Renaming a key leaves
     * values saved under the old name unreachable.
     */
    public String getSt1() {
        return getPreferences().getString("st1", null);
    }

    public void setSt1(String value) {
        getPreferences().edit().putString("st1", value).commit();
    }

    public String getSt2() {
        return getPreferences().getString("st2", null);
    }

    public void setSt2(String value) {
        getPreferences().edit().putString("st2", value).commit();
    }

    public String getSt3() {
        return getPreferences().getString("st3", null);
    }

    public void setSt3(String value) {
        getPreferences().edit().putString("st3", value).commit();
    }

    public String getC() {
        return getPreferences().getString("c", null);
    }

    public void setC(String value) {
        getPreferences().edit().putString("c", value).commit();
    }

    public String getTu () {
        return getPreferences().getString("tu", null);
    }

    public void setTu (String value) {
        getPreferences().edit().putString("tu", value).commit();
    }

    public String getTs () {
        return getPreferences().getString("ts", null);
    }

    public void setTs (String value) {
        getPreferences().edit().putString("ts", value).commit();
    }

    public String getFbPendingCookie () {
        return getPreferences().getString("KT_FB_PENDING_COOKIE", null);
    }

    public void setFbPendingCookie (String value) {
        getPreferences().edit().putString("KT_FB_PENDING_COOKIE", value).commit();
    }

    /** Removes the pending Facebook cookie. */
    public void clearFbPendingCookie () {
        // After removal, getFbPendingCookie returns null again, the same as if it had never been
        // set.
        getPreferences().edit().remove("KT_FB_PENDING_COOKIE").commit();
    }

    public void setPb(String value) {
        getPreferences().edit().putString("pb", value).commit();
    }

    public String getPb() {
        return getPreferences().getString("pb", null);
    }

    public void setClickId(String value) {
        getPreferences().edit().putString("click_id", value).commit();
    }

    public String getClickId () {
        return getPreferences().getString("click_id", null);
    }

    public void setImpressionId(String value) {
        getPreferences().edit().putString("impression_id", value).commit();
    }

    public String getImpressionId() {
        return getPreferences().getString("impression_id", null);
    }

    public void setSubId(String value) {
        getPreferences().edit().putString("sub_id", value).commit();
    }

    public String getSubId() {
        return getPreferences().getString("sub_id", null);
    }

    public void setTransactionId(String value) {
        getPreferences().edit().putString("transaction_id", value).commit();
    }

    public String getTransactionId() {
        return getPreferences().getString("transaction_id", null);
    }

    public void setPubId(String value) {
        getPreferences().edit().putString("pub_id", value).commit();
    }

    public String getPubId() {
        return getPreferences().getString("pub_id", null);
    }
}
