package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Checks an installed package's signing certificate against a SHA-256 fingerprint.
 */
public class SignatureVerifier {
    /**
     * The theme manager's fingerprint is not known to this project: this placeholder is no hex
     * fingerprint, so it matches no certificate and the check fails until the real one is set.
     */
    public static final String THEME_SIGNATURE = "THEME_MANAGER_SHA256_UNKNOWN";

    /**
     * True only when the package is installed and one of its signing certificates has the given
     * SHA-256 fingerprint (hex, case aside).
     */
    public static boolean verify(Context context, String packageName, String expectedSha256) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return false;
            }
            for (Signature signature : info.signatures) {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    hex.append(String.format("%02x", b));
                }
                if (hex.toString().equalsIgnoreCase(expectedSha256)) {
                    return true;
                }
            }
        } catch (Exception e) {
            HwLog.error("SignatureVerifier", LogFormatter.describe(e));
        }
        return false;
    }
}
