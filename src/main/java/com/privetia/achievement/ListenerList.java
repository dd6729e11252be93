/*
 * Groups ProgressListeners so a Counter can notify all of them as one listener.
 */
package com.privetia.achievement;

public class ListenerList extends org.andengine.e.a.e.f<ProgressListener> implements ProgressListener {

    public ListenerList() {
        super();
    }

    public ListenerList(int size) {
        super(size);
    }

    @Override
    public void update(float progress, int timestamp) {
        // Calls each member in turn, from the highest index down to 0.
        for (int i = this.size() - 1; i >= 0; i--) {
            this.get(i).update(progress, timestamp);
        }
    }
}
