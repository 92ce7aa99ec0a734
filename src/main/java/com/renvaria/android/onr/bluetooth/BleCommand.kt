/*
 * Pairs a fixed command type with an optional CommandModel payload, which stays null until set.
 */
package com.renvaria.android.onr.bluetooth

class BleCommand (bleCommandType: BleCommandType){
    var commandModel:CommandModel?=null
    val bleCommandType:BleCommandType
     init {
         this.bleCommandType=bleCommandType
     }
}
