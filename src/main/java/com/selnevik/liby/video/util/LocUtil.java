/*
 * Reads the device's current serving cell and its last known location. The public getters wrap
 * private readers and turn any exception into null; the readers themselves return null without the
 * fine-location permission on Android 6.0 and later. Cell data is reduced to an SCell holding an
 * area code and a cell id.
 */
package com.selnevik.liby.video.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.io.Serializable;
import java.util.List;

public class LocUtil {

    /**
     * 获取基站信息
     */
    public static SCell getCell(Context context) {
        // Null means no permission, an unrecognised cell type or an exception; SCell(0, 0) means
        // the telephony service reported no cell location.
        try {
            return readCell(context);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * 获取位置信息
     */
    public static Location getLocation(Context context) {
        try {
            return readLocation(context);
        } catch (Exception ignored) {
            return null;
        }
    }


    /**
     * 基站信息
     * Station
     */
    @SuppressLint("MissingPermission")
    private static SCell readCell(Context context) {
        // Below API 23 permissions are granted at install time, so no runtime check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkResult = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (checkResult != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        CellLocation cellLocation = telephonyManager.getCellLocation();
        if (cellLocation == null) {
            // A missing cell location is reported as zeros, not null, so callers get LAC 0 and CID
            // 0.
            return new SCell(0, 0);
        } else {
            if (cellLocation instanceof CdmaCellLocation) {
                CdmaCellLocation cl = (CdmaCellLocation) cellLocation;
                // For CDMA the network id fills the LAC slot and the base station id fills CID, so
                // SCell values mean different things per network type.
                final int LAC = cl.getNetworkId();
                final int CID = cl.getBaseStationId();
                return new SCell(LAC, CID);
            } else if (cellLocation instanceof GsmCellLocation) {
                GsmCellLocation cl = (GsmCellLocation) cellLocation;
                final int LAC = cl.getLac();
                final int CID = cl.getCid();
                return new SCell(LAC, CID);
            }
            // Any other CellLocation subclass gives null.
            return null;
        }
    }

    /**
     * 位置坐标信息
     * Location
     */
    @SuppressLint("MissingPermission")
    private static Location readLocation(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkResult = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (checkResult != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are listed; GPS wins over network when both are on, any other
        // provider is never chosen, and neither being enabled returns null.
        List<String> providers = locationManager.getProviders(true);
        String locationProvider;
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            return null;
        }

        //获取Location
        return locationManager.getLastKnownLocation(locationProvider);
    }


    /**
     * Serializable pair of cell identifiers, fixed at construction because both fields are final.
     */
    public static class SCell implements Serializable {
        public final int LAC;
        public final int CID;

        public SCell(int LAC, int CID) {
            this.LAC = LAC;
            this.CID = CID;
        }
    }
}
