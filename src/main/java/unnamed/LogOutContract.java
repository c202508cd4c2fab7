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
         * Called when the request fails: a failed answer or a transport error.
         */
        void afterLogOutFailed();

    }
}
