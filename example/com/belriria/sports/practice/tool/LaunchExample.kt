package com.belriria.sports.practice.tool

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ncorti.slidetoact.SlideToActView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the app as a launcher does, with Robolectric as the device: the Application from the manifest, then
 * MainActivity through its lifecycle. Prints what the screen shows and writes target/main-screen.png.
 * Run: mvn -B test -Dtest=LaunchExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchExample {
    @Test
    fun launch() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets the remote config fetch behind the progress dialog finish or fail.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        val decor = activity.window.decorView
        println("Title: " + activity.title)
        println("Slider: " + activity.findViewById<SlideToActView>(R.id.slideToActView)!!.text)
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
        if (dialog != null) {
            if (dialog is androidx.appcompat.app.AlertDialog) {
                println("Dialog: " + dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text)
                println("Message: " + dialog.findViewById<TextView>(android.R.id.message)?.text)
            }
            val dialogView: View = dialog.window!!.decorView
            canvas.translate((decor.width - dialogView.width) / 2f, (decor.height - dialogView.height) / 2f)
            dialogView.draw(canvas)
        }
        File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to target/main-screen.png")
    }
}
