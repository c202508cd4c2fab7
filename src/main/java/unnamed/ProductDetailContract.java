/*
 * Declares the presenter and view pair for product detail: the presenter loads a detail by price
 * or by product id and shares one, and the view receives the loaded detail or null together with a
 * flag.
 */
package unnamed;

import android.app.Activity;

import com.zb.android.fanba.product.model.ProductDetailDao;

public interface ProductDetailContract {
    interface ProductDetailPresenter extends MvpContracts.PresenterContract {
        public void loadProductDetail(double txsPrice, String channelId);

        public void shareProduct(Activity activity, ProductDetailDao detailDao);

        void loadProductDetailById(String channelId, String productId);
    }

    interface ProductDetailView extends MvpContracts.ViewContract {
        void afterLoadProductDetail(ProductDetailDao dao, boolean byPrice);
    }
}
