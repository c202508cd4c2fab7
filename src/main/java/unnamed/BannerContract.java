/*
 * Pairs the banner view callback, which receives a built adapter item, with the presenter call
 * that loads banners for a type.
 */
package unnamed;

public class BannerContract {
    public interface BannerView2 extends MvpContracts.ViewContract {
        void onGetbannerSuccess(BaseAdapterItem item);
    }

    public interface BannerPresenter extends MvpContracts.PresenterContract {
        void loadBanners(String type);
    }
}
