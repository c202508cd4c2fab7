package unnamed;

/**
 * Marker for presenters; Contracts.PresenterContract extends it.
 */
public interface Presenter {
}
