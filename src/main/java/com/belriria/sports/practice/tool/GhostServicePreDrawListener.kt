package com.belriria.sports.practice.tool

import android.view.View
import android.view.ViewTreeObserver
import unnamed.GhostServiceBinding

class GhostServicePreDrawListener(
    private val view: View,
    private val observer: ViewTreeObserver,
    private val service: GhostService
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        val binding: GhostServiceBinding = service.binding
        binding.touchOverlay.update(0, 0, 0)

        // The observer passed in may no longer be alive; fall back to the view's current one.
        val aliveObserver = if (observer.isAlive) observer else view.viewTreeObserver

        // Removing itself on the first pre-draw makes this a one-shot hook, so later frames never
        // repeat the overlay update.
        aliveObserver.removeOnPreDrawListener(this)
        // Returning true lets the current frame draw.
        return true
    }
}
