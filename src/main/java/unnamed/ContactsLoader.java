/*
 * Reads phone rows from the device contacts provider and hands them to a callback on the main
 * thread. loadContacts builds an RxJava observable that queries on the io scheduler, stores the
 * result in a static cache and emits it to a subscriber that calls
 * ContactsCallback.onContactsLoaded. A non-empty cache is reused, so the provider is queried again
 * only while the cache is null or empty. joinNames turns a loaded list into a comma-separated
 * string of phone numbers.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通讯录
 */
public class ContactsLoader {
    /**
     * This cache is shared by all loads. It is written on the io thread, and the same list object
     * is passed to every callback.
     */
    private static List<ContactInfo> cachedContacts;

    public static void loadContacts(Context context, final ContactsCallback callback) {
        Observable.unsafeCreate(new Observable.OnSubscribe<List<ContactInfo>>() {
            @Override
            public void call(Subscriber<? super List<ContactInfo>> subscriber) {
                emitCachedContacts(subscriber);
            }

            public void emitCachedContacts(Subscriber<? super List<ContactInfo>> subscriber) {
                if (cachedContacts == null || cachedContacts.isEmpty()) {
                    // An empty result is stored too, but the check treats empty like null, so the
                    // next load queries again.
                    cachedContacts = queryContacts(context);
                }

                // Only onNext is emitted here, never onCompleted or onError.
                subscriber.onNext(cachedContacts);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ContactInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<ContactInfo> contacts) {
                        deliverContacts(contacts);
                    }

                    public void deliverContacts(List<ContactInfo> contacts) {
                        // A null callback is allowed, and the list is then dropped.
                        if (callback != null) {
                            callback.onContactsLoaded(contacts);
                        }
                    }
                });
    }

    public interface ContactsCallback {
        void onContactsLoaded(List<ContactInfo> contacts);
    }

    private static List<ContactInfo> queryContacts(Context context) {
        Cursor cursor = null;
        final List<ContactInfo> contacts = new ArrayList<>();

        // Any failure stops the reading and returns the rows read so far, which may be none.
        try {
            final ContentResolver resolver = context.getContentResolver();
            // The query runs on the phone data table with no projection or filter. Each phone
            // number is one row, so a contact with several numbers appears several times.
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    final String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    final String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                    contacts.add(new ContactInfo(displayName, phoneNumber));
                }
            }
        } catch (Throwable ex) {

        } finally {
            // The cursor is closed on both the normal and the failed path.
            if (cursor != null) {
                cursor.close();
            }
        }

        return contacts;
    }

    /**
     * 以逗号连接电话号码
     */
    public static String joinNames(List<ContactInfo> contacts) {
        // Null or empty input returns the empty string.
        String str = "";

        if (contacts != null && !contacts.isEmpty()) {
            final StringBuilder builder = new StringBuilder();
            final Iterator<ContactInfo> iterator = contacts.iterator();

            while (iterator.hasNext()) {
                final ContactInfo contact = iterator.next();
                // Entries that are null or have no number are skipped. For example, two entries
                // with numbers 1 and 2 give "1,2".
                if (contact != null && !TextUtils.isEmpty(contact.phoneNumber)) {
                    builder.append(contact.phoneNumber);
                    if (iterator.hasNext()) {
                        builder.append(",");
                    }
                }
            }

            str = builder.toString();
        }

        return str;
    }

    /**
     * Holds the display name and the number from one provider row.
     */
    public static class ContactInfo {
        public String displayName;
        public String phoneNumber;

        public ContactInfo(String displayName, String phoneNumber) {
            this.displayName = displayName;
            this.phoneNumber = phoneNumber;
        }
    }
}
