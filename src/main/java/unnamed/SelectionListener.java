package unnamed;

/**
 * ListView selection listener
 */
public interface SelectionListener<E> {

    /**
     * pos is the item's position in the adapter.
     */
    void onSelectionChanged(E item, boolean selected, int pos);

}
