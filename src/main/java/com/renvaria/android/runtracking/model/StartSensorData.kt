package com.renvaria.android.runtracking.model

/**
 * Carries no data; the type alone asks for the T-shirt's live sensor data (heart rate and steps)
 * at the start of a run.
 */
class StartSensorData()
