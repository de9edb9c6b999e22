// Stand-in for OTPListener of the aabhasjindal OtpTextView library (not the library).
package in.aabhasjindal.otptextview;

public interface OTPListener {
    void onInteractionListener();

    void onOTPComplete(String otp);
}
