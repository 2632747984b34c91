/*
 * An AppCompatEditText whose JvmOverloads constructors let it be inflated from XML, defaulting to
 * the design library's editTextStyle attribute.
 */
package Views

import android.content.Context
import android.support.design.R
import android.support.v7.widget.AppCompatEditText
import android.util.AttributeSet

class MiEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

}
