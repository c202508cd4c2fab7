/*
 * Holds district lists for the whole process in one lazily created instance. It keeps a top-level
 * list plus three maps from a parent id to its child lists: cities, areas and streets. Each getter
 * returns null until the matching setter has stored a list for that parent id. Each map is created
 * on its first put.
 */
package unnamed;

import android.support.v4.util.SparseArrayCompat;

import com.zb.android.fanba.usercenter.entity.DistrictDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址信息缓存
 */
public class DistrictCache {

    private volatile static DistrictCache instance;

    public List<DistrictDao> districts;
    public SparseArrayCompat<List<DistrictDao>> cities;
    public SparseArrayCompat<List<DistrictDao>> areas, streets;

    private DistrictCache() {
    }

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock, and the second
     * null check inside the lock stops two threads from both creating an instance.
     */
    public static DistrictCache getInstance() {
        if (instance == null) {
            synchronized (DistrictCache.class) {
                if (instance == null) {
                    instance = new DistrictCache();
                }
            }
        }
        return instance;
    }

    public List<DistrictDao> getCities(int parentId) {
        return cities == null ? null : cities.get(parentId);
    }

    public List<DistrictDao> getAreas(int parentId) {
        return areas == null ? null : areas.get(parentId);
    }

    public List<DistrictDao> getStreets(int parentId) {
        return streets == null ? null : streets.get(parentId);
    }

    /**
     * Replaces the contents of one shared list in place, so a reference obtained earlier sees the
     * new data. A null argument makes ArrayList.addAll throw a NullPointerException after the old
     * contents have already been cleared.
     */
    public void setDistricts(List<DistrictDao> districts) {
        if (this.districts == null) {
            this.districts = new ArrayList<>();
        }
        this.districts.clear();
        this.districts.addAll(districts);
    }

    /**
     * A second call with the same parentId overwrites the earlier list. Storing null makes
     * getCities return null for that id, just as if nothing had been cached.
     */
    public void setCities(int parentId, List<DistrictDao> cities) {
        if (this.cities == null) {
            this.cities = new SparseArrayCompat<>();
        }
        this.cities.put(parentId, cities);
    }

    public void setAreas(int parentId, List<DistrictDao> areas) {
        if (this.areas == null) {
            this.areas = new SparseArrayCompat<>();
        }
        this.areas.put(parentId, areas);
    }

    public void setStreets(int parentId, List<DistrictDao> streets) {
        if (this.streets == null) {
            this.streets = new SparseArrayCompat<>();
        }
        this.streets.put(parentId, streets);
    }
}
