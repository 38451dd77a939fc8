/*
 * Keeps a guideline on screen over other apps while the service runs. onCreate adds a full-screen
 * line window and whichever buttons the settings allow, and records each window in addedViews, so
 * setMode can hide or show them together and onDestroy can remove them. A drag on the line moves
 * its end, scaled by the stored sensitivity. A drag on a button moves its window and shifts or
 * turns the line by the same step. Lifting the finger calls release(), which saves the line and
 * glides the buttons back over their points; notification actions come back through
 * onStartCommand.
 */
package com.belriria.sports.practice.tool

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import androidx.core.app.NotificationCompat
import unnamed.GhostServiceBinding
import unnamed.ServiceLocator
import kotlin.math.abs

// Draws the guideline over other apps: the line window, the position and angle buttons (each
// its own window) and a foreground notification with the ServiceAction intents.
class GhostService : Service() {

    /**
     * Assigned in onCreate before either button is added, since addButton places the buttons
     * through buttonX and buttonY, which read it.
     */
    lateinit var binding: GhostServiceBinding
    lateinit var positionButton: DraggableView
    lateinit var angleButton: DraggableView
    var overlayMode = OverlayMode.NONE
        private set

    private val store by lazy { ServiceLocator.getInstance().preferenceStore }
    private lateinit var windowManager: WindowManager
    /**
     * release checks membership here, so a button that was never added is not moved.
     */
    private val addedViews = ArrayList<View>()
    private val positionMover = FloatingViewMover()
    private val angleMover = FloatingViewMover()
    private var buttonSize = 0
    /**
     * lastX and lastY hold the raw point already applied to the line, which can trail the finger
     * by a fraction lost to truncation.
     */
    private var lastX = 0f
    private var lastY = 0f

    override fun onBind(intent: Intent?): IBinder? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate() {
        super.onCreate()
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        // 48 dp in pixels, rounded down: 144 px at density 3.
        buttonSize = (48 * resources.displayMetrics.density).toInt()
        binding = GhostServiceBinding.inflate(LayoutInflater.from(this), null, false)
        val root = binding.root
        addOverlay(root, windowParams(WindowManager.LayoutParams.MATCH_PARENT))
        root.viewTreeObserver.addOnPreDrawListener(GhostServicePreDrawListener(root, root.viewTreeObserver, this))
        // A drag on the line moves its end, scaled by the touch sensitivity.
        root.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = event.rawX
                    lastY = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    val speed = PlaybackConfig.getSpeeds()[store.touchSensitivityIndex]
                    val dx = ((event.rawX - lastX) * speed).toInt()
                    val dy = ((event.rawY - lastY) * speed).toInt()
                    root.update(dx, dy, 0)
                    // Advancing by dx / speed rather than jumping to the touch point carries over
                    // what toInt dropped. At speed 0.5 a 3 px move gives dx = 1 and lastX moves 2
                    // px, so the leftover 1 px counts on the next move.
                    lastX += dx / speed
                    lastY += dy / speed
                }
                MotionEvent.ACTION_UP -> release()
            }
            // Returning true claims the gesture, so the MOVE and UP events after ACTION_DOWN keep
            // coming to this listener.
            true
        }
        positionButton = DraggableView(this, null, 0)
        angleButton = DraggableView(this, null, 0)
        if (!store.positionButtonHidden) addButton(positionButton, 1)
        if (store.angleButtonShown) addButton(angleButton, 2)
        startForeground(1, notification())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ServiceAction.STOP.intentAction -> stopSelf()
            ServiceAction.HIDE_ALL.intentAction -> setMode(OverlayMode.HIDE_ALL)
            ServiceAction.SHOW_ALL.intentAction -> setMode(OverlayMode.SHOW_ALL)
        }
        // If the system kills the process, the service is not recreated until something starts it
        // again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        for (view in addedViews) windowManager.removeView(view)
        super.onDestroy()
    }

    private fun setMode(mode: OverlayMode) {
        overlayMode = mode
        for (view in addedViews) view.visibility = if (mode == OverlayMode.HIDE_ALL) View.GONE else View.VISIBLE
    }

    private fun overlayType() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else WindowManager.LayoutParams.TYPE_PHONE

    /**
     * Square window of the given side. FLAG_NOT_FOCUSABLE leaves key input to the app underneath,
     * and top-start gravity makes params.x and params.y offsets from the top-left corner.
     */
    private fun windowParams(size: Int) = WindowManager.LayoutParams(
        size, size, overlayType(), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
    ).apply { gravity = Gravity.TOP or Gravity.START }

    private fun addOverlay(view: View, params: WindowManager.LayoutParams) {
        windowManager.addView(view, params)
        addedViews.add(view)
    }

    // Window position of a button over the point it controls: the centre (part 1) or the end (part 2).
    private fun buttonX(part: Int) = binding.touchOverlay.data.run { offsetX + if (part == 1) centerX else endX } - buttonSize / 2
    /**
     * Example: offsetY 100, centerY 400 and a 144 px button give part 1 a window y of 500 - 72 =
     * 428, which centres the button on the point.
     */
    private fun buttonY(part: Int) = binding.touchOverlay.data.run { offsetY + if (part == 1) centerY else endY } - buttonSize / 2

    // Dragging the position button moves the whole guideline, the angle button turns its end; a
    // tap on the position button opens the colour picker.
    @SuppressLint("ClickableViewAccessibility")
    private fun addButton(button: DraggableView, part: Int) {
        button.setImageResource(R.drawable.overlay_button)
        button.params = windowParams(buttonSize)
        button.params.x = buttonX(part).toInt()
        button.params.y = buttonY(part).toInt()
        addOverlay(button, button.params)
        val touchSlop = ViewConfiguration.get(this).scaledTouchSlop
        button.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    (if (part == 1) positionMover else angleMover).stop()
                    button.initialX = button.params.x
                    button.initialY = button.params.y
                    button.initialTouchX = event.rawX
                    button.initialTouchY = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    val x = button.initialX + (event.rawX - button.initialTouchX).toInt()
                    val y = button.initialY + (event.rawY - button.initialTouchY).toInt()
                    // Passes only the step since the last MOVE, the new position minus the current
                    // window position, so the line follows the button exactly.
                    binding.touchOverlay.update(x - button.params.x, y - button.params.y, part)
                    button.params.x = x
                    button.params.y = y
                    windowManager.updateViewLayout(button, button.params)
                }
                MotionEvent.ACTION_UP -> {
                    // A finger lifted within touch slop of where it went down, on both axes,
                    // counts as a tap; only the position button reacts to it.
                    if (part == 1 && abs(event.rawX - button.initialTouchX) < touchSlop &&
                        abs(event.rawY - button.initialTouchY) < touchSlop
                    ) showColorPicker()
                    release()
                }
            }
            true
        }
    }

    // Saves the guideline and glides each button to the point it controls.
    private fun release() {
        store.lineViewData = binding.touchOverlay.data
        if (positionButton in addedViews) positionMover.start(positionButton, windowManager, buttonX(1), buttonY(1))
        if (angleButton in addedViews) angleMover.start(angleButton, windowManager, buttonX(2), buttonY(2))
    }

    private fun showColorPicker() {
        val dialog = ColorPickerDialog(this, binding.touchOverlay.data.color) { color ->
            binding.touchOverlay.data.color = color
            binding.touchOverlay.update(0, 0, 0)
            store.lineViewData = binding.touchOverlay.data
        }
        // A service has no activity window for the dialog to attach to, so the dialog gets the
        // same overlay window type as the guideline.
        dialog.window!!.setType(overlayType())
        dialog.show()
    }

    private fun notification(): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.overlay_channel_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.overlay_button)
            .setContentTitle(getString(R.string.overlay_notification_title))
        // Labels are taken by ordinal, so the array must list the actions in ServiceAction order,
        // with at least one entry per action.
        val labels = resources.getStringArray(R.array.overlay_actions)
        for (action in ServiceAction.values()) {
            val intent = Intent(this, GhostService::class.java).setAction(action.intentAction)
            // FLAG_IMMUTABLE is required for PendingIntents from Android 12; the ordinal gives
            // each action its own request code.
            builder.addAction(0, labels[action.ordinal], PendingIntent.getService(this, action.ordinal, intent, PendingIntent.FLAG_IMMUTABLE))
        }
        return builder.build()
    }

    companion object {
        private const val CHANNEL_ID = "ghost_service"
    }
}
