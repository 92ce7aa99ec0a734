/*
 * Serializable pair of an index and an offset string; its setters are visible only within the
 * module.
 */
package com.renvaria.android.onr.models

import java.io.Serializable

class TimezoneModel(index: Int, offset: String) : Serializable {

    var offset: String = offset
        internal set
    var index: Int = index
        internal set
}
