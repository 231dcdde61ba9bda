/*
 * Reads device network facts for the SDK: the kind of connection as a short lowercase label, the
 * first IPv4 address of a live non-loopback interface, and a referrer that is always empty.
 */
package com.milavia.quimera.tools

import android.content.Context
import android.net.ConnectivityManager
import com.milavia.quimera.SDKConfig
import java.net.Inet4Address
import java.net.NetworkInterface

object Tools {

    fun getConnectionType(): String {
        val cm = SDKConfig.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        // No active network, or one that is not connected, reports none before any type is
        // checked.
        if (info == null || !info.isConnected) return "none"
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> "wifi"
            ConnectivityManager.TYPE_MOBILE -> "mobile"
            ConnectivityManager.TYPE_ETHERNET -> "ethernet"
            else -> info.typeName.lowercase()
        }
    }

    // The device's own IPv4 address on its active interface, "" if it has none.
    fun getCurrentIP(): String {
        return try {
            // Interfaces are scanned in the order the platform lists them, and the first IPv4
            // address on one that is up and not loopback wins. A device with only IPv6 addresses
            // gets the empty string. A null interface list, or any exception during the scan, also
            // gives the empty string.
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .filter { it.isUp && !it.isLoopback }
                .flatMap { it.inetAddresses.toList() }
                .firstOrNull { it is Inet4Address }
                ?.hostAddress ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    // The install referrer. The build has no Play Install Referrer library, so there is no
    // source for it here and it is sent empty.
    fun fetchReferrerUrl(): String = ""
}
