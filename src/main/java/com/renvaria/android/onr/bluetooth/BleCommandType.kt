/*
 * Every operation a BleCommand can request of the device: clock sync, heart-rate and ECG readings,
 * activity and real-time data, firmware, reset and user data.
 */
package com.renvaria.android.onr.bluetooth

enum class BleCommandType {
    TIME_SYNC,
    GET_TIME,
    ENABLE_READING,
    DISABLE_READING,


    START_HR_READING,
    STOP_HR_READING,

    START_ECG_READING,
    STOP_ECG_READING,


    READ_ACTIVITY_DATA,


    START_REAL_TIME_DATA,
    STOP_REAL_TIME_DATA,
    FIRMWARE_UPDATE,
    DELETE_ALL_HEART_RATE_DATE,
    READ_MAC_ADDRESS,
    READ_FIRMWARE_VERSION,
    RESET_MCU,
    SET_USER_PERSONAL_DATA,
    GET_USER_PERSONAL_DATA

}
