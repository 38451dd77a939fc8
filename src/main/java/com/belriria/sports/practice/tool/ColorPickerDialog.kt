/*
 * Shows a dialog with three seek bars that edit the red, green and blue parts of a color, starting
 * from the color passed in. onCreate sets the bars from selectedColor first and only then
 * registers the dialog as their listener. After that, each bar change rebuilds selectedColor and
 * repaints the preview. The callback receives the color only when confirm is tapped; cancel just
 * dismisses.
 */
package com.belriria.sports.practice.tool

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.widget.LinearLayout
import android.widget.SeekBar
import unnamed.ColorPickerDialogBinding

class ColorPickerDialog(
    context: Context,
    private val initialColor: Int,
    private val listener: (Int) -> Unit
) : Dialog(context, R.style.Theme_AppCompat_Translucent), SeekBar.OnSeekBarChangeListener {

    private lateinit var binding: ColorPickerDialogBinding

    /**
     * The black default is replaced by initialColor in init before onCreate ever reads it.
     */
    private var selectedColor: Int = Color.BLACK

    init {
        selectedColor = initialColor
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        binding = ColorPickerDialogBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.colorPreview.setBackgroundColor(selectedColor)
        // Make the height equal to the width.
        binding.colorPreview.post {
            val params = binding.colorPreview.layoutParams as LinearLayout.LayoutParams
            params.height = binding.colorPreview.width
            binding.colorPreview.layoutParams = params
        }
        // Extract the red, green, and blue components from the initial color.
        val red = (selectedColor shr 16) and 0xFF
        val green = (selectedColor shr 8) and 0xFF
        val blue = (selectedColor shr 0) and 0xFF
        // Set the initial setting of the SeekBars.
        binding.redSeekBar.progress = red
        binding.greenSeekBar.progress = green
        binding.blueSeekBar.progress = blue
        // Register to be signalled when a SeekBar value changes.
        binding.redSeekBar.setOnSeekBarChangeListener(this)
        binding.greenSeekBar.setOnSeekBarChangeListener(this)
        binding.blueSeekBar.setOnSeekBarChangeListener(this)
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener {
            listener(selectedColor)
            dismiss()
        }
    }

    /**
     * All three bars are read rather than just the one that changed, and fromUser is ignored.
     * Programmatic changes therefore rebuild the color too.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // get the values of the three SeekBars
        val red = binding.redSeekBar.progress
        val green = binding.greenSeekBar.progress
        val blue = binding.blueSeekBar.progress
        // Update the color preview.
        selectedColor = Color.rgb(red, green, blue)
        binding.colorPreview.setBackgroundColor(selectedColor)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

}
