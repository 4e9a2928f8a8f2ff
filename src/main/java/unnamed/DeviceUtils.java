package unnamed;

import android.os.Build;

/**
 * What this device supports.
 */
public class DeviceUtils {
    /**
     * Whether this device takes hwt themes: HUAWEI and HONOR devices do.
     */
    public static boolean isHwtSupported() {
        return "HUAWEI".equals(Build.MANUFACTURER) || "HONOR".equals(Build.MANUFACTURER);
    }
}
