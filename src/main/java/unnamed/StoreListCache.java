/*
 * Process-wide singleton holding the last loaded store list, with a name search over it.
 */
package unnamed;

import android.text.TextUtils;

import com.zb.android.fanba.store.model.StoreDao;

import java.util.LinkedList;
import java.util.List;

/**
 * @desc 缓存商家列表
 */

public class StoreListCache {

    private static StoreListCache instance = new StoreListCache();

    private StoreListCache() {
    }

    public static StoreListCache getInstance() {
        return instance;
    }

    private List<StoreDao> stores;

    public boolean isEmpty() {
        return stores == null || stores.isEmpty();
    }

    /**
     * clearStores empties the previously held list object itself, so a caller still holding that
     * list from getStores sees it become empty.
     */
    public void setStores(List<StoreDao> stores) {
        clearStores();
        this.stores = stores;
    }

    public List<StoreDao> getStores() {
        return stores;
    }

    public void clearStores() {
        if (!isEmpty()) {
            stores.clear();
        }
    }

    public List<StoreDao> searchStores(String nameKeyword) {
        // Matches are case-sensitive substrings of the name, kept in list order. An empty keyword
        // or an empty cache returns null, while a search with no match returns an empty list.
        if (!TextUtils.isEmpty(nameKeyword) && !isEmpty()) {
            List<StoreDao> result = new LinkedList<>();

            for (StoreDao store : stores) {
                if (store != null && !TextUtils.isEmpty(store.name) && store.name.contains(nameKeyword)) {
                    result.add(store);
                }
            }
            return result;
        } else {
            return null;
        }
    }
}
