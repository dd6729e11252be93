/*
 * Holds an integer and pushes every new value, with the current time in whole seconds, to its
 * registered ProgressListeners. increment, decrement, add and reset all end in setValue.
 */
package com.privetia.achievement;

public class Counter {

    protected String name;
    protected int value;
    protected ListenerList listeners;

    public Counter(String name) {
        this(name, 0);
    }

    public Counter(String name, int value) {
        this.name = name;
        this.value = value;
    }

    /**
     * The ListenerList is built on the first registration, so a counter with no listeners notifies
     * nobody.
     */
    public void addListener(ProgressListener listener) {
        if (listeners == null) {
            ensureListeners();
        }

        listeners.add(listener);
    }

    private void ensureListeners() {
        listeners = new ListenerList(4);
    }

    public void setValue(int value) {

        this.value = value;
        if (listeners != null)
            listeners.update(this.value, (int) (System.currentTimeMillis() / 1000));

    }

    public void increment() {
        this.add(1);
    }

    public void decrement() {
        this.add(-1);
    }

    public void add(int adjust) {
        this.setValue(this.value + adjust);
    }

    public void reset() {
        this.setValue(0);
    }
}
