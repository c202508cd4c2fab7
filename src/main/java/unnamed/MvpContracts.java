/*
 * Marker interfaces that extend the shared Contracts presenter and view contracts without adding
 * members.
 */
package unnamed;

public class MvpContracts {
    public interface PresenterContract extends Contracts.PresenterContract{

    }

    public interface ViewContract extends Contracts.ViewContract{

    }
}
