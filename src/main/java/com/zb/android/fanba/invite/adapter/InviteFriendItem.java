/*
 * Presents one invitation record as a list row. createViewHolder inflates the row layout, and the
 * holder binds its views through ButterKnife. bind then fills the avatar, the masked phone number
 * and the status text from the record, and arms the notify button. Tapping that button opens a
 * messaging app addressed to the record's mobile number, with the record's message prefilled,
 * using the Context the holder took from its row view.
 */
package com.zb.android.fanba.invite.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zb.android.fanba.R;
import com.zb.android.fanba.invite.model.InviteRecordDao;
import com.zb.android.library.ui.textview.ShapeTextView;

import java.util.List;

import unnamed.BaseAdapterItem;
import unnamed.BaseViewHolder2;
import unnamed.FrescoImageHelper;
import unnamed.InviteTabHelper;
import unnamed.ItemTypeAdapter;

public class InviteFriendItem extends BaseAdapterItem<InviteRecordDao, InviteFriendItem.InviteFriendViewHolder> {
    public InviteFriendItem(InviteRecordDao data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.invite_friend_item;
    }

    @Override
    public InviteFriendViewHolder createViewHolder(ItemTypeAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        // Inflating with attachToRoot false applies the parent's layout params but leaves
        // attaching the row to the list.
        return new InviteFriendViewHolder(inflater.inflate(getLayoutId(), parent, false), adapter);
    }

    @Override
    public void bind(ItemTypeAdapter adapter, InviteFriendViewHolder holder, int position, List payloads) {
        // A null record leaves the recycled holder showing whatever the previous row set.
        if (null != data){
            FrescoImageHelper.displayAnimatedImage(holder.avatarIv, data.imageUrl, "");
            holder.statusTv.setText(data.decription);
            holder.phoneTv.setText(InviteTabHelper.maskPhone(data.mobile));
            // A new listener is set on every bind, so a recycled holder sends to the current row's
            // number rather than an earlier one.
            holder.notifyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The smsto scheme with ACTION_SENDTO targets messaging apps, and sms_body is
                    // the extra that such apps commonly read as the draft text.
                    Uri uri = Uri.parse("smsto:" + data.mobile);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    intent.putExtra("sms_body", data.message);
                    holder.context.startActivity(intent);
                }
            });
        }
    }

    static class InviteFriendViewHolder extends BaseViewHolder2 {
        @BindView(R.id.avatar_iv)
        SimpleDraweeView avatarIv;
        @BindView(R.id.phone_tv)
        TextView phoneTv;
        @BindView(R.id.status_tv)
        TextView statusTv;
        @BindView(R.id.notify_tv)
        ShapeTextView notifyTv;

        Context context;

        public InviteFriendViewHolder(View itemView, ItemTypeAdapter adapter) {
            super(itemView, adapter);
            // Captured before binding so the click handler can start activities without another
            // lookup.
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }
    }
}
