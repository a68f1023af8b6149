// Stand-in for the Google Maps SDK's Projection: a Web-Mercator mapping between the map view's pixels
// and latitude/longitude for the camera it was taken at (256 dp tiles, 2^zoom of them across); the
// camera target is at the centre of the view less the map's padding.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Ignores bearing and tilt, which this CameraPosition lacks; the SDK's projection accounts for
 * both.
 */
public final class Projection {
    private final double centerX;
    private final double centerY;
    private final double worldSize;
    private final double screenCenterX;
    private final double screenCenterY;

    Projection(CameraPosition camera, int width, int height, float density, int[] padding) {
        this.screenCenterX = padding[0] + (width - padding[0] - padding[2]) / 2.0d;
        this.screenCenterY = padding[1] + (height - padding[1] - padding[3]) / 2.0d;
        this.worldSize = 256.0d * density * Math.pow(2.0d, camera.zoom);
        this.centerX = worldX(camera.target.longitude);
        this.centerY = worldY(camera.target.latitude);
    }

    private double worldX(double longitude) {
        return (longitude + 180.0d) / 360.0d * worldSize;
    }

    private double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878d, Math.min(85.05112878d, latitude))));
        return (0.5d - Math.log((1.0d + sin) / (1.0d - sin)) / (4.0d * Math.PI)) * worldSize;
    }

    public Point toScreenLocation(LatLng location) {
        double dx = worldX(location.longitude) - centerX;
        // The shorter way round the world counts.
        if (dx > worldSize / 2.0d) {
            dx -= worldSize;
        } else if (dx < -worldSize / 2.0d) {
            dx += worldSize;
        }
        double dy = worldY(location.latitude) - centerY;
        return new Point((int) Math.round(screenCenterX + dx), (int) Math.round(screenCenterY + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = centerX + (point.x - screenCenterX);
        double y = centerY + (point.y - screenCenterY);
        double longitude = x / worldSize * 360.0d - 180.0d;
        double n = Math.PI - 2.0d * Math.PI * y / worldSize;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }
}
