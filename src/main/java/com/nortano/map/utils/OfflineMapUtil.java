/*
 * Wraps Baidu's offline map API to write city information to the error log. On its first call,
 * searchCity creates the shared MKOfflineMap through init. It then logs the hot city list, the
 * offline city list and a search for one fixed city name. The listener registered in init only
 * logs offline map state changes.
 */
package com.nortano.map.utils;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;

import java.util.ArrayList;

public class OfflineMapUtil {

    /**
     * Null until the first searchCity call and shared by every later call.
     */
    private static MKOfflineMap mOfflineMap;

    private static void init() {
        mOfflineMap = new MKOfflineMap();
        MKOfflineMapListener mapListener = new MKOfflineMapListener() {
            @Override
            public void onGetOfflineMapState(int type, int state) {
                // Only types 6, 4 and 0 are logged; any other type does nothing.
                switch (type) {
                    case 6:
                        //有新数据
                        LogUtil.e("新安装的离线地图数目:" + state);
                        break;
                    case 4:
                        LogUtil.e("TYPE_VER_UPDATE");
                        break;
                    case 0:
                        LogUtil.e("更新的城市ID:" + state);
                        // For type 0 the state value is used as a city ID to look up update info,
                        // which may be null.
                        MKOLUpdateElement city = mOfflineMap.getUpdateInfo(state);
                        if (city != null)
                            LogUtil.e("cityName : " + city.cityName + ", ratio : " + city.ratio);
                        break;

                }
            }
        };
        mOfflineMap.init(mapListener);
    }

    public static void searchCity() {
        if (mOfflineMap == null)
            init();
        //获取热门城市列表
        ArrayList<MKOLSearchRecord> records = mOfflineMap.getHotCityList();
        if (records != null) {
            for (MKOLSearchRecord r : records) {
                LogUtil.e("hotCityList name:" + r.cityName + ", id:" + r.cityID);
                // Child cities are logged one level deep only.
                if (r.childCities != null) {
                    for (MKOLSearchRecord childCity : r.childCities) {
                        LogUtil.e("hotCityList childCity name:" + childCity.cityName + ", id:" + childCity.cityID);
                    }
                }
            }
        }
        ArrayList<MKOLSearchRecord> offlineCity = mOfflineMap.getOfflineCityList();
        if (offlineCity != null) {
            for (MKOLSearchRecord r : offlineCity) {
                LogUtil.e("offlineCityList name:" + r.cityName + ", id:" + r.cityID);
                if (r.childCities != null) {
                    for (MKOLSearchRecord childCity : r.childCities) {
                        LogUtil.e("offlineCityList childCity name:" + childCity.cityName + ", id:" + childCity.cityID);
                    }
                }
            }
        }
        ArrayList<MKOLSearchRecord> searchCity = mOfflineMap.searchCity("厦门");
        if (searchCity != null) {
            // The ID is logged only when the search returns exactly one record.
            if (searchCity.size() == 1) {
                LogUtil.e("厦门:" + searchCity.get(0).cityID);
            }
        }
    }


}
