/*
 * Works out the interval handed to LocationService and restarts that service with it. One variant
 * keeps, in preferences, a map of reminder ID to interval plus a list of those intervals, toggles
 * one reminder in or out, and uses the smallest remaining interval, or Constants.DefaultInterval
 * when none remain. The other variant takes the given interval as-is and stores it under
 * "TIMERESPONSE". Both write the result to the shared static field and return it.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.shared;

import android.content.Context;
import android.content.Intent;

import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.LocationService;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class LocationTimeInterval extends MyApplication {
    /**
     * Shared by both methods; holds the last interval they computed, starting at
     * Constants.DefaultInterval.
     */
    public static int locationTimeInterval=Constants.DefaultInterval;
    /**
     * Calling twice with the same ID adds the reminder and then removes it; on removal
     * intervalTime is ignored.
     */
    public static int getLocationTimeInterval1(Context context, String remindrID, int intervalTime) {
        MyApplication.getMyApplicationInstance().getUserSession();
        PreferencesUtil preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        HashMap<String,Integer> myMap=new HashMap<>();
        ArrayList<Integer> mylist=new ArrayList<>();
        String timeInterval=preferencesUtil.getPreferences("timeIntervals");
        String timeValues=preferencesUtil.getPreferences("timeValues");
        if(StringUtils.isNotBlank(timeInterval)&&timeInterval.length()>0){
            // parse the saved map string, e.g. "{id1=5, id2=10}", back into key/value pairs
            String data[]=Pattern.compile("[\\{\\}\\=\\, ]++").split(timeInterval);
            // Splitting "{a=5, b=10}" gives ["", "a", "5", "b", "10"]: the leading empty piece is
            // why i starts at 1, and i+2<=length stops before a key with no value, so an empty map
            // adds nothing.
            int i=1;
            while(i+2<=data.length){
                myMap.put(data[i],Integer.valueOf(data[i+1]));
                i=i+2;
            }
        }
        if(StringUtils.isNotBlank(timeValues)&&timeValues.length()>0){
            // "[5, 10]" becomes the pieces "5" and " 10", which are trimmed before parsing; "[]"
            // leaves only an empty piece, which is skipped.
            String  temp=timeValues.replace("[","").replace("]","");
            ArrayList<String> myList1=new ArrayList<>(Arrays.asList(temp.split(",")));
            for (String s: myList1) {
                if(!s.trim().isEmpty())
                  mylist.add(Integer.parseInt(s.trim()));
            }
        }
        if(myMap.containsKey(remindrID)) {
            int temp = (int) myMap.get(remindrID);
            // Boxing makes this remove by value rather than by index, and only one occurrence
            // goes, so another reminder with the same interval keeps its entry. Example: with
            // {a=5, b=10} and [5, 10], removing "a" leaves [10] and an interval of 10; adding "c"
            // with 3 instead gives [5, 10, 3] and an interval of 3.
            mylist.remove(new Integer(temp));
            myMap.remove(remindrID);
        }
        else {
            myMap.put(remindrID,intervalTime);
            mylist.add(intervalTime);
        }
        if(mylist.size()>0)
            locationTimeInterval=Collections.min(mylist);
        else
            locationTimeInterval= Constants.DefaultInterval;
        // Both are saved in their toString forms, which are exactly the forms parsed above.
        preferencesUtil.savePreferences("timeValues", String.valueOf(mylist));
        preferencesUtil.savePreferences("timeIntervals",String.valueOf(myMap));
        if(context!=null){
            Intent intent1 = new Intent(context, LocationService.class);
            intent1.putExtra("num", locationTimeInterval);
            // A running service is stopped first, and the start call passes the new interval in
            // the "num" extra.
            if(Utils.isMyServiceRunning(LocationService.class,context))
                context.stopService(intent1);
            if(!Utils.isMyServiceRunning(LocationService.class,context))
                context.startService(intent1);
        }
            return locationTimeInterval;
    }

    public static int getLocationTimeInterval(Context context, String remindrID, int intervalTime) {
        // No reminder bookkeeping here; the static field changes even when context is null, but
        // the "TIMERESPONSE" preference and the service restart happen only with a context.
        locationTimeInterval=intervalTime;
        PreferencesUtil preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        if(context!=null){
            preferencesUtil.savePreferencesInt("TIMERESPONSE", locationTimeInterval);
            Intent intent1 = new Intent(context, LocationService.class);
            intent1.putExtra("num", locationTimeInterval);
            if(Utils.isMyServiceRunning(LocationService.class,context))
                context.stopService(intent1);
            if(!Utils.isMyServiceRunning(LocationService.class,context))
                context.startService(intent1);
        }
        return locationTimeInterval;
    }

}
