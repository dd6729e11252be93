/*
 * Receives a progress value and a timestamp, which Counter gives in whole seconds.
 */
package com.privetia.achievement;

public interface ProgressListener {

    public abstract void update(float progress, int timestamp);
}
