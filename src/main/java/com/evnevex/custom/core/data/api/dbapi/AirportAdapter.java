/*
 * Builds the airport lookup for the database-or-network loader in DbDataAdapter. One filter is
 * chosen from the fields copied off a Buidler, and that same filter picks both the remote call in
 * getNetRequest and the local query in getDbQuery. The checks run in a fixed order (keyword, hot,
 * city ids, airport codes), so when several are set only the first one that applies is used, and
 * with none set both sides return the full list. Body carries the row limit for the hot request.
 */
package com.evnevex.custom.core.data.api.dbapi;

import android.text.TextUtils;

import retrofit2.Call;

import com.evnevex.custom.core.data.api.IAirportService;
import com.evnevex.custom.core.data.db.HbcDatabase;
import com.evnevex.custom.core.data.db.dao.AirportDao;
import com.evnevex.custom.core.data.db.entity.AirPort;
import com.evnevex.custom.core.net.NetManager;
import com.evnevex.custom.core.net.NetRoot;

import java.util.Arrays;
import java.util.List;

public class AirportAdapter extends DbDataAdapter<List<AirPort>> {

    public String keyword;
    public boolean isHot;
    public int hotLimit;
    public int[] cityIds;
    public List<String> airportCodes;

    /**
     * A null builder leaves every field at its default, so both methods fall through to their
     * full-list branch.
     */
    public AirportAdapter(Buidler builder) {
        if (builder == null) {
            return;
        }
        this.keyword = builder.keyword;
        this.isHot = builder.isHot;
        this.hotLimit = builder.hotLimit;
        this.cityIds = builder.cityIds;
        this.airportCodes = builder.airportCodes;
    }

    @Override
    public Call<NetRoot<List<AirPort>>> getNetRequest() {
        // The branch order here must stay the same as in getDbQuery so a network result and a
        // database result answer the same filter; e.g. a builder with keyword "ab" and hot true
        // searches by "ab" on both sides and ignores hot.
        if (isByKeyword()) {
            return NetManager.of(IAirportService.class).netAirport(keyword);
        } else if (isByHot()) {
            return NetManager.of(IAirportService.class).netHotAirport(new Body(hotLimit));
        } else if (isByCityIds()) {
            return NetManager.of(IAirportService.class).netByIds(cityIds);
        } else if (isByAirportCodes()) {
            return NetManager.of(IAirportService.class).netByCodes(airportCodes);
        } else {
            return NetManager.of(IAirportService.class).netInfoDic();
        }
    }

    @Override
    public List<AirPort> getDbQuery() {
        if (isByKeyword()) {
            // The keyword is passed twice, once wrapped as a LIKE pattern and once as typed; e.g.
            // "pek" is sent as "%pek%" and "pek".
            return HbcDatabase.getDb().airportDao().queryAirPortOfKeyword("%" + keyword + "%", keyword);
        } else if (isByHot()) {
            AirportDao dao = HbcDatabase.getDb().airportDao();
            // A limit of zero or below uses the unlimited hot query, matching Body, which leaves
            // rows null in that case.
            return hotLimit > 0 ? dao.queryAirPortHot(hotLimit) : dao.queryAirPortHot();
        } else if (isByCityIds()) {
            return HbcDatabase.getDb().airportDao().queryAirPortOfCity(cityIds);
        } else if (isByAirportCodes()) {
            return HbcDatabase.getDb().airportDao().queryAirPortInSet(airportCodes);
        } else {
            return HbcDatabase.getDb().airportDao().queryAirPort();
        }
    }

    private boolean isByKeyword() {
        // TextUtils.isEmpty is true for both null and "", so an empty keyword counts as unset.
        return !TextUtils.isEmpty(keyword);
    }

    private boolean isByHot() {
        return isHot;
    }

    private boolean isByCityIds() {
        // An empty array counts as unset, so cityId() called with no arguments falls through to
        // the airport codes or the full list.
        return cityIds != null && cityIds.length > 0;
    }

    private boolean isByAirportCodes() {
        return airportCodes != null && airportCodes.size() > 0;
    }

    public static class Buidler {
        public String keyword;
        public boolean isHot;
        public int hotLimit;
        public int[] cityIds;
        public List<String> airportCodes;

        public Buidler() {
        }

        public Buidler keyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        /**
         * The flag and the limit are set together; the limit only matters when isHot is true.
         */
        public Buidler hot(boolean isHot, int hotLimit) {
            this.isHot = isHot;
            this.hotLimit = hotLimit;
            return this;
        }

        public Buidler cityId(int... cityIds) {
            this.cityIds = cityIds;
            return this;
        }

        public Buidler cityIds(int[] cityIds) {
            this.cityIds = cityIds;
            return this;
        }

        public Buidler airportCode(List<String> airportCodes) {
            this.airportCodes = airportCodes;
            return this;
        }

        public Buidler airportCodes(String[] airportCodes) {
            // Arrays.asList returns a fixed-size list backed by the given array, so later writes
            // to that array show up in the query.
            this.airportCodes = Arrays.asList(airportCodes);
            return this;
        }

        public AirportAdapter build() {
            return new AirportAdapter(this);
        }
    }

    public static class Body {

        public Integer rows;

        /**
         * rows stays null unless the limit is positive; e.g. Body(0) leaves rows null while
         * Body(10) sets it to 10.
         */
        public Body(int hotLimit) {
            if (hotLimit > 0) {
                this.rows = hotLimit;
            }
        }
    }
}
