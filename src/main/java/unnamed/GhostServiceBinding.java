/*
 * Binds the ghost service layout, whose root is the line view itself, so touchOverlay and getRoot
 * return the same object.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.belriria.sports.practice.tool.R;
import com.belriria.sports.practice.tool.SimpleLineView;

/**
 * View binding of layout/ghost_service.xml, whose only view, the line view, is its root.
 */
public final class GhostServiceBinding implements ViewBinding {

  public final SimpleLineView touchOverlay;

  private GhostServiceBinding(SimpleLineView touchOverlay) {
    this.touchOverlay = touchOverlay;
  }

  @Override
  public SimpleLineView getRoot() {
    return touchOverlay;
  }

  public static GhostServiceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is cast to SimpleLineView, so the layout's top element must be that view.
    View root = inflater.inflate(R.layout.ghost_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new GhostServiceBinding((SimpleLineView) root);
  }
}
