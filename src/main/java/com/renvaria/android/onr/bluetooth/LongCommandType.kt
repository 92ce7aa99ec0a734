/*
 * Lists the seven data kinds CommandModel turns into request commands.
 */
package com.renvaria.android.onr.bluetooth

enum class LongCommandType {
    FIVE_MINUTE_WALK_DATA,FIVE_MINUTE_RUN_DATA,FIVE_MINUTE_JOG_DATA,HOURLY_WALK_DATA,HOURLY_RUN_DATA,HOURLY_JOG_DATA,MINUTE_SLEEP_DATA
}
