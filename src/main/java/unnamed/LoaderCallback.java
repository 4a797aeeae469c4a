package unnamed;

/**
 * A launcher that hands its input on (androidx's ActivityResultLauncher.launch, renamed in this copy).
 */
public abstract class LoaderCallback {
    public abstract void getLoadResult(Object input);
}
