package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zb.android.library.R;

import java.util.List;

/**
 * Grid adapter of CustomShareDialog: one cell per share channel, getItem returns the channel.
 */
public class ShareMediaAdapter extends BaseListAdapter<SHARE_MEDIA, ShareMediaAdapter.MediaViewHolder> {

    public ShareMediaAdapter(Context context, List<SHARE_MEDIA> channels) {
        super(context, channels);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.custom_share_board_item_media;
    }

    @Override
    protected MediaViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        return new MediaViewHolder(convertView);
    }

    @Override
    protected void bindViewHolder(int position, MediaViewHolder holder, SHARE_MEDIA channel) {
        switch (channel) {
            case WEIXIN:
                holder.icon.setImageResource(R.mipmap.share_wechat_friend);
                holder.name.setText(R.string.custom_share_channel_wx);
                break;
            case WEIXIN_CIRCLE:
                holder.icon.setImageResource(R.mipmap.share_wechat_circle);
                holder.name.setText(R.string.custom_share_channel_wxcircle);
                break;
            default:
                holder.icon.setImageResource(R.mipmap.share_qr);
                holder.name.setText(R.string.custom_share_channel_qr);
                break;
        }
    }

    static class MediaViewHolder extends BaseViewHolder {
        ImageView icon;
        TextView name;

        MediaViewHolder(View root) {
            icon = (ImageView) root.findViewById(R.id.csb_iv_share_media_icon);
            name = (TextView) root.findViewById(R.id.csb_tv_share_media_text);
        }
    }
}
