package unnamed;

/**
 * Basic data loader interface
 */
public interface DataLoader {

    /**
     * Single loading entry point; each implementation decides what pulldown means.
     */
    void loadData(boolean pulldown);

}
