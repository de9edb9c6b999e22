// Stand-in for Firebase Auth's FirebaseAuth (not Firebase): signs in with a phone credential when its code
// matches the one PhoneAuthProvider made for that verification id.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Checks the code locally and returns an already finished Task; Firebase asks its server and
     * fails with FirebaseAuthInvalidCredentialsException.
     */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        synchronized (PhoneAuthProvider.PENDING_CODES) {
            String expected = PhoneAuthProvider.PENDING_CODES.get(credential.verificationId);
            if (expected == null || !expected.equals(credential.getSmsCode())) {
                return Tasks.forException(new FirebaseException(expected == null
                        ? "Unknown or used verification id" : "The SMS verification code is invalid"));
            }
            PhoneAuthProvider.PENDING_CODES.remove(credential.verificationId);
        }
        return Tasks.forResult((AuthResult) new AuthResult() {
        });
    }
}
