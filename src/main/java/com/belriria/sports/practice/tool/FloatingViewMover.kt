/*
 * Slides a floating window view toward a target position over about half a second by repeatedly
 * posting itself on the main-thread handler. start stores the view, window manager and target,
 * records the start time and posts the first tick. Each run moves the layout x/y by a share of the
 * remaining gap and calls updateViewLayout. stop removes pending ticks.
 */
package com.belriria.sports.practice.tool

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager

class FloatingViewMover : Runnable {

    private val handler = Handler(Looper.getMainLooper())

    private lateinit var floatingView: View
    private var windowManager: WindowManager? = null

    private var targetX = 0f
    private var targetY = 0f

    private var startTime: Long = 0

    private var running = false

    /**
     * Re-read on every access, so the view must have been added with WindowManager.LayoutParams.
     */
    private val params: WindowManager.LayoutParams
        get() = floatingView.layoutParams as  WindowManager.LayoutParams

    private fun moveBy(x: Float, y: Float) {
        // toInt truncates toward zero, so tiny fractional steps move nothing until the final
        // full-gap tick.
        params.x += x.toInt()
        params.y += y.toInt()
        windowManager!!.updateViewLayout(floatingView, params)
    }

    override fun run() {
        // If the view has been detached, the mover halts without moving it.
        if (floatingView.rootView != null && floatingView.rootView.parent != null) {
            val animationTime = 500.0f
            // At 250 ms, progress is 0.5, so half of the current gap is covered. Because the gap
            // is re-measured on each tick, the motion eases out.
            val progress = 1.0f.coerceAtMost((System.currentTimeMillis() - startTime) / animationTime)
            moveBy((targetX - params.x) * progress, (targetY - params.y) * progress)
            // Repost until the full time has passed, so the last tick moves the whole remaining
            // gap, and then the mover is no longer running.
            if (progress < 1.0f) handler.post(this) else running = false
        } else running = false
    }

    fun isRunning() = running

    fun start(floatingView: View, windowManager: WindowManager, targetX: Float, targetY: Float) {
        this.floatingView = floatingView
        this.windowManager = windowManager

        this.targetX = targetX
        this.targetY = targetY

        startTime = System.currentTimeMillis()
        handler.post(this)

        running = true
    }

    fun stop() {
        handler.removeCallbacks(this)
        running = false
    }
}
