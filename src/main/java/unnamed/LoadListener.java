package unnamed;

/**
 * An interface for listening to load events.
 *
 * @param <R> The type of resource that will be loaded.
 */
public interface LoadListener<R> {

    /**
     * Called when a load failed.
     *
     * @param e           The exception that caused the load to fail.
     * @param model       The model we were loading the resource for.
     * @param target      The target the resource was to be loaded into.
     * @param isFirstLoad true if this is the first load into the target.
     */
    boolean onException(LoadException e, Object model, Target<R> target, boolean isFirstLoad);

    /**
     * Called when a resource was loaded.
     *
     * @param resource        The loaded resource.
     * @param model           The model that was used to load the resource.
     * @param target          The target the resource was loaded into.
     * @param dataSource      The source from which the resource was loaded.
     * @param isFirstResource True if this is the first resource to load
     *                        into the target.
     */
    boolean onResourceReady(R resource, Object model,
                            Target<R> target, DataOrigin dataSource,
                            boolean isFirstResource);
}
