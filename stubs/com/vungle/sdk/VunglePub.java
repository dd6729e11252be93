// Stand-in for the Vungle video ad SDK: no video unless a test's own call makes one available; then it plays at once.
package com.vungle.sdk;

import android.os.Handler;
import android.os.Looper;

public final class VunglePub {

	/** Length in seconds of the video a test makes available. */
	private static final double VIDEO_LENGTH = 15.0;

	private static volatile boolean videoAvailable;
	private static volatile EventListener listener;

	public interface EventListener {
		void onVungleAdStart();

		void onVungleView(double totalTimeViewed, double currentTimeViewed);

		void onVungleAdEnd();
	}

	private VunglePub() {
	}

	public static boolean isVideoAvailable() {
		return videoAvailable;
	}

	/** For tests only: makes a video available (true) or not (false). */
	public static void setVideoAvailable(boolean available) {
		videoAvailable = available;
	}

	public static void setEventListener(EventListener eventListener) {
		listener = eventListener;
	}

	/** Plays the available video, watched to its end, on the main thread as soon as it is free; the listener set by then hears it. */
	public static void displayAdvert() {
		if (!videoAvailable)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				EventListener l = listener;
				if (l == null)
					return;
				l.onVungleAdStart();
				l.onVungleView(VIDEO_LENGTH, VIDEO_LENGTH);
				l.onVungleAdEnd();
			}
		});
	}
}
