package unnamed

/** A view's margins as they were when an insets listener was set on it. */
data class ViewMarginState(val left: Int, val top: Int, val right: Int, val bottom: Int)
