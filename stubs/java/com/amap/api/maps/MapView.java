package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * Stand-in for the AMap map view (no map tiles here): a plain pale area around the map's centre, each
 * marker a green dot with its title, my location a blue dot. A tap near a marker is a marker click.
 */
public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE8F0E0);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Lifecycle calls do nothing here; the real MapView needs onCreate before its map renders.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    /** Screen point of a position: the centre in the middle, a zoom step doubling the scale. */
    private PointF toScreen(LatLng p) {
        // A linear scale, not the real map's Mercator projection: zoom 12 gives 256 × 4096 / 360 ≈
        // 2913 px per degree.
        float pxPerDegree = (float) (256 * Math.pow(2, map.zoom) / 360);
        return new PointF(getWidth() / 2f + (float) (p.longitude - map.target.longitude) * pxPerDegree,
                getHeight() / 2f - (float) (p.latitude - map.target.latitude) * pxPerDegree);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = 6 * getResources().getDisplayMetrics().density;
        for (Marker m : map.getMapScreenMarkers()) {
            PointF p = toScreen(m.getPosition());
            paint.setColor(0xFF49AE7C);
            canvas.drawCircle(p.x, p.y, r, paint);
            if (m.getTitle() != null) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(m.getTitle(), p.x + r * 1.5f, p.y + r / 2, paint);
            }
        }
        if (map.myLocation != null) {
            PointF p = toScreen(map.myLocation);
            paint.setColor(0xFF3A7BD5);
            canvas.drawCircle(p.x, p.y, r, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float slop = 24 * getResources().getDisplayMetrics().density;
            for (Marker m : map.getMapScreenMarkers()) {
                PointF p = toScreen(m.getPosition());
                if (Math.abs(p.x - event.getX()) < slop && Math.abs(p.y - event.getY()) < slop) {
                    return map.clickMarker(m);
                }
            }
        }
        // Every touch is consumed, and drags or pinches never move the camera, unlike the real
        // map's gestures.
        return true;
    }
}
