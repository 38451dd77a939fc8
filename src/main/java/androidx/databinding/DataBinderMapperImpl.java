/*
 * Chooses the binding class for an inflated layout by its layout id. activity_main and
 * activity_privacy_policy each get a binding built on the single root view. Any other id gets
 * null, and so does every request with several root views. Tag lookups give 0 and BR id names give
 * null.
 */
package androidx.databinding;

import android.view.View;

import com.belriria.sports.practice.tool.R;

import unnamed.ActivityPrivacyPolicyBinding;
import unnamed.ActivityMainBindingImpl;

/**
 * Stands in for the mapper the data-binding compiler generates: gives DataBindingUtil the binding
 * for each layout of this app.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId == R.layout.activity_main) {
      return new ActivityMainBindingImpl(bindingComponent, view);
    }
    if (layoutId == R.layout.activity_privacy_policy) {
      return new ActivityPrivacyPolicyBinding(bindingComponent, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    return null;
  }
}
