/*
 * onCreate saves the device's last known location when permission is already held, and otherwise
 * asks for it. onResume computes the qibla bearing from KiblePusulasi's stored coordinates, picks
 * the background and registers both sensors. onPause unregisters the sensors. The qibla field, set
 * by showQibla, is shared with onSensorChanged, which subtracts the filtered heading from it to
 * turn the dial and the needle. The options menu is built in code and opens the setting and
 * aboutUs screens.
 */
package com.privinia.prayertimes.activities.kible_pusulasi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.privinia.prayertimes.R;
import com.privinia.prayertimes.admob.BaseActivity;

/**
 * Qibla compass. The device heading comes from the accelerometer and magnetometer; the needle
 * points to the Kaaba's bearing from the location kept in KiblePusulasi's prefs, which the
 * device's last known location refreshes when location access is granted. The background follows
 * the theme chosen in setting; the menu opens setting and aboutUs.
 */
public class KiblePusulasiMainActivity extends BaseActivity implements SensorEventListener {
    /**
     * The Kaaba's coordinates in decimal degrees, used as the fixed end of qiblaBearing.
     */
    static final double KAABA_LATITUDE = 21.4225, KAABA_LONGITUDE = 39.8262;
    /**
     * Matched in onRequestPermissionsResult to recognise this activity's own request.
     */
    private static final int REQUEST_LOCATION = 7;
    /**
     * Item ids added in onCreateOptionsMenu and matched in onOptionsItemSelected.
     */
    private static final int MENU_SETTING = 1, MENU_ABOUT = 2;

    private SensorManager sensorManager;
    /**
     * Filtered sensor vectors kept across events; both start at zero.
     */
    private final float[] gravity = new float[3], geomagnetic = new float[3];
    /**
     * The heading is computed only after each sensor has reported at least once.
     */
    private boolean hasGravity, hasGeomagnetic;
    /**
     * Bearing in degrees, set by showQibla and read on every sensor event; it is 0 until showQibla
     * first runs.
     */
    private double qibla;
    private ImageView ivBackground, ivDial, ivNeedle;
    private TextView tvAngle;

    /** Initial great-circle bearing from the given point to the Kaaba, in degrees from north (0..360). */
    public static double qiblaBearing(double latitude, double longitude) {
        // For Istanbul (41.0, 29.0): Δλ = 10.83°, y = sin Δλ = 0.188, and x = 0.755·0.392 −
        // 0.656·0.982 = −0.348.
        double phi = Math.toRadians(latitude);
        double phiKaaba = Math.toRadians(KAABA_LATITUDE);
        // Positive when the Kaaba lies east of the given longitude.
        double deltaLambda = Math.toRadians(KAABA_LONGITUDE - longitude);
        double y = Math.sin(deltaLambda);
        // This is the great-circle bearing's x term divided by cos of the Kaaba's latitude. That
        // factor is positive, so atan2 gives the same angle.
        double x = Math.cos(phi) * Math.tan(phiKaaba) - Math.sin(phi) * Math.cos(deltaLambda);
        // atan2 returns −180..180; adding 360 and taking the remainder maps −30 to 330. For
        // Istanbul, atan2(0.188, −0.348) gives 151.7°. At the Kaaba itself both terms are 0 and
        // the result is 0.
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kible_pusulasi);
        setTitle(R.string.kible_pusulasi);
        ivBackground = findViewById(R.id.iv_kible_bg);
        ivDial = findViewById(R.id.iv_kible_dial);
        ivNeedle = findViewById(R.id.iv_kible_needle);
        tvAngle = findViewById(R.id.tv_kible_angle);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // Either fine or coarse access is enough to read a last known location.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            saveLastLocation();
        } else {
            // Asks for both permissions; the answer arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty grantResults. Otherwise the permissions are
        // checked again directly, so granting only coarse access still counts.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            saveLastLocation();
            // Redraws the bearing from the location just saved.
            showQibla();
        }
    }

    /** Stores the newest last known location of any enabled provider as the compass location. */
    @SuppressLint("MissingPermission")
    private void saveLastLocation() {
        // Without a location service nothing is saved, and the compass keeps the stored location.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager == null) return;
        Location best = null;
        // Only enabled providers are asked, and the fix with the largest time wins. A GPS fix at
        // time 1000 and a network fix at 2000 keep the network fix.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
        }
        // When no provider has a fix, the stored coordinates stay as they are.
        if (best == null) return;
        KiblePusulasi.loadData(this);
        // The coordinates are stored as decimal strings. apply writes them without blocking this
        // thread.
        KiblePusulasi.qiblaDirectionEditor.putString("latitude", String.valueOf(best.getLatitude()))
                .putString("longitude", String.valueOf(best.getLongitude()))
                .putBoolean("isGpschange", true)
                .apply();
    }

    private void showQibla() {
        // Reloads KiblePusulasi's values before reading its latitude and longitude.
        KiblePusulasi.loadData(this);
        qibla = qiblaBearing(KiblePusulasi.latitude, KiblePusulasi.longitude);
        // The angle is shown rounded to whole degrees, so 151.7 shows as 152.
        tvAngle.setText(getString(R.string.kible_aci, Math.round(qibla)));
        // Until the sensors report, the needle shows the bearing measured from the top of the
        // screen.
        ivNeedle.setRotation((float) qibla);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showQibla();
        // Read after showQibla reloaded the data, so a theme chosen in setting shows on return.
        // Code 5 uses theme1bg; any other code outside 2 to 5, including 1, uses appbg.
        switch (KiblePusulasi.themeCode) {
            case 2: ivBackground.setImageResource(R.drawable.theme2bg); break;
            case 3: ivBackground.setImageResource(R.drawable.theme3bg); break;
            case 4: ivBackground.setImageResource(R.drawable.theme4bg); break;
            case 5: ivBackground.setImageResource(R.drawable.theme1bg); break;
            default: ivBackground.setImageResource(R.drawable.appbg); break;
        }
        Sensor accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // If either sensor is missing, no listener is registered and the needle keeps the fixed
        // bearing; a note is appended under the angle.
        if (accelerometer == null || magnetometer == null) {
            tvAngle.append("\n" + getString(R.string.kible_sensor_yok));
            return;
        }
        // Registered here and removed in onPause, so the sensors run only while the screen is in
        // front.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sensorManager != null) sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A low-pass filter keeps the needle from shaking.
        float[] target = event.sensor.getType() == Sensor.TYPE_ACCELEROMETER ? gravity : geomagnetic;
        // Each reading adds 10 percent. For a steady reading r, the value after n events is r(1 −
        // 0.9ⁿ), which is about 65 percent of r after 10 events, even though the has flags are set
        // after the first event.
        for (int i = 0; i < 3; i++) target[i] = 0.9f * target[i] + 0.1f * event.values[i];
        if (target == gravity) hasGravity = true; else hasGeomagnetic = true;
        if (!hasGravity || !hasGeomagnetic) return;
        float[] rotation = new float[9], orientation = new float[3];
        // getRotationMatrix reports failure for unusable input, such as free fall; that event is
        // then skipped.
        if (!SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) return;
        SensorManager.getOrientation(rotation, orientation);
        // orientation[0] is the azimuth in radians from magnetic north; here it is converted to
        // degrees.
        float heading = (float) Math.toDegrees(orientation[0]);
        // Turning the dial by the negative heading keeps its north mark pointing north.
        ivDial.setRotation(-heading);
        // With qibla 152° and the device facing 100°, the needle turns 52° clockwise from the top
        // of the screen.
        ivNeedle.setRotation((float) (qibla - heading));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items are added in code with the ids that onOptionsItemSelected matches.
        menu.add(Menu.NONE, MENU_SETTING, Menu.NONE, R.string.settings);
        menu.add(Menu.NONE, MENU_ABOUT, Menu.NONE, R.string.kible_hakkinda);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SETTING) {
            // setting and aboutUs resolve from this activity's own package.
            startActivity(new Intent(this, setting.class));
            return true;
        } else if (item.getItemId() == MENU_ABOUT) {
            startActivity(new Intent(this, aboutUs.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
