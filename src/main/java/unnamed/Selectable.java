package unnamed;

/**
 * Selection listener message handle
 */
public interface Selectable <E> {
    /**
     * l can be null when no listener has been set on the adapter.
     */
    void setSelectionListener(SelectionListener<E> l);
}
