/*
 * Serves area codes from the local database only: getNetRequest returns null, so the network path
 * ends without a callback unless the mode is TYPE_ND, which falls back to the database.
 */
package com.evnevex.custom.core.data.api.dbapi;

import retrofit2.Call;

import com.evnevex.custom.core.data.db.HbcDatabase;
import com.evnevex.custom.core.data.db.entity.AreaCodeBean;
import com.evnevex.custom.core.net.NetRoot;

import java.util.List;

public class CountryAdapter extends DbDataAdapter<List<AreaCodeBean>> {

    @Override
    public Call<NetRoot<List<AreaCodeBean>>> getNetRequest() {
        return null;
    }

    @Override
    public List<AreaCodeBean> getDbQuery() {
        return HbcDatabase.getDb().areaCodeDao().queryAreaCode();
    }
}
