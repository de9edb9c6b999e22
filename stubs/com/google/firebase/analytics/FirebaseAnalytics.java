// Stand-in for FirebaseAnalytics (not the analytics service): the app only declares a field of this type.
package com.google.firebase.analytics;

/**
 * Has no members, unlike Firebase's class, which offers getInstance and logEvent.
 */
public final class FirebaseAnalytics {
}
