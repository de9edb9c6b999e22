// Stand-in for Firebase Auth's AuthResult (not Firebase): the result of a sign-in; the app reads none of it.
package com.google.firebase.auth;

/**
 * Empty here; Firebase's AuthResult declares getUser and getCredential.
 */
public interface AuthResult {
}
