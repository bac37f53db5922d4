/*
 * Checks that the qibla compass points its needle at the Kaaba from the device's position and
 * keeps it there as the heading changes. The first test seeds a GPS fix and sensors, opens the
 * compass from the home screen, turns the device with accelerometer and magnetometer events, then
 * switches the theme from the menu. The second test seeds coordinates in shared preferences
 * instead. Both tests read the result from view rotations.
 */
package com.privinia.prayertimes.activities.kible_pusulasi;

import android.Manifest;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ImageView;

import com.privinia.prayertimes.R;
import com.privinia.prayertimes.ToolsTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QiblaTest extends ToolsTest {

    /**
     * Reads the rotation, in degrees, that the activity has set on an image view; the dial and the
     * needle are both checked through it.
     */
    private static float rotation(KiblePusulasiMainActivity a, int id) {
        return ((ImageView) a.findViewById(id)).getRotation();
    }

    @Test
    public void needleTurnsToTheKaabaFromTheDeviceLocationAsTheHeadingChanges() {
        home();
        ShadowSensorManager sensors = shadowOf((SensorManager) main.getSystemService(Context.SENSOR_SERVICE));
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), field = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(gravity);
        sensors.addSensor(field);
        // The permission, the enabled provider and the last known fix are all set before the
        // compass opens, so the screen can take the Istanbul position at startup.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        Location istanbul = new Location(LocationManager.GPS_PROVIDER);
        istanbul.setLatitude(41.0082);
        istanbul.setLongitude(28.9784);
        istanbul.setTime(1);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, istanbul);

        idle(1000);
        main.findViewById(R.id.img_btn_qibla_compass).performClick();
        ActivityController<KiblePusulasiMainActivity> c = launched(main, KiblePusulasiMainActivity.class);
        KiblePusulasiMainActivity a = c.get();
        // Before any sensor event, the needle shows the bearing from Istanbul to the Kaaba, 151.6
        // degrees, within 0.1.
        assertEquals(151.6, rotation(a, R.id.iv_kible_needle), 0.1);
        // Lying flat, facing east: magnetic north is to the device's left.
        for (int i = 0; i < 100; i++) {
            // The pair is sent a hundred times, so the rotations checked below are read after many
            // identical samples, not after the first one.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, new float[]{0, 0, 9.81f}).build());
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(field, new float[]{-20, 0, -40}).build());
        }
        // Facing east turns the dial by minus 90 degrees. The needle adds the same turn to the
        // bearing: 151.6 + (-90) = 61.6.
        assertEquals(-90, rotation(a, R.id.iv_kible_dial), 0.5);
        assertEquals(61.6, rotation(a, R.id.iv_kible_needle), 0.5);

        // Menu item 1 opens the settings screen, where the brown choice picks the theme. The pause
        // and resume then make the compass redraw its background as theme2bg.
        shadowOf(a).clickMenuItem(1);
        setting theme = launched(a, setting.class).get();
        theme.findViewById(R.id.rlbrown).performClick();
        c.pause().resume();
        assertEquals(R.drawable.theme2bg, shadowOf(((ImageView) a.findViewById(R.id.iv_kible_bg)).getDrawable()).getCreatedFromResId());
        // Menu item 2 opens the about screen.
        shadowOf(a).clickMenuItem(2);
        launched(a, aboutUs.class);
    }

    @Test
    public void bearingFromTheStoredLocation() {
        // London
        RuntimeEnvironment.getApplication().getSharedPreferences(KiblePusulasi.PREF_NAME, 0).edit()
                .putString("latitude", "51.5074").putString("longitude", "-0.1278").commit();
        // With no GPS fix, the bearing comes from the London coordinates stored above. The needle
        // turns to 119 degrees, and the angle label shows the same number.
        KiblePusulasiMainActivity a = Robolectric.buildActivity(KiblePusulasiMainActivity.class).setup().get();
        assertEquals(119, rotation(a, R.id.iv_kible_needle), 0.5);
        assertTrue(text(a, R.id.tv_kible_angle).contains("119"));
    }
}
