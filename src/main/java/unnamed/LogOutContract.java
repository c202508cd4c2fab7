package unnamed;

/**
 * Contract for signing the current user out on the server.
 */
public interface LogOutContract {

    interface LogOutPresenterApi extends MvpContracts.PresenterContract {

        /**
         * log-out
         */
        void logOut();
    }

    interface LogOutView extends MvpContracts.ViewContract {

        void afterLogOut();

        /**
         * Called only when the request errors.
         */
        void afterLogOutFailed();

    }
}
