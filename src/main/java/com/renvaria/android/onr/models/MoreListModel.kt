/*
 * Holds the icon resource and title for one list row; setTitle accepts only non-null strings.
 */
package com.renvaria.android.onr.models

class MoreListModel {
    var icon: Int? = null

    private var title: String? = null

    fun getTitle(): String? {
        return title
    }

    fun setTitle(title: String) {
        this.title = title
    }
}
