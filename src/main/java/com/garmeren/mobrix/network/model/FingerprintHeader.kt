/*
 * Describes a device fingerprint as a record that Gson can serialise, covering identifiers,
 * hardware and OS details, account emails, Wi-Fi, root and emulator flags and location. The JSON
 * keys come from the nested JsonKeys constants, so they can differ from the Kotlin property names.
 */
package com.garmeren.mobrix.network.model

import com.google.gson.annotations.SerializedName

/**
 * Nullable properties hold values that may be unavailable, and with Gson's default settings a null
 * property is left out of the JSON instead of being written as null.
 */
data class FingerprintHeader(
    @SerializedName(JsonKeys.DEVICE_ID) val deviceId: String,
    @SerializedName(JsonKeys.IMEI) val imei: String?,
    @SerializedName(JsonKeys.IMSI) val imsi: String?,
    @SerializedName(JsonKeys.MSISDN) val msisdn: String?,
    @SerializedName(JsonKeys.MAC_ADDRESS) val macAddress: String?,
    @SerializedName(JsonKeys.MANUFACTURER) val manufacturer: String,
    @SerializedName(JsonKeys.MODEL) val model: String,
    @SerializedName(JsonKeys.OS) val os: String,
    @SerializedName(JsonKeys.APP_VERSION) val appVersion: String,
    @SerializedName(JsonKeys.OS_ID) val osId: String?,
    @SerializedName(JsonKeys.USER_ACCOUNT_EMAILS) val userAccountEmails: List<String>?,
    @SerializedName(JsonKeys.WIFI_SSID) val wifiSsid: String?,
    @SerializedName(JsonKeys.IS_DEVICE_ROOTED) val isDeviceRooted: Boolean,
    @SerializedName(JsonKeys.IS_RUN_ON_EMULATOR) val isRunOnEmulator: Boolean,
    @SerializedName(JsonKeys.LATITUDE) val latitude: Double?,
    @SerializedName(JsonKeys.LONGITUDE) val longitude: Double?
) {
    /**
     * The annotations read these values, so editing a constant changes the key sent on the wire;
     * for example, appVersion is serialised as clientVersion.
     */
    object JsonKeys {
        const val DEVICE_ID = "deviceId"
        const val IMEI = "imei"
        const val IMSI = "imsi"
        const val MSISDN = "msisdn"
        const val MAC_ADDRESS = "mac"
        const val MANUFACTURER = "manufacturer"
        const val MODEL = "model"
        const val OS = "os"
        const val APP_VERSION = "clientVersion"
        const val OS_ID = "osId"
        const val USER_ACCOUNT_EMAILS = "deviceAccountLogin"
        const val WIFI_SSID = "wifiSsid"
        const val IS_DEVICE_ROOTED = "deviceRooted"
        const val IS_RUN_ON_EMULATOR = "isEmulator"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val PUSH_TOKEN = "pushToken"
    }
}
