/*
 * Holds the views of the privacy-policy layout. The constructor looks up the toolbar, web view and
 * progress bar under the root view once. The overrides report no variables, pending bindings or
 * field changes, so the binding never updates any view by itself.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.sports.practice.tool.R;

/**
 * Binding of layout activity_privacy_policy (stands in for the class the data-binding compiler
 * generates): finds each view by id; the layout has no variables or expressions.
 */
public class ActivityPrivacyPolicyBinding extends ViewDataBinding {

  public final ConstraintLayout root;

  public final Toolbar toolbar;

  public final WebView webView;

  public final ProgressBar progressBar;

  public ActivityPrivacyPolicyBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
    this.root = (ConstraintLayout) root;
    // findViewById returns null for an id the layout lacks, which leaves that field null.
    this.toolbar = root.findViewById(R.id.toolbar);
    this.webView = root.findViewById(R.id.webView);
    this.progressBar = root.findViewById(R.id.progressBar);
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
