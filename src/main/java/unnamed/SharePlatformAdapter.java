/*
 * Adapter for the share choices: each SharePlatform fills one custom_share_board_item_media cell
 * with its label and icon.
 */
package unnamed;

import android.content.Context;

import com.zb.android.fanba.R;
import com.zb.android.fanba.share.data.SharePlatform;

import java.util.List;

/**
 * @desc 分享渠道适配器
 */

public class SharePlatformAdapter extends SingleTypeAdapter<SharePlatform> {

    public SharePlatformAdapter(Context context, List<SharePlatform> list) {
        super(context, R.layout.custom_share_board_item_media, list);
    }

    @Override
    protected void convert(CommonViewHolder holder, SharePlatform item, int position) {
        // item.name is a string resource id, so it is resolved through context2 before being
        // shown; item.image is a drawable resource id.
        holder.setText2(R.id.csb_tv_share_media_text, context2.getString(item.name));
        holder.setImageResource2(R.id.csb_iv_share_media_icon, item.image);
    }

}
