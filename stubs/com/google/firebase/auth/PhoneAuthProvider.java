// Stand-in for Firebase Auth's PhoneAuthProvider (not Firebase): a local phone sign-in service. verifyPhoneNumber
// makes a random 6-digit code for the number, "sends" it as a log line (tag FirebaseAuthStub,
// "SMS to <number>: code <code>, verification id <id>") and reports the verification id through onCodeSent.
package com.google.firebase.auth;

import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    static final String TAG = "FirebaseAuthStub";
    // verification id -> code made for it, until a sign-in uses it
    static final Map<String, String> PENDING_CODES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The timeout only bounds auto-retrieval in the real service; this stand-in never auto-retrieves. */
    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, Executor executor,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        // Checks only the number's form, with a local pattern; Firebase validates the number on
        // its server.
        if (phoneNumber == null || !phoneNumber.matches("\\+?[0-9 ()-]*[0-9][0-9 ()-]*")) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationFailed(new FirebaseException("Invalid phone number: " + phoneNumber));
                }
            });
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        synchronized (PENDING_CODES) {
            PENDING_CODES.put(verificationId, code);
        }
        Log.i(TAG, "SMS to " + phoneNumber + ": code " + code + ", verification id " + verificationId);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    /**
     * Lacks onCodeAutoRetrievalTimeOut, which Firebase's callbacks class also declares.
     */
    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    /**
     * An empty token; no method here takes one for a resend, unlike Firebase's verifyPhoneNumber
     * overload that accepts it.
     */
    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }
}
