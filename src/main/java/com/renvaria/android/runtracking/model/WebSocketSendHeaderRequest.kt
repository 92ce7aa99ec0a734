package com.renvaria.android.runtracking.model

/**
 * The first message on the live race socket ("#HEADERS"): who is sending, from which app, device
 * and session. Sent as JSON.
 */
class WebSocketSendHeaderRequest(var resType: String, val data: Data) {

    class Data(
        val timeZone: Int,
        val adapterVersion: Int,
        val authToken: String?,
        val userAgent: String,
        val deviceAgent: String?,
        val sessionId: String?
    )
}
