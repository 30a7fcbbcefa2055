/*
 * Loads city lists for DbDataAdapter, with the request type given to the constructor choosing both
 * the remote call and the local query. Only the two list types have a remote call; the three
 * search and take-off types return null from getNetRequest, so they can only be answered from the
 * database. count and keyword are set through chained setters before getData and are read only by
 * the query branches that use them.
 */
package com.evnevex.custom.core.data.api.dbapi;

import androidx.annotation.IntDef;

import retrofit2.Call;

import com.evnevex.custom.core.data.api.ICityService;
import com.evnevex.custom.core.data.db.HbcDatabase;
import com.evnevex.custom.core.data.db.entity.CityBean;
import com.evnevex.custom.core.net.NetManager;
import com.evnevex.custom.core.net.NetRoot;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class CityListAdapter extends DbDataAdapter<List<CityBean>> {

    /**
     * The IntDef limits the constructor argument to these five constants at source level; nothing
     * checks it at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            CITY_LIST_11, CITY_LIST_14, CITY_SEARCH_KEY_in, CITY_SEARCH_KEY_out, CITY_SEARCH_TAKE_OFF
    })
    public @interface RequestType {
    }

    public final static int CITY_LIST_11 = 11;
    public final static int CITY_LIST_14 = 14;

    public final static int CITY_SEARCH_KEY_in = 15;

    public final static int CITY_SEARCH_KEY_out = 16;

    public final static int CITY_SEARCH_TAKE_OFF = 17;

    public int type;
    public int count;
    public String keyword;

    public CityListAdapter(@RequestType int type) {
        this.type = type;
    }

    @Override
    public Call<NetRoot<List<CityBean>>> getNetRequest() {
        switch (type) {
            case CITY_LIST_11:
                return NetManager.of(ICityService.class).netCity(new Body());
            case CITY_LIST_14:
                // An empty search string is sent to fetch the list.
                return NetManager.of(ICityService.class).netCitySearch("");
            case CITY_SEARCH_KEY_in:
            case CITY_SEARCH_KEY_out:
            case CITY_SEARCH_TAKE_OFF:
                // A null request makes DbDataAdapter.netData end without any callback unless the
                // mode is TYPE_ND, in which case it reads the database.
                return null;
            default:
                return null;
        }
    }

    public CityListAdapter setCount(int count) {
        this.count = count;
        return this;
    }

    public CityListAdapter setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    @Override
    public List<CityBean> getDbQuery() {
        switch (type) {
            case CITY_LIST_11:
                return HbcDatabase.getDb().cityDao().queryCommonNoHistory();
            case CITY_LIST_14:
                // count defaults to 0 when setCount was never called.
                return HbcDatabase.getDb().cityDao().queryTuiJianHotCity(count);
            case CITY_SEARCH_KEY_in:
                // setKeyword must come first: a null keyword is concatenated as the text "null",
                // giving the pattern "%null%".
                return HbcDatabase.getDb().cityDao().querySearchByKeyALL("%" + keyword + "%", keyword);
            case CITY_SEARCH_KEY_out:
                return HbcDatabase.getDb().cityDao().querySearchByKeyOutAndOpen("%" + keyword + "%", keyword);
            case CITY_SEARCH_TAKE_OFF:
                return HbcDatabase.getDb().cityDao().queryTakeOffCity(count);
            // An unknown type yields null; in TYPE_DN mode DbDataAdapter then tries getNetRequest,
            // which is also null, so no callback is made at all.
            default:
                return null;
        }
    }

    /**
     * Body is an inner class, so it is created from an instance; cityType stays 0 in the request
     * sent by getNetRequest.
     */
    public class Body {
        public int cityType;
    }
}
