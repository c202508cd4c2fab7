/*
 * Test screen that reads the device contacts and lists them in a pull-to-refresh list, with a
 * first row showing the total count. onCreate wires the refresh listener, then loads at once if
 * READ_CONTACTS is granted or asks for it with request code 1. onRequestPermissionsResult loads
 * once that request is granted. loadContacts hands off to ContactsLoader, whose callback prepends
 * the count row and, on the main thread, sets a new ContactAdapter. ContactAdapter binds each
 * ContactInfo's name and phone into a ContactViewHolder.
 */
package com.zb.android.fanba.usercenter.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.base.BaseActivity;
import com.zb.android.library.ui.loadmore.RefreshLoadMoreListView;
import com.zb.android.library.ui.loadmore.RefreshLoadMorePtrBase;
import com.zb.android.library.ui.pullrefresh.PullToRefreshListView;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.BaseViewHolder;
import unnamed.ContactsLoader;
import android.support.annotation.NonNull;

/**
 * <B>说明：</B>
 * <p>
 * 通讯录列表展示
 */
public class ContactListActivity extends BaseActivity {

    /**
     * Permission names grouped by Android's runtime permission groups, one array per group.
     */
    protected static final String[] PG_CONTACTS = {"android.permission.WRITE_CONTACTS",
            "android.permission.GET_ACCOUNTS", "android.permission.READ_CONTACTS"};
    protected static final String[] PG_PHONE = {"android.permission.READ_CALL_LOG",
            "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.WRITE_CALL_LOG",
            "android.permission.USE_SIP", "android.permission.PROCESS_OUTGOING_CALLS",
            "com.android.voicemail.permission.ADD_VOICEMAIL"};
    protected static final String[] PG_CALENDAR = {"android.permission.READ_CALENDAR",
            "android.permission.WRITE_CALENDAR"};
    protected static final String[] PG_CAMERA = {"android.permission.CAMERA"};
    protected static final String[] PG_SENSORS = {"android.permission.BODY_SENSORS"};
    protected static final String[] PG_LOCATION = {"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};
    protected static final String[] PG_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    protected static final String[] PG_SMS = {"android.permission.READ_SMS", "android.permission.RECEIVE_WAP_PUSH",
            "android.permission.RECEIVE_MMS", "android.permission.RECEIVE_SMS", "android.permission.SEND_SMS",
            "android.permission.READ_CALL_LOG"};
    protected static final String[] PG_MICROPHONE = new String[0];

    /**
     * Each refresh of this list reloads every contact rather than paging.
     */
    private RefreshLoadMoreListView contactListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list_test);

        SDKTitleBar titleBar = (SDKTitleBar) findViewById(R.id.sdk_title_bar);
        titleBar.setStyle(true, false, false, true, false, false, false);
        titleBar.getTitle().setText("通讯录获取测试页面");

        contactListView = (RefreshLoadMoreListView) findViewById(R.id.lv_contact);
        // Pulling down re-runs the same full load used at start-up.
        contactListView.setOnRefreshListener(new RefreshLoadMorePtrBase.RefreshListener() {
            @Override
            public void onRefresh() {
                loadContacts();
            }
        });

        // Only READ_CONTACTS is checked or requested, and the answer comes back through
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            // Request code 1 must match the check in onRequestPermissionsResult, or a grant would
            // not start a load.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS},
                    1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults is empty when the request was interrupted
        if (requestCode == 1 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            // Denied or unrelated results go to the base class, and the list stays unloaded.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void loadContacts() {
        // Every call builds a new list and adapter, replacing whatever was shown before.
        ContactsLoader.loadContacts(this, new ContactsLoader.ContactsCallback() {
            @Override
            public void onContactsLoaded(List<ContactsLoader.ContactInfo> contacts) {
                // A null result counts as no contacts: a list holding only the count row, showing
                // 0.
                if (contacts == null) {
                    contacts = new ArrayList<>();
                    contacts.add(new ContactsLoader.ContactInfo("总人数：", String.valueOf(0)));
                } else {
                    // The size is read before the header is inserted, so it counts contacts only:
                    // 3 contacts give a header showing 3 and 4 rows in all. The header goes into
                    // the same list the loader passed in.
                    contacts.add(0, new ContactsLoader.ContactInfo("总人数：", String.valueOf(contacts.size())));
                }
                if (contacts != null) {
                    final List<ContactsLoader.ContactInfo> finalContacts = contacts;
                    // Views may only be changed on the main thread; runOnUiThread runs the block
                    // at once if already there and posts it otherwise.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            contactListView.onContent();
                            // The adapter goes on the ListView inside the pull-to-refresh wrapper,
                            // reached by casting the wrapper's view to PullToRefreshListView.
                            ContactAdapter contactAdapter = new ContactAdapter(ContactListActivity.this,
                                    finalContacts);
                            ((PullToRefreshListView) contactListView.getPullToRefreshView())
                                    .getRefreshableView()
                                    .setAdapter(contactAdapter);
                        }
                    });
                }
            }
        });
    }

    /**
     * The count row is bound through the same fields as a contact, so it shows as one more row.
     */
    static class ContactAdapter extends BaseListAdapter<ContactsLoader.ContactInfo, ContactViewHolder> {

        public ContactAdapter(Context context, List<ContactsLoader.ContactInfo> listItems) {
            super(context, listItems);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.test_item_contact;
        }

        @Override
        protected ContactViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
            ContactViewHolder viewHolder = new ContactViewHolder();
            // Both text views are looked up once per holder, so binding can reuse them.
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_contact_name);
            viewHolder.phoneView = (TextView) convertView.findViewById(R.id.tv_contact_phone);

            return viewHolder;
        }

        @Override
        protected void bindViewHolder(int position, ContactViewHolder viewHolder,
                                ContactsLoader.ContactInfo contactWrapper) {
            viewHolder.nameView.setText(contactWrapper.displayName);
            viewHolder.phoneView.setText(contactWrapper.phoneNumber);
        }
    }

    /**
     * Holds the name and phone views of one row.
     */
    static class ContactViewHolder extends BaseViewHolder {

        public TextView nameView;

        public TextView phoneView;


    }
}
