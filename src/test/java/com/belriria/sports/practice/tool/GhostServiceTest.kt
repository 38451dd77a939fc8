/*
 * Robolectric tests of GhostService with native graphics, so rendered pixels are real. Starting
 * the service adds the line overlay and two buttons to the WindowManager; drags on the line and on
 * the buttons change the saved LineViewData, a tap opens the colour picker, and notification
 * actions hide, show or stop the overlay. The store, reached through ServiceLocator, carries the
 * line from one service instance to the next.
 */
package com.belriria.sports.practice.tool

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import com.belriria.sports.practice.tool.SimpleLineView.LineViewData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl
import unnamed.ServiceLocator
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GhostServiceTest {
    private val store get() = ServiceLocator.getInstance().preferenceStore

    /**
     * After create and one startCommand, the main looper runs so that posted setup work is done
     * before the test looks.
     */
    private fun start() = Robolectric.buildService(GhostService::class.java).create().startCommand(0, 1)
        .also { shadowOf(Looper.getMainLooper()).idle() }

    private fun views(service: GhostService) =
        (shadowOf(service.getSystemService(WindowManager::class.java)) as ShadowWindowManagerImpl).views

    /**
     * Sends down at (10,10), then move and up at (10+dx,10+dy), all with one timestamp; a dx and
     * dy of zero make a tap.
     */
    private fun drag(view: View, dx: Float, dy: Float) {
        val t = SystemClock.uptimeMillis()
        for ((action, f) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 1f, MotionEvent.ACTION_UP to 1f))
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10 + dx * f, 10 + dy * f, 0))
    }

    private fun render(view: View): Bitmap {
        // Draws the view into a bitmap of its own size, so pixels can be checked at view
        // coordinates.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    @Test
    fun startDrawsSavedLineOverlay() {
        store.lineViewData = LineViewData(0f, 0f, 60f, 80f, 260f, 300f, 40f, 30f, Color.RED, 0, 0)
        val service = start().get()
        val line = service.binding.touchOverlay
        assertEquals(listOf(line, service.positionButton, service.angleButton), views(service))
        val params = line.layoutParams as WindowManager.LayoutParams
        assertEquals(listOf(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.MATCH_PARENT),
            listOf(params.type, params.width))
        assertTrue(params.flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE != 0)
        val bitmap = render(line)
        File("target").mkdirs()
        // The PNG under target is there to look at; the assertions use the bitmap.
        FileOutputStream("target/overlay.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // (160,190) is the midpoint of centre (60,80) and end (260,300), so it lies on the red
        // line; (160,120) is off the line and transparent.
        assertEquals(Color.RED, bitmap.getPixel(160, 190))
        assertEquals(0, bitmap.getPixel(160, 120))
    }

    @Test
    fun lineDragMovesEndSavedAndRedrawnOnNextStart() {
        val controller = start()
        // Default line (100,100)-(200,200); default touch sensitivity 1.5 scales the drag (40,20) to (60,30).
        drag(controller.get().binding.touchOverlay, 40f, 20f)
        // 200+60 and 200+30 give the saved end, and a new service that reads the store draws the
        // same end.
        assertEquals(listOf(260f, 230f), store.lineViewData.run { listOf(endX, endY) })
        controller.destroy()
        assertEquals(listOf(260f, 230f), start().get().binding.touchOverlay.data.run { listOf(endX, endY) })
    }

    @Test
    fun smallMovesDragEndSameScaledDistanceEachWay() {
        val line = start().get().binding.touchOverlay
        val t = SystemClock.uptimeMillis()
        val ends = mutableListOf<Float>()
        line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 10f, 0))
        // 30 moves of 1 px left, then 100 moves of 0.3 px right; sensitivity 1.5 makes each 45 px.
        for (x in (99 downTo 70).map { it.toFloat() } + (1..100).map { 70 + it * 0.3f }) {
            line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 10f, 0))
            if (x == 70f) ends += line.data.endX
        }
        ends += line.data.endX
        assertEquals(listOf(155f, 200f), ends)
    }

    @Test
    fun buttonDragsMoveGuidelineAndTurnEnd() {
        val service = start().get()
        drag(service.positionButton, 30f, 40f)
        drag(service.angleButton, 100f, -100f)
        shadowOf(Looper.getMainLooper()).idle() // lets FloatingViewMover glide the angle button
        val saved = store.lineViewData
        // The whole line shifted by (30,40); the end turned to the right of the centre, keeping its length.
        assertEquals(listOf(30f, 40f, 100f, 100f, 100f), saved.run { listOf(offsetX, offsetY, centerX, centerY, endY) })
        assertEquals(100 + 100 * Math.sqrt(2.0), saved.endX.toDouble(), 0.01)
        // The angle button's x is expected at offsetX + endX − 24, within 1 px.
        assertEquals(30 + saved.endX - 24.0, service.angleButton.params.x.toDouble(), 1.0) // glided back onto the end
    }

    @Test
    fun tapOnPositionButtonPicksLineColour() {
        val service = start().get()
        // A drag with no movement counts as a tap.
        drag(service.positionButton, 0f, 0f)
        val dialog = ShadowDialog.getLatestDialog() as ColorPickerDialog
        // A service has no activity window, so the dialog needs the overlay window type.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, dialog.window!!.attributes.type)
        dialog.findViewById<SeekBar>(R.id.greenSeekBar)!!.progress = 128
        // Red is left as the dialog opened it; the expected rgb(0,128,255) requires it to be 0.
        dialog.findViewById<SeekBar>(R.id.blueSeekBar)!!.progress = 255
        dialog.findViewById<View>(R.id.confirmButton)!!.performClick()
        val blue = Color.rgb(0, 128, 255)
        assertEquals(blue, service.binding.touchOverlay.data.color)
        assertEquals(blue, store.lineViewData.color)
        // (150,150) is the midpoint of the default line, so it shows the new colour.
        assertEquals(blue, render(service.binding.touchOverlay).getPixel(150, 150))
    }

    @Test
    fun notificationActionsStopHideAndShow() {
        val controller = start()
        val service = controller.get()
        // Unwraps each notification action's PendingIntent to the intent it would send; they are
        // expected in ServiceAction order.
        val intents = shadowOf(service).lastForegroundNotification.actions.map { shadowOf(it.actionIntent).savedIntent }
        assertEquals(ServiceAction.values().map { it.intentAction }, intents.map { it.action })
        // Action 1 hides, action 2 shows again and action 0 stops; each command gets a new start
        // id.
        controller.withIntent(intents[1]).startCommand(0, 2)
        assertTrue(views(service).all { it.visibility == View.GONE })
        controller.withIntent(intents[2]).startCommand(0, 3)
        assertTrue(views(service).all { it.visibility == View.VISIBLE })
        assertEquals(OverlayMode.SHOW_ALL, service.overlayMode)
        controller.withIntent(intents[0]).startCommand(0, 4)
        assertTrue(shadowOf(service).isStoppedBySelf)
        controller.destroy()
        // Destroying the service removes every view it added.
        assertTrue(views(service).isEmpty())
    }
}
