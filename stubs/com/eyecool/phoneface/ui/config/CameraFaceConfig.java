/* Stand-in for the EyeCool liveness SDK (not served): the capture settings read from the parameter XML. */
package com.eyecool.phoneface.ui.config;

public class CameraFaceConfig {
    private int timeoutS = 30;
    private boolean audio = true;
    private boolean hackDetect;
    private boolean shakeDetect;

    public int getTimeoutS() {
        return timeoutS;
    }

    public void setTimeoutS(int timeoutS) {
        this.timeoutS = timeoutS;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public void setHackDetect(boolean hackDetect) {
        this.hackDetect = hackDetect;
    }

    public void setShakeDetect(boolean shakeDetect) {
        this.shakeDetect = shakeDetect;
    }
}
