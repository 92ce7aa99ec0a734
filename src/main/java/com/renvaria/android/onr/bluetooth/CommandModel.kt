/*
 * Builds ASCII text commands, returned as UTF-8 bytes, that ask for one kind of activity or sleep
 * data over a day offset and a value range. getCommandInBytes picks a builder from
 * longCommandType. Each builder zero-pads the day difference from ONRUtils.findDateDifference, the
 * request ID and the range ends into fixed-width digits after a type prefix. All fields are
 * mutable and are read only when the bytes are built. The day difference is therefore measured
 * against the clock at that moment.
 */
package com.renvaria.android.onr.bluetooth

import com.renvaria.android.onr.utils.ONRUtils
import java.util.Date

class CommandModel(
    var longCommandType: LongCommandType,
    var requestId:Int,var date: Date,var startValue:Int,var endValue:Int) {

    /**
     * Only the hourly walk command reads this. It is written as "0" followed by the number, so
     * part 3 gives "03" but part 12 gives "012".
     */
    var part:Int=0;

    fun getCommandInBytes():ByteArray
    {
        // Every enum value has a branch below, so this 20-byte array is always replaced.
        var result= ByteArray(20)

        when(longCommandType)
        {
            LongCommandType.FIVE_MINUTE_WALK_DATA -> {
                result=getFiveMinuteWalkCmd()
            }

            LongCommandType.FIVE_MINUTE_RUN_DATA -> {
                result=getFiveMinuteRunCmd()
            }

            LongCommandType.FIVE_MINUTE_JOG_DATA -> {
                result=getFiveMinuteJogCmd()
            }


            LongCommandType.HOURLY_WALK_DATA -> {
                result=getHourlyWalkCmd()
            }

            LongCommandType.HOURLY_RUN_DATA -> {
                result=getHourlyRunCmd()
            }

            LongCommandType.HOURLY_JOG_DATA -> {
                result=getHourlyJogCmd()
            }


            LongCommandType.MINUTE_SLEEP_DATA -> {
                result=getSleepDataCmd()
            }

        }
        return result;
    }


    private fun getSleepDataCmd(): ByteArray {
        // Arguments here are date then now, the reverse order of the other builders. Example: a
        // difference of 1, request 5, start 22 and end 7 gives "ATHSLP01=0052207".
        var dif="${String.format("%02d", ONRUtils.findDateDifference(date, Date()))}"
        // %03d pads to at least three digits, so 7 becomes "007"; values above 999 take more
        // characters and lengthen the command.
        var requestId="${String.format("%03d", requestId)}"
        var startVal="${String.format("%02d", startValue)}"
        var endVal="${String.format("%02d", endValue)}"
        var cmd="ATHSLP$dif=$requestId$startVal$endVal"
        return cmd.toByteArray()
    }

    private fun getFiveMinuteWalkCmd(): ByteArray {
        // The five-minute commands and the hourly run and jog commands share this layout: prefix,
        // two-digit day difference, "=", request ID, then both range ends.
        var dif="${String.format("%02d", ONRUtils.findDateDifference(Date(),date))}"
        var requestId="${String.format("%03d", requestId)}"
        var startVal="${String.format("%02d", startValue)}"
        var endVal="${String.format("%02d", endValue)}"
        var cmd="ATFST$dif=$requestId$startVal$endVal"
        return cmd.toByteArray()

    }
    private fun getFiveMinuteRunCmd(): ByteArray {
        var dif="${String.format("%02d", ONRUtils.findDateDifference(Date(),date))}"
        var requestId="${String.format("%03d", requestId)}"
        var startVal="${String.format("%02d", startValue)}"
        var endVal="${String.format("%02d", endValue)}"
        var cmd="ATRFST$dif=$requestId$startVal$endVal"
        return cmd.toByteArray()
    }


    private fun getFiveMinuteJogCmd(): ByteArray {
        var dif="${String.format("%02d", ONRUtils.findDateDifference(Date(),date))}"
        var requestId="${String.format("%03d", requestId)}"
        var startVal="${String.format("%02d", startValue)}"
        var endVal="${String.format("%02d", endValue)}"
        var cmd="ATJFST$dif=$requestId$startVal$endVal"
        return cmd.toByteArray()
    }


    //Hourly commands: date difference of the day, request ID (3 characters in digits), start value (2 characters in digits), end value (2 characters in digits)










    private fun getHourlyWalkCmd(): ByteArray {
        var dif="${String.format("%02d", ONRUtils.findDateDifference(Date(),date))}"
        var requestId="${String.format("%03d", requestId)}"
        var startValue="${String.format("%02d", startValue)}"
        var endValue="${String.format("%02d", endValue)}"
        // Here "=" follows the prefix directly, and the part digits take the place of the range
        // ends; difference 3, request 12 and part 1 give "ATHST=030121".
        var cmd="ATHST=$dif$requestId${"0${part}"}"
        return cmd.toByteArray()
    }
    private fun getHourlyRunCmd(): ByteArray {
        var dif="${String.format("%02d", ONRUtils.findDateDifference(Date(),date))}"
        var requestId="${String.format("%03d", requestId)}"
        var startValue="${String.format("%02d", startValue)}"
        var endValue="${String.format("%02d", endValue)}"
        var cmd="ATRHST$dif=$requestId$startValue$endValue"
        return cmd.toByteArray()
    }

    private fun getHourlyJogCmd(): ByteArray {
        var dif="${String.format("%02d", ONRUtils.findDateDifference(Date(),date))}"
        var requestId="${String.format("%03d", requestId)}"
        var startValue="${String.format("%02d", startValue)}"
        var endValue="${String.format("%02d", endValue)}"
        var cmd="ATJHST$dif=$requestId$startValue$endValue"
        return cmd.toByteArray()
    }



}
