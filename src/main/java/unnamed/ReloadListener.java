package unnamed;

/**
 * Single callback invoked to request a reload.
 */
public interface ReloadListener {
    void onReload();
}
