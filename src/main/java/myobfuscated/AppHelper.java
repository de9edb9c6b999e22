/*
 * Gathers static helpers for screens: comparing ids with the signed-in user, building a phone
 * number and a one-entry Bundle, and setting colours and backgrounds from resources. The apply*
 * and setButton* overloads all lead to the same two methods, setTextColorRes and setBackgroundRes.
 */
package myobfuscated;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zalririx.cruxido.Utils.SharedprefreanceManager;

/**
 * Small static helpers shared by the screens: user-id checks, the phone number, a bundle and
 * report-button styling.
 */
public class AppHelper {

    /** Whether userId is the signed-in user's id. */
    public static boolean isCurrentUser(SharedprefreanceManager prefs, String userId) {
        // Compares the stored int id as a string, so a null or differently formatted userId gives
        // false.
        return String.valueOf(prefs.getUserId()).equals(userId);
    }

    /** Used where the follow icon is hidden: the video's author is the signed-in user. */
    public static boolean isFollowed(SharedprefreanceManager prefs, String userId) {
        return isCurrentUser(prefs, userId);
    }

    /** The E.164 number: "+" code digits, the "+" added only when the code lacks it. */
    public static String formatPhoneNumber(String code, String mobile) {
        // Example: code "91" and mobile "98765 43210" give "+919876543210", because all non-digits
        // are removed from the number.
        String digits = mobile.replaceAll("[^0-9]", "");
        return (code.startsWith("+") ? code : "+" + code) + digits;
    }

    public static Bundle createBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static void setTextColorRes(Context context, int colorRes, TextView view) {
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public static void setBackgroundRes(Context context, int drawableRes, View view) {
        view.setBackground(ContextCompat.getDrawable(context, drawableRes));
    }

    public static void applyTextColor(Context context, int colorRes, TextView view) {
        setTextColorRes(context, colorRes, view);
    }

    public static void applyBackground(Context context, int drawableRes, View view) {
        setBackgroundRes(context, drawableRes, view);
    }

    public static void applyTextColor(Fragment fragment, int colorRes, TextView view) {
        // requireContext() throws when the fragment is not attached, so these overloads must run
        // while it is attached.
        setTextColorRes(fragment.requireContext(), colorRes, view);
    }

    public static void applyBackground(Fragment fragment, int drawableRes, View view) {
        setBackgroundRes(fragment.requireContext(), drawableRes, view);
    }

    public static void setButtonTextColor(Fragment fragment, int colorRes, TextView view) {
        setTextColorRes(fragment.requireContext(), colorRes, view);
    }

    public static void setButtonBackground(Fragment fragment, int drawableRes, View view) {
        setBackgroundRes(fragment.requireContext(), drawableRes, view);
    }
}
