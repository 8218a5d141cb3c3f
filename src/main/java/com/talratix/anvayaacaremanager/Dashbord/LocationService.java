package com.talratix.anvayaacaremanager.Dashbord;

import android.Manifest;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.CareManagerLocation;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.GlobalApiObject;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.RestartServiceBroadcastReceiver;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.HttpException;

/**
 * Tracks the employee's position. Started with extra "num" (minutes) by LocationTimeInterval, it
 * reads the location once every "num" minutes, keeps it in the shared preferences as "Lat" and
 * "Long" and posts it to the server. Started without "num" (RestartServiceBroadcastReceiver, job
 * 1327, a sticky restart) it uses the last interval saved as "TIMERESPONSE". Unless the session
 * stopped it (logout, expired session), a destroyed tracker asks the restart receiver to bring it
 * back.
 */
public class LocationService extends JobService implements LocationListener {

    LocationManager locationManager;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from the first read on; a service that never tracked is not restarted.
     */
    boolean tracking = false;
    long intervalMillis;

    /**
     * One read per interval, from the best provider that is on (GPS before network).
     */
    final Runnable readLocation = new Runnable() {
        @Override
        public void run() {
            String provider = locationManager.getBestProvider(new Criteria(), true);
            if (provider != null) {
                try {
                    locationManager.requestSingleUpdate(provider, LocationService.this, Looper.getMainLooper());
                } catch (SecurityException e) {
                    Log.e("LocationService", "" + e.getMessage());
                }
            }
            handler.postDelayed(this, intervalMillis);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean restart = intent == null || !intent.hasExtra("num");
        // A restart keeps a running tracker's interval, and is refused once the session has
        // stopped the service.
        if (restart && tracking) {
            return START_STICKY;
        }
        if (restart && userSession.getStopSerivce()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            stopSelf();
            return START_NOT_STICKY;
        }
        int minutes = restart ? preferencesUtil.getPreferencesInt("TIMERESPONSE") : intent.getIntExtra("num", Constants.DefaultInterval);
        if (minutes <= 0) {
            minutes = Constants.DefaultInterval;
        }
        Log.e("TIMERESPONSE", "Tracking every " + minutes + " min");
        intervalMillis = minutes * 60 * 1000L;
        tracking = true;
        handler.removeCallbacks(readLocation);
        handler.post(readLocation);
        return START_STICKY;
    }

    /**
     * Job 1327 (RestartServiceBroadcastReceiver.scheduleJob) starts the tracker as a started
     * service, so it outlives the job.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        startService(new Intent(this, LocationService.class));
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    @Override
    public void onLocationChanged(Location location) {
        preferencesUtil.savePreferences("Lat", String.valueOf(location.getLatitude()));
        preferencesUtil.savePreferences("Long", String.valueOf(location.getLongitude()));
        sendLocation(location);
    }

    /**
     * Posts the position with the address the geocoder finds for it. The geocoder and the call run
     * off the main thread. An expired session (HTTP 440) ends tracking without a restart.
     */
    private void sendLocation(final Location location) {
        final String token = userSession.getUserToken();
        Single.fromCallable(new Callable<CareManagerLocation>() {
            @Override
            public CareManagerLocation call() {
                CareManagerLocation body = new CareManagerLocation();
                body.EmployeeID = userSession.getUserID();
                body.Name = userSession.getUserName();
                body.Lat = String.valueOf(location.getLatitude());
                body.Long = String.valueOf(location.getLongitude());
                body.Speed = String.valueOf(location.getSpeed());
                if (Geocoder.isPresent()) {
                    try {
                        List<Address> addresses = new Geocoder(LocationService.this, Locale.getDefault())
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            Address address = addresses.get(0);
                            body.Locality = address.getLocality();
                            body.Address = address.getAddressLine(0);
                            body.PostalCode = address.getPostalCode();
                            body.State = address.getAdminArea();
                        }
                    } catch (IOException e) {
                        Log.e("LocationService", "" + e.getMessage());
                    }
                }
                return body;
            }
        }).flatMap(new Function<CareManagerLocation, SingleSource<GlobalApiObject<String>>>() {
            @Override
            public SingleSource<GlobalApiObject<String>> apply(CareManagerLocation body) {
                String json = MyApplication.getMyApplicationInstance().getGsonBuilder().toJson(body);
                return RestClient.getWebApi().updateCareMangerLocation(token,
                        RequestBody.create(MediaType.parse("application/json"), json));
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<GlobalApiObject<String>>() {
            @Override
            public void accept(GlobalApiObject<String> response) {
                Log.e("LocationService", "" + response.code + " " + response.data);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.e("LocationService", "" + throwable.getMessage());
                if (throwable instanceof HttpException && ((HttpException) throwable).code() == 440) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            tracking = false;
                            stopSelf();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(readLocation);
        locationManager.removeUpdates(this);
        if (tracking && !userSession.getStopSerivce()) {
            RestartServiceBroadcastReceiver.reStartTracker(this);
        }
        super.onDestroy();
    }
}
