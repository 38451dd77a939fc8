package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.belriria.sports.practice.tool.R;

/**
 * Binding of layout activity_main (stands in for the class the data-binding compiler generates):
 * finds each view by id; the layout has no variables or expressions.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

  public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0, root.findViewById(R.id.adView), root.findViewById(R.id.appBarLayout),
        root.findViewById(R.id.lottieAnimationView), root.findViewById(R.id.constraintLayout),
        root.findViewById(R.id.shimmerLayout), root.findViewById(R.id.slideToActView),
        root.findViewById(R.id.toolbar));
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
