package com.renvaria.android.runtracking.model

/**
 * A report on the live race socket, sent as JSON: resType "MRA_USR_LIVE" or "MRA_USR_EXIT" with
 * the runner's live values, or "MRA_USR_ALARM" with an alarm (such as "FATIGUE") and its level.
 * Values a report does not carry stay null and are left out of the JSON.
 */
class WebSocketSendDataRequest(var resType: String, val data: Data) {

    class Data private constructor(
        val raceJoinId: String?,
        val eventId: String?,
        val timeElapsed: Int?,
        val alarmType: String?,
        val location: Location,
        val heartRate: Int,
        val steps: Int?,
        val distance: Int?,
        val calories: Float?,
        val isPaused: Boolean?,
        val fatigueLevel: Double?
    ) {
        /** Live values: seconds since the start, steps, metres, calories and whether paused. */
        constructor(
            raceJoinId: String?, eventId: String?, timeElapsed: Int, location: Location, heartRate: Int,
            steps: Int, distance: Int, calories: Float, isPaused: Boolean
        ) : this(raceJoinId, eventId, timeElapsed, null, location, heartRate, steps, distance, calories, isPaused, null)

        /** An alarm of the given type with its level (0 to 1). */
        constructor(
            raceJoinId: String?, eventId: String?, alarmType: String, location: Location, heartRate: Int,
            fatigueLevel: Double
        ) : this(raceJoinId, eventId, null, alarmType, location, heartRate, null, null, null, null, fatigueLevel)

        class Location(val latitude: Double, val longitude: Double)
    }
}
