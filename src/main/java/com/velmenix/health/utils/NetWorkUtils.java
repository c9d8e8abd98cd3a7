/*
 * Static network helpers; the address lookup walks every network interface and returns the first
 * IPv4 address that is not loopback, falling back to the loopback literal when none is found.
 */
package com.velmenix.health.utils;

import android.content.Context;
import android.net.ConnectivityManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 用来判断网络连接的工具类
 *
 */
public class NetWorkUtils {

    /**
     * 判断网络连接是否连接
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        }
        return false;
    }

    /**
     * 本机的 IPv4 地址（微信下单要用）；没有网络时为 127.0.0.1
     */
    public static String getLocalIpAddress(Context context) {
        try {
            // Interfaces and their addresses are visited in the order the system lists them, so
            // with several networks up the first match in that order wins; IPv6 addresses are
            // skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list interfaces falls through to the loopback fallback.
            e.printStackTrace();
        }
        return "127.0.0.1";
    }
}
