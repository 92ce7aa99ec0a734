package com.renvaria.android.onr.firebaseservices.model

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The inbox of the push messages received, newest first, kept as JSON in the preferences
 * "clove_inbox".
 */
class CloveInboxPersistenceManager private constructor() {

    companion object {
        val instance = CloveInboxPersistenceManager()
        private const val PREF_NAME = "clove_inbox"
        private const val KEY_MESSAGES = "messages"
    }

    @Synchronized
    fun addMessageToInbox(context: Context, message: InboxMessageModel) {
        val messages = getInboxMessages(context).toMutableList()
        messages.add(0, message)
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
            .putString(KEY_MESSAGES, Gson().toJson(messages)).apply()
    }

    fun getInboxMessages(context: Context): List<InboxMessageModel> {
        val json = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_MESSAGES, null)
            ?: return emptyList()
        return Gson().fromJson(json, object : TypeToken<List<InboxMessageModel>>() {}.type)
    }
}
