/*
 * List adapter that shows one row per environment code, with a display name, a service URL and a
 * check icon on the single selected row. The base class asks for the layout, then calls
 * createViewHolder to look up the row views, then calls bindViewHolder to fill them for each
 * position. The selection is tracked only by index, so selectedIndex must stay in step with the
 * list order.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zb.android.fanba.R;

import java.util.List;

public class EnvAdapter extends BaseListAdapter {
    /**
     * -1 matches no position, so no row shows as selected.
     */
    private int selectedIndex = -1;

    @Override
    protected int getItemLayoutId(int pos) {
        return R.layout.item_env;
    }

    @Override
    protected BaseViewHolder createViewHolder(int position, View contentView, ViewGroup parent) {
        // Delegates to a factory typed to EnvViewHolder, which bindView later relies on when it
        // casts.
        return createViewHolder12(position, contentView, parent);
    }

    protected EnvViewHolder createViewHolder12(int position, View contentView, ViewGroup parent) {
        EnvViewHolder viewHolder = new EnvViewHolder();
        // With a null contentView the holder is still returned, but its view fields stay null.
        if (contentView != null) {
            viewHolder.nameText = (TextView) contentView.findViewById(R.id.tv_env_name);
            viewHolder.urlText = (TextView) contentView.findViewById(R.id.tv_env_url);
            viewHolder.checkIcon = (ImageView) contentView.findViewById(R.id.iv_check);
        }
        return viewHolder;
    }

    @Override
    protected void bindViewHolder(int pos, BaseViewHolder mViewHolder, Object data) {
        // Both casts assume the list holds EnvItem objects and the holder came from
        // createViewHolder12; any other type throws ClassCastException.
        bindView(pos, (EnvViewHolder) mViewHolder, (EnvItem) data);
    }

    protected void bindView(int position, EnvViewHolder viewHolder, EnvItem data) {
        if (viewHolder == null || data == null) {
            return;
        }
        StringBuilder nameBuilder = new StringBuilder();
        String url = "";
        // A code that matches no case leaves the name empty before the code and the URL text
        // empty; for example "uat" shows only "(uat)".
        switch (data.envCode) {
            case "debug":
                nameBuilder.append("开发环境");
                url = "https://service-dev.shop.example/service/";
                break;
            case "ztest":
                nameBuilder.append("测试环境");
                url = "https://testservice.demo.example/service/";
                break;
            case "staging":
                nameBuilder.append("预发布环境");
                url = "https://service-pre.shop.example/service/";
                break;
            case "release":
                nameBuilder.append("生产环境");
                url = "https://service.shop.example/service/";
                break;
        }
        // The raw code always follows the label in parentheses, so "debug" shows its name followed
        // by "(debug)".
        nameBuilder.append("(").append(data.envCode).append(")");
        viewHolder.nameText.setText(nameBuilder.toString());
        viewHolder.urlText.setText(url);
        // The selected flag drives both the text selector state and the icon visibility, so a row
        // changes its look only when it is rebound.
        final boolean selected = position == selectedIndex;
        viewHolder.nameText.setSelected(selected);
        viewHolder.urlText.setSelected(selected);
        viewHolder.checkIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    public EnvAdapter(Context context, List<EnvItem> mList, int selectedIndex) {
        super(context, mList);
        // The starting index is stored without a range check; an index past the end of the list
        // selects nothing.
        this.selectedIndex = selectedIndex;
    }

    /**
     * Passing the current index does nothing. With refresh false the field changes, but visible
     * rows keep their old look until they are next bound.
     */
    public void setSelectedIndex(int selectedIndex, boolean refresh) {
        if (this.selectedIndex != selectedIndex) {
            this.selectedIndex = selectedIndex;
            if (refresh) {
                notifyDataSetChanged();
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public static class EnvViewHolder extends BaseViewHolder {
        public TextView nameText;
        public TextView urlText;
        public ImageView checkIcon;
    }

    /**
     * Holds only the code; bindView derives the display name and URL from it.
     */
    public static class EnvItem {
        public String envCode;

        public EnvItem(String envCode) {
            this.envCode = envCode;
        }

    }
}
