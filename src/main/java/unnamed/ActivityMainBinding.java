/*
 * Abstract data-binding class for one layout that holds final, typed references to seven views: a
 * banner ad, an app bar, a Lottie animation, a constraint layout, a shimmer container, a
 * slide-to-act control and a toolbar. A concrete subclass hands these views in once through the
 * constructor, and they cannot be reassigned afterwards.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.ncorti.slidetoact.SlideToActView;

public abstract class ActivityMainBinding extends ViewDataBinding {

  public final AdView adView;

  public final AppBarLayout appBarLayout;

  public final LottieAnimationView lottieAnimationView;

  public final ConstraintLayout constraintLayout;

  public final ShimmerFrameLayout shimmerLayout;

  public final SlideToActView slideToActView;

  public final Toolbar toolbar;

  /**
   * Passes the binding component, root view and local field count straight to ViewDataBinding,
   * then stores each view; nothing here checks the views for null.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, AppBarLayout appBarLayout, LottieAnimationView lottieAnimationView,
      ConstraintLayout constraintLayout, ShimmerFrameLayout shimmerLayout,
      SlideToActView slideToActView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.appBarLayout = appBarLayout;
    this.lottieAnimationView = lottieAnimationView;
    this.constraintLayout = constraintLayout;
    this.shimmerLayout = shimmerLayout;
    this.slideToActView = slideToActView;
    this.toolbar = toolbar;
  }
}
