/*
 * Builds a centered vertical layout in code, with a line showing the current date above an input
 * field, and lets a dialog read the typed text or flag it as blank.
 */
package Views

import Tools.MiDateUtil
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.notes.aaronl.notes.R
import java.util.Date

class MiAlertInputLayout(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val timeText = AppCompatTextView(context)
    private val alertEditText = AppCompatEditText(context)

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        timeText.apply {
            text = MiDateUtil.getDateString(Date())
            gravity = Gravity.CENTER_HORIZONTAL
            setTextColor(ContextCompat.getColor(context, R.color.black))
            // Inside apply, addView resolves to this LinearLayout, so the text view becomes its
            // child.
            addView(this)
        }

        alertEditText.apply {
            gravity = Gravity.CENTER_HORIZONTAL
            hint = "Set a title"
            addView(this)
        }

        (timeText.layoutParams as LinearLayout.LayoutParams).apply {
            // The layout params exist only after addView, so this cast must come after it; the 50
            // margin is in pixels.
            bottomMargin = 50
        }

    }

    fun getUserInputText(): String {
        return alertEditText.text.toString()
    }

    fun setBlankFieldError() {
        alertEditText.error = context.getString(R.string.alert_dialog_blank_field)
    }
}
