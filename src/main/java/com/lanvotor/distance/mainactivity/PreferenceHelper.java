/*
 * Static helpers that read and write values in one private SharedPreferences file named SetValue,
 * which every method here shares. Getters return the supplied default when a key is absent, and
 * savers commit synchronously. A launch counter stored under memberLoginCount is read and
 * incremented through its own pair of methods.
 */
package com.lanvotor.distance.mainactivity;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    /**
     * value is a boxed Boolean that is unboxed for getBoolean, so passing null throws.
     */
    public static boolean getBooleanPref(String pref, Boolean value, Context context) {
        SharedPreferences pPref = context.getSharedPreferences("SetValue", Context.MODE_PRIVATE);
        return pPref.getBoolean(pref, value);
    }

    public static String getStringPref(String pref, String value, Context context) {
        SharedPreferences pPref = context.getSharedPreferences("SetValue", Context.MODE_PRIVATE);
        return pPref.getString(pref, value);
    }

    public static int getMemberLoginCount(Context context) {
        SharedPreferences pPref = context.getSharedPreferences("SetValue", Context.MODE_PRIVATE);
        return pPref.getInt("memberLoginCount", 0);
    }

    public static void saveString(String pref, String value, Context context) {
        SharedPreferences pPref = context.getSharedPreferences("SetValue", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pPref.edit();
        editor.putString(pref, value);
        // commit writes synchronously on the calling thread, and its success result is ignored
        // here.
        editor.commit();
    }

    public static void saveBoolean(String pref, boolean value, Context context) {
        SharedPreferences pPref = context.getSharedPreferences("SetValue", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pPref.edit();
        editor.putBoolean(pref, value);
        editor.commit();
    }

    /**
     * Reads the current count, with 0 as the default, and stores it plus one, so the first call
     * stores 1. The return value is whether commit wrote the change.
     */
    public static boolean incrementMemberLoginCount(Context context) {
        SharedPreferences pPref = context.getSharedPreferences("SetValue", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pPref.edit();
        int loginCount = pPref.getInt("memberLoginCount", 0);
        loginCount++;
        editor.putInt("memberLoginCount", loginCount);
        return editor.commit();
    }
}
