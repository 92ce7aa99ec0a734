package com.renvaria.android.onr.firebaseservices.model

/**
 * A message kept in the inbox: its text, kind, sender and ids, title and time of receipt.
 */
class InboxMessageModel(
    val fullMessage: String,
    val type: CloveInboxMessageTypes,
    val senderUserName: String,
    val fitnessMessageId: String,
    val mediaUrl: String,
    val title: String,
    val timeStamp: Long
)
