/*
 * List adapter for the store city list: each item_store_city_item row shows one StoreCityDao name.
 * The base adapter's createViewHolder and bindViewHolder hooks delegate to newViewHolder and
 * bindItem.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.store.model.StoreCityDao;

import java.util.List;

public class StoreCityAdapter extends BaseListAdapter<StoreCityDao, StoreCityAdapter.CityViewHolder> {

    @Override
    protected CityViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        return newViewHolder(position, convertView, parent);
    }

    @Override
    protected void bindViewHolder(int position, CityViewHolder holder, StoreCityDao item) {
        bindItem(position, holder, item);
    }

    public StoreCityAdapter(Context context, List<StoreCityDao> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getItemLayoutId(int index) {
        return R.layout.item_store_city_item;
    }

    protected CityViewHolder newViewHolder(int position, View convertView, ViewGroup parent) {
        return new CityViewHolder(convertView);
    }

    protected void bindItem(int position, CityViewHolder holder, StoreCityDao item) {
        // The name is set as given, so a null name shows as empty text.
        holder.nameView.setText(item.name);
    }

    public static class CityViewHolder extends BaseViewHolder {

        public TextView nameView;

        /**
         * The name view is looked up once per inflated row. A null convertView leaves nameView
         * null, and binding that holder would throw.
         */
        public CityViewHolder(View convertView) {
            if (convertView != null) {
                nameView = (TextView) convertView.findViewById(R.id.tv_store_city_name);
            }
        }

    }

}
