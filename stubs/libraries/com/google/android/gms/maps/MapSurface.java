/*
 * Part of the stand-in for Play services maps, which is not served before AndroidX: the plain map
 * view a SupportMapFragment shows. It places its GoogleMap's lines and markers on a Web Mercator
 * projection around the camera and draws them on a flat background (no tiles). Dragging pans and
 * pinching zooms when the map's UiSettings allow it; a tap on a marker reports it to the map.
 */
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

/**
 * The view and its GoogleMap share the camera: each draw reads map.target and map.zoom, and drags,
 * pinches and a pending box fit write new values back before the view redraws.
 */
@SuppressLint("ViewConstructor")
final class MapSurface extends View {

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    final GoogleMap map = new GoogleMap(this);
    private final float density;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;

    MapSurface(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.rgb(0xE8, 0xEF, 0xE3));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4 * density);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        dotPaint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!map.getUiSettings().isScrollGesturesEnabled()) {
                    return false;
                }
                PointF centre = world(map.target, map.zoom);
                map.target = unproject(centre.x + dx, centre.y + dy, map.zoom);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Marker hit = markerAt(e.getX(), e.getY());
                if (hit != null) {
                    map.markerClicked(hit);
                }
                return hit != null;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!map.getUiSettings().isZoomGesturesEnabled()) {
                    return false;
                }
                map.zoom = clampZoom(map.zoom + (float) (Math.log(detector.getScaleFactor()) / Math.log(2)));
                invalidate();
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleGestures.onTouchEvent(event);
        handled |= gestures.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        fitPendingBounds();
        for (Polyline polyline : map.polylines) {
            Path path = new Path();
            for (int i = 0; i < polyline.getPoints().size(); i++) {
                PointF p = screen(polyline.getPoints().get(i));
                if (i == 0) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
            }
            linePaint.setColor(polyline.getColor());
            canvas.drawPath(path, linePaint);
        }
        for (Marker marker : map.markers) {
            PointF p = screen(marker.getPosition());
            Drawable icon = marker.getIcon() == null ? null
                    : ContextCompat.getDrawable(getContext(), marker.getIcon().getResourceId());
            if (icon == null) {
                // A marker without an icon is drawn here as a small red dot, where the real map
                // draws its default marker pin.
                canvas.drawCircle(p.x, p.y, 6 * density, dotPaint);
            } else {
                // The image stands on the point, centred on it horizontally.
                int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) (24 * density);
                int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) (24 * density);
                icon.setBounds((int) p.x - w / 2, (int) p.y - h, (int) p.x + w / 2, (int) p.y);
                icon.draw(canvas);
            }
        }
    }

    /** A camera box is fitted once the view knows its size, as the real map does after layout. */
    private void fitPendingBounds() {
        CameraUpdate update = map.pendingBounds;
        if (update == null) {
            return;
        }
        map.pendingBounds = null;
        PointF sw = world(update.bounds.southwest, 0);
        PointF ne = world(update.bounds.northeast, 0);
        float spanX = Math.abs(ne.x - sw.x);
        float spanY = Math.abs(sw.y - ne.y);
        float roomX = Math.max(1, getWidth() - 2 * update.padding);
        float roomY = Math.max(1, getHeight() - 2 * update.padding);
        float zoom = MAX_ZOOM;
        if (spanX > 0 || spanY > 0) {
            float scale = Math.min(spanX > 0 ? roomX / spanX : Float.MAX_VALUE, spanY > 0 ? roomY / spanY : Float.MAX_VALUE);
            zoom = (float) (Math.log(scale) / Math.log(2));
        }
        map.zoom = clampZoom(zoom);
        map.target = unproject((sw.x + ne.x) / 2 * (float) Math.pow(2, map.zoom),
                (sw.y + ne.y) / 2 * (float) Math.pow(2, map.zoom), map.zoom);
    }

    private Marker markerAt(float x, float y) {
        float reach = 24 * density;
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            PointF p = screen(map.markers.get(i).getPosition());
            if (Math.abs(p.x - x) <= reach && y <= p.y + reach / 2 && y >= p.y - 2 * reach) {
                return map.markers.get(i);
            }
        }
        return null;
    }

    private PointF screen(LatLng point) {
        PointF p = world(point, map.zoom);
        PointF centre = world(map.target, map.zoom);
        return new PointF(p.x - centre.x + getWidth() / 2f, p.y - centre.y + getHeight() / 2f);
    }

    /** Web Mercator: the whole world is 256 dp wide at zoom 0 and doubles with each level. */
    private PointF world(LatLng point, float zoom) {
        double size = 256 * density * Math.pow(2, zoom);
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(point.latitude))));
        double x = (point.longitude + 180) / 360 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new PointF((float) x, (float) y);
    }

    private LatLng unproject(double x, double y, float zoom) {
        double size = 256 * density * Math.pow(2, zoom);
        double longitude = x / size * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(latitude, longitude);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
