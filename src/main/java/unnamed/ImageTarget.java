package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Target that receives the callbacks of an image load and holds the request
 * that feeds it.
 */
public interface ImageTarget<R> extends LifecycleAware {

    /**
     * Passes the size of this target to the given callback.
     */
    public void getSize(final SizeCallback target);

    /**
     * Called when the resource has been loaded.
     *
     * @param resource   the loaded resource.
     * @param transition the transition to apply to the resource.
     */
    public void onResourceReady(final R resource, final ResourceTransition<? super R> transition);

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
    public void removeSizeCallback(final SizeCallback cb);

    /**
     * The request being executed in a {@link ImageTarget} for an image.
     *
     * @return The {@link ImageRequest} associated with this {@link ImageTarget}.
     */
    public ImageRequest getRequest();

    /**
     * Associate this {@link ImageTarget} with an {@link ImageRequest}.
     *
     * @param request The {@link ImageRequest} last used to request the
     *                {@link Drawable} for this {@link ImageTarget}.
     */
    public void setRequest(final ImageRequest request);


}
