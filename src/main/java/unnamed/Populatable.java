package unnamed;

/**
 * Set a item element for bean like JavaBean
 */
public interface Populatable <E> {
    /**
     * item can be null when the adapter's getItem finds no item at that position.
     */
    public void populate(E item);
}
