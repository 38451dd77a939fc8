/*
 * Binds the colour picker dialog's layout. inflate builds the view tree, and the constructor looks
 * up the preview, the three channel seek bars and the two buttons once, so callers reach them as
 * fields. The layout's root must be a LinearLayout, because inflate casts to it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.viewbinding.ViewBinding;

import com.belriria.sports.practice.tool.R;

/**
 * View binding of layout/color_picker_dialog.xml.
 */
public final class ColorPickerDialogBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final View colorPreview;

  public final SeekBar redSeekBar;

  public final SeekBar greenSeekBar;

  public final SeekBar blueSeekBar;

  public final Button cancelButton;

  public final Button confirmButton;

  /**
   * Each lookup searches the whole tree under the root, and a field stays null if the layout has
   * no view with that id.
   */
  private ColorPickerDialogBinding(LinearLayout rootView) {
    this.rootView = rootView;
    colorPreview = rootView.findViewById(R.id.colorPreview);
    redSeekBar = rootView.findViewById(R.id.redSeekBar);
    greenSeekBar = rootView.findViewById(R.id.greenSeekBar);
    blueSeekBar = rootView.findViewById(R.id.blueSeekBar);
    cancelButton = rootView.findViewById(R.id.cancelButton);
    confirmButton = rootView.findViewById(R.id.confirmButton);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ColorPickerDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach false lets it supply layout parameters; the view is added by
    // hand afterwards only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.color_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ColorPickerDialogBinding((LinearLayout) root);
  }
}
