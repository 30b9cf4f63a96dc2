/*
 * Walks the network interfaces looking for one named wlan0, in any letter case, and formats its
 * hardware address as colon-separated two-digit lowercase hex; every other outcome returns the
 * fixed fallback string.
 */
package shared.core.lib.base.util;

import java.net.NetworkInterface;
import java.util.Collections;

public class MacAddressUtils {

    /**
     * Hardware address of the wlan0 interface as "aa:bb:cc:dd:ee:ff"; "02:00:00:00:00:00" when the
     * system does not give it out.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    // A wlan0 with no readable address ends the search at once instead of going on
                    // to other interfaces.
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02x prints a negative byte as its unsigned value, so bytes 0x0A and -1 give
                    // "0a:ff".
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }
}
