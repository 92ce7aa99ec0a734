/*
 * Holds one Date that can be replaced only from within the same module.
 */
package com.renvaria.android.onr.bluetooth.model

import java.util.Date

class ProcessStats(date:  Date) {
    var date: Date = date
        internal set
}
