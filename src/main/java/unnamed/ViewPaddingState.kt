package unnamed

/** A view's padding as it was when an insets listener was set on it. */
data class ViewPaddingState(val left: Int, val top: Int, val right: Int, val bottom: Int)
