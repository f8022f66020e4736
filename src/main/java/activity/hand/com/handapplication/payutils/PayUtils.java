package activity.hand.com.handapplication.payutils;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the payment parameters the server hands out with an order ("private" = Alipay key,
 * "private2" = WeChat key, "url_order_key" = notify url), and finds the phone's IP address.
 */
public class PayUtils {

    private static PayUtils payUtils;
    /**
     * A key that was never set returns null. buildOrderInfo treats a null or empty key as "no
     * signing".
     */
    private final Map<String, String> parameters = new HashMap<>();

    /**
     * The instance is created on the first call, and its parameters live as long as the process.
     */
    public static PayUtils getIntance() {
        if (payUtils == null) {
            payUtils = new PayUtils();
        }
        return payUtils;
    }

    private PayUtils() {
    }

    public void setPayParameter(String key, String value) {
        parameters.put(key, value);
    }

    public String getPayParameter(String key) {
        return parameters.get(key);
    }

    /**
     * The phone's IPv4 address: the Wi-Fi one when on Wi-Fi, else the first of the network interfaces.
     */
    public static String getIPAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null && wifi.getConnectionInfo() != null) {
            int ip = wifi.getConnectionInfo().getIpAddress();
            // getIpAddress gives 0 when Wi-Fi has no address, and the search then moves on to the
            // network interfaces.
            if (ip != 0) {
                return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
            }
        }
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // This returns the first non-loopback IPv4 address in interface order. IPv6
                    // addresses are skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // The loopback address is returned when neither search finds anything.
        return "127.0.0.1";
    }
}
