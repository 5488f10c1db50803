/*
 * Typed reader over a string-keyed map of GPS file data: each getter returns null when its key is
 * absent, and a cast fails if the stored value has another type.
 */
package com.tortetec.gps;

import java.util.ArrayList;
import java.util.HashMap;

public class NVTKitGPSFile extends HashMap<String,Object> {
    public String getGPSFormat(){
        return containsKey("GPSFMT") ? (String)get("GPSFMT") : null;
    }

    public String getStatus(){
        return containsKey("Status") ? (String)get("Status") : null;
    }


    public ArrayList<NVTKitGPS> getGPSDataList(){
        return containsKey("gps_list") ? (ArrayList<NVTKitGPS>)get("gps_list") : null;
    }

    public NVTKitGPS qryGPSFromGPSDataList(int index){
        ArrayList<NVTKitGPS> array = null;

        if(containsKey("gps_list")) {
            array = (ArrayList<NVTKitGPS>)get("gps_list");
            // An index at or past the list size gives null; a negative index makes ArrayList.get
            // throw.
            if(index < array.size())
                return array.get(index);
        }
        return null;
    }

}
