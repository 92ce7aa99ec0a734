package com.renvaria.android.onr.ui.uiutils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v7.widget.AppCompatEditText
import android.text.InputFilter
import android.util.AttributeSet

/**
 * A one-line field for a verification code that shows each digit in its own slot, one slot per
 * character of its maxLength (6 when the layout sets none), with a line under every slot: in
 * the text colour under the next slot to fill, in the hint colour under the others.
 */
class PinEntryEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.support.v7.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val slotCount: Int
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val slotSpace = 8 * resources.displayMetrics.density

    init {
        val maxLength = filters.filterIsInstance<InputFilter.LengthFilter>().firstOrNull()?.max ?: 6
        slotCount = if (maxLength in 1..12) maxLength else 6
        if (filters.none { it is InputFilter.LengthFilter }) filters = filters + InputFilter.LengthFilter(slotCount)
        background = null
        isCursorVisible = false
        setTextIsSelectable(false)
        linePaint.strokeWidth = 2 * resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        val available = (width - paddingLeft - paddingRight).toFloat()
        val slotWidth = (available - slotSpace * (slotCount - 1)) / slotCount
        val bottom = (height - paddingBottom).toFloat()
        val entered = text?.toString() ?: ""
        val textPaint = paint
        textPaint.color = currentTextColor
        val baseline = bottom - linePaint.strokeWidth * 4
        for (i in 0 until slotCount) {
            val left = paddingLeft + i * (slotWidth + slotSpace)
            linePaint.color = if (i == entered.length) currentTextColor else currentHintTextColor
            canvas.drawLine(left, bottom, left + slotWidth, bottom, linePaint)
            if (i < entered.length) {
                val digit = entered.substring(i, i + 1)
                canvas.drawText(digit, left + (slotWidth - textPaint.measureText(digit)) / 2, baseline, textPaint)
            }
        }
    }
}
