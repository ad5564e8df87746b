/*
 * Shares one location provider among many listeners. doLocation registers a listener and starts
 * the provider only on the move from idle to running; every provider result goes to a snapshot of
 * the listeners waiting at that moment, and a success is kept as the last fix. stopLocation
 * removes a listener and stops the provider once none remain. initLbs must come first; state is
 * guarded by the manager's lock, while provider calls are made outside it.
 */
package com.garneren.lib.lbs;

import com.garneren.lib.lbs.location.LocationException;
import com.garneren.lib.lbs.location.LocationFactory;
import com.garneren.lib.lbs.location.PascLocationListener;
import com.garneren.lib.lbs.location.bean.PascLocationData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the location provider for its listeners: the provider runs while at least one listener
 * waits, each result reaches all of them, and the last fix is kept.
 */
public final class LbsManager {
    private static final LbsManager INSTANCE = new LbsManager();

    private LocationFactory factory;
    /**
     * Insertion order sets notification order; adding the same listener twice keeps one entry with
     * the newer type.
     */
    private final Map<PascLocationListener, Integer> listeners = new LinkedHashMap<>();
    private PascLocationData lastLocation;
    private boolean running;

    public static LbsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initLbs(LocationFactory factory) {
        this.factory = factory;
    }

    public synchronized PascLocationData getLastLocationData() {
        return lastLocation;
    }

    /** Adds {@code listener} (of request type {@code type}) and starts the provider if it is idle. */
    public void doLocation(int type, PascLocationListener listener) {
        LocationFactory start;
        LocationFactory current;
        synchronized (this) {
            current = factory;
            // Without initLbs the listener is not added and fails at once with code -1.
            if (factory == null) {
                start = null;
            } else {
                listeners.put(listener, type);
                // Only the first caller after idle gets the factory to start; later callers just
                // join the listener list.
                start = running ? null : factory;
                running = true;
            }
        }
        if (current == null) {
            listener.onLocationFailure(new LocationException(-1, "location is not initialised"));
        } else if (start != null) {
            start.startLocation(new PascLocationListener() {
                @Override
                public void onLocationSuccess(PascLocationData data) {
                    synchronized (LbsManager.this) {
                        lastLocation = data;
                    }
                    // Iterating a copy lets a listener call stopLocation from its own callback
                    // without changing the list being walked.
                    for (PascLocationListener each : waiting()) {
                        each.onLocationSuccess(data);
                    }
                }

                @Override
                public void onLocationFailure(LocationException e) {
                    for (PascLocationListener each : waiting()) {
                        each.onLocationFailure(e);
                    }
                }
            });
        }
    }

    /** Removes {@code listener}; the provider stops when no listener is left. */
    public void stopLocation(int type, PascLocationListener listener) {
        LocationFactory stop;
        synchronized (this) {
            listeners.remove(listener);
            stop = running && listeners.isEmpty() ? factory : null;
            if (stop != null) {
                running = false;
            }
        }
        if (stop != null) {
            stop.stopLocation();
        }
    }

    private synchronized List<PascLocationListener> waiting() {
        return new ArrayList<>(listeners.keySet());
    }
}
