/*
 * Counts bursts of events. Each call records the current time in a RingBuffer, and listeners hear
 * only when the buffer is full and its oldest time lies within the interval; they then receive the
 * buffer's capacity.
 */
package com.privetia.achievement;

import com.privetia.scroll.RingBuffer;

public class TimedCounter extends Counter {

    private int intervalMillis;
    private RingBuffer<Long> window;

    public TimedCounter(String name, float intervalSeconds) {
        super(name);

        this.intervalMillis = (int) (intervalSeconds * 1000.0f);
        this.window = new RingBuffer<Long>(3);
    }

    public void resizeWindow(int size) {
        window = new RingBuffer<Long>(size);
    }

    @Override
    public void setValue(int value) {
        // The argument is not used as a count; each call records one timestamp.
        add(value);
    }

    @Override
    public void add(int adjust) {
        long now = System.currentTimeMillis();

        // Example: interval 2 s, capacity 3, calls at 0, 500 and 1200 ms. The check gives 1200 - 0
        // <= 2000, so listeners receive 3.
        window.add(now);
        // fires once the whole window was filled within the interval
        if (window.isFull() && now - window.peek() <= intervalMillis) {
            super.setValue(window.getCapacity());
        }
    }

    @Override
    public void reset() {
        // Clears without going through setValue, so listeners are not notified.
        this.value = 0;
        window.clear();
    }
}
