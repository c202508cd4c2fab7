/*
 * Requests one page of the hot product list and gives the view ready ProductItem rows.
 * notifyMessage errors go to onErr and notifySuccess messages go to onGetFail, each after the
 * superclass handler runs.
 */
package unnamed;

import android.content.Context;

import com.zb.android.fanba.product.IProduct;
import com.zb.android.fanba.product.adapter.ProductItem;
import com.zb.android.fanba.product.model.ProductDao;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

import java.util.ArrayList;
import java.util.List;

public class ProductListPresenterImpl extends BaseCouponPresenter<ProductListContract.ProductListView> implements ProductListContract.ProductListPresenter {

    public ProductListPresenterImpl(Context context, ProductListContract.ProductListView view) {
        super(context, view);
    }

    @Override
    public void loadProducts(int pageNo,int pageSize) {
        // pageNo and pageSize go to the request unchanged, and no paging state is kept here.
        IProduct.ProductRequest.requestHotList(new ApiCallback<BaseResp<List<ProductDao>>>(new ResponseErrorHandler(context)) {
            @Override
            public void notifyMessage(MsgTO msgTO) {
                super.notifyMessage(msgTO);
                view.onErr(msgTO);
            }

            @Override
            public void notifySuccess(MsgTO value) {
                super.notifySuccess(value);
                view.onGetFail(value);
            }

            @Override
            public void onResult(BaseResp<List<ProductDao>> value) {
                super.onResult(value);
                // onGetProductsSuccess is called even when the response is not a success, in which
                // case it gets an empty list and total 0.
                int total = 0;
                List<BaseAdapterItem> list = new ArrayList<>();
                if(BaseResp.isSuccessWithListData(value)){
                    if(value.metaInfo != null){
                        // total is metaInfo.count when metaInfo is present and stays 0 otherwise;
                        // it is not taken from the size of list.
                        total = value.metaInfo.count;
                    }
                    for (ProductDao item : value.data){
                        list.add(new ProductItem(item));
                    }
                }
                view.onGetProductsSuccess(list,total);
            }
        },pageNo,pageSize);
    }
}
