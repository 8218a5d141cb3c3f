/*
 * Stand-in for com.google.android.gms.maps.SupportMapFragment of Play services maps (not served
 * here). Not a map: a fragment whose view is a text listing of its GoogleMap (map type, camera,
 * markers), redrawn on every change. getMapAsync hands the map to the callback on the main thread,
 * after the call returns, as the real fragment does.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap(this::render);
    private TextView text;

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        text = new TextView(inflater.getContext());
        text.setPadding(16, 16, 16, 16);
        text.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                float density = v.getResources().getDisplayMetrics().density;
                map.tap((event.getX() - v.getWidth() / 2f) / density, (event.getY() - v.getHeight() / 2f) / density);
            }
            return true;
        });
        render();
        return text;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        text = null;
    }

    private void render() {
        if (text != null) {
            text.setText(map.describe(id -> text.getResources().getResourceEntryName(id)));
        }
    }
}
