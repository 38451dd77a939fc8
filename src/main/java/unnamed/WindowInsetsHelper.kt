package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object WindowInsetsHelper {

    /**
     * Calls [block] with the view, the insets and the view's padding and margins as they were now,
     * each time insets are applied to the view; insets are requested once the view is attached.
     */
    @JvmStatic
    fun doOnApplyWindowInsets(
        view: View,
        block: (View, WindowInsetsCompat, ViewPaddingState, ViewMarginState) -> Unit,
    ) {
        val padding = ViewPaddingState(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
        val margin = ViewMarginState(
            params?.leftMargin ?: 0,
            params?.topMargin ?: 0,
            params?.rightMargin ?: 0,
            params?.bottomMargin ?: 0,
        )
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            block(v, insets, padding, margin)
            insets
        }
        if (ViewCompat.isAttachedToWindow(view)) {
            ViewCompat.requestApplyInsets(view)
        } else {
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    v.removeOnAttachStateChangeListener(this)
                    ViewCompat.requestApplyInsets(v)
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            })
        }
    }
}
