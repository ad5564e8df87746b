package com.garneren.lib.lbs.location;

/** A location provider that {@link com.garneren.lib.lbs.LbsManager} runs. */
public interface LocationFactory {
    /** Starts continuous location; each fix or failure goes to {@code listener}. */
    void startLocation(PascLocationListener listener);

    void stopLocation();
}
