package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

/**
 * Target that receives the callbacks of an image load and holds the request
 * that feeds it.
 */
public interface ImageTarget<R> extends LifecycleListener {

    /**
     * Passes the size of this target to the given callback.
     */
    public void getSize(final SizeReadyCallback target);

    /**
     * Called when the resource has been loaded.
     *
     * @param resource   the loaded resource.
     * @param transition the transition to apply to the resource.
     */
    public void onResourceReady(final R resource, final Transition<? super R> transition);

    /**
     * Called when the load has failed.
     *
     * @param errorDrawable The drawable to show for the error.
     */
    public void onLoadFailed(final Drawable errorDrawable);

    /**
     * Called when the load has started.
     *
     * @param placeholder The current placeholder displayed by this {@link ImageTarget}.
     */
    public void onLoadStarted(final Drawable placeholder);

    /**
     * Called when the load is cleared.
     *
     * @param placeholder The current placeholder displayed by this {@link ImageTarget}.
     */
    public void onLoadCleared(final Drawable placeholder);

    /**
     * Removes the given cb from the set of cbs to notify when the dimensions of the view are
     * available.
     *
     * @param cb The cb to remove.
     */
    public void removeSizeCallback(final SizeReadyCallback cb);

    /**
     * The request being executed in a {@link ImageTarget} for an image.
     *
     * @return The {@link Request} associated with this {@link ImageTarget}.
     */
    public Request getRequest();

    /**
     * Associate this {@link ImageTarget} with an {@link Request}.
     *
     * @param request The {@link Request} last used to request the
     *                {@link Drawable} for this {@link ImageTarget}.
     */
    public void setRequest(final Request request);


}
