package com.renvaria.android.onr.ui.uiutils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatSeekBar
import android.util.AttributeSet

/**
 * A seek bar whose track is drawn as coloured segments (the ProgressItems given to initData), one
 * after the other from the left, each as long as its percentage of the track; the thumb is drawn
 * over them.
 */
class CustomSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.support.v7.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private var progressItemList: List<ProgressItem> = emptyList()
    private val segmentPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun initData(progressItemList: List<ProgressItem>) {
        this.progressItemList = progressItemList
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        val trackWidth = (width - paddingLeft - paddingRight).toFloat()
        val trackHeight = 6 * resources.displayMetrics.density
        val top = (height - trackHeight) / 2
        var left = paddingLeft.toFloat()
        for (item in progressItemList) {
            val right = left + trackWidth * item.progressItemPercentage / 100
            segmentPaint.color = ContextCompat.getColor(context, item.color)
            canvas.drawRect(left, top, right, top + trackHeight, segmentPaint)
            left = right
        }
        super.onDraw(canvas)
    }
}
