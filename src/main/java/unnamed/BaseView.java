package unnamed;

/**
 * Basic view of MVP
 */
public interface BaseView {

     /**
      * Each MVP view implements this to set up its presenter.
      */
     void setPresenter();

}
