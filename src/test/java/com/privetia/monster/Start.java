/*
 * Runs the game under Robolectric as a scripted session rather than a test of its own. A daemon
 * thread copies command lines from a file into a queue. The main loop takes one command at a time
 * and keeps the main looper moving between commands. touch() records the first finger's down time
 * and position, and secondFinger() reuses them, so a down2 or up2 pairs with the last
 * single-finger event.
 */
package com.privetia.monster;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.privetia.monster.activities.SceneManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches the launcher activity under Robolectric as Android would, keeps the main
 * looper and the engine running, and acts on the commands read one a line from the file named by
 * -Dcommands (a named pipe works): tap/down/move/up X Y (scene coordinates), down2/up2 X Y (a second
 * finger while the first is held), back, wait SECONDS, dump, press BUTTON (a dialog's), quit. Not a test; surefire runs it only when named with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * Filled by the reader thread and drained by run(); the blocking queue carries lines between
	 * the two threads.
	 */
	private final LinkedBlockingQueue<String> commands = new LinkedBlockingQueue<String>();
	private SceneManager sm;
	/**
	 * Set only on a down, so the moves and ups that follow share its down time.
	 */
	private long downTime;
	private float firstX;
	private float firstY;

	@Test
	public void run() throws Exception {
		final String file = System.getProperty("commands");
		Thread reader = new Thread(new Runnable() {
			public void run() {
				try (BufferedReader in = new BufferedReader(new FileReader(file))) {
					String line;
					while ((line = in.readLine()) != null) {
						commands.put(line);
					}
				} catch (Exception e) {
					// An unreadable file only prints a message, and the quit added below still
					// ends the session.
					System.out.println("cannot read " + file + ": " + e);
				}
				// Ending the input always queues quit, so run() stops when the file runs out.
				commands.add("quit");
			}
		});
		// A daemon thread does not keep the JVM alive if it is still blocked reading a pipe.
		reader.setDaemon(true);
		reader.start();
		sm = Robolectric.buildActivity(SceneManager.class).setup().get();
		while (!sm.isFinishing()) {
			// The poll waits only 10 ms, so the looper below still advances while no command
			// arrives.
			String line = commands.poll(10, TimeUnit.MILLISECONDS);
			runLooper(10);
			// Blank lines and lines starting with # are skipped.
			if (line == null || line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			String[] w = line.trim().split("\\s+");
			if (w[0].equals("quit")) {
				break;
			} else if (w[0].equals("wait")) {
				long end = System.currentTimeMillis() + (long) (Float.parseFloat(w[1]) * 1000);
				// Stops early if the activity finishes during the wait.
				while (System.currentTimeMillis() < end && !sm.isFinishing()) {
					Thread.sleep(10);
					runLooper(10);
				}
			} else if (w[0].equals("back")) {
				sm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				sm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else if (w[0].equals("dump")) {
				System.out.println(sm.ac().dump());
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				if (dialog != null && dialog.isShowing()) {
					System.out.println("dialog: " + shadowOf(dialog).getMessage());
					for (Button button : buttons(dialog)) {
						System.out.println("button: " + button.getText());
					}
				}
			} else if (w[0].equals("press")) {
				for (Button button : buttons(ShadowAlertDialog.getLatestAlertDialog())) {
					// Matches the text after "press"; every shown button with that text is
					// clicked, and none if no dialog shows.
					if (button.getText().toString().equals(line.trim().substring(5).trim())) {
						button.performClick();
					}
				}
			} else if (w[0].equals("tap")) {
				touch(MotionEvent.ACTION_DOWN, w);
				// 50 ms of looper time between down and up makes the tap last that long.
				runLooper(50);
				touch(MotionEvent.ACTION_UP, w);
			} else if (w[0].equals("down")) {
				touch(MotionEvent.ACTION_DOWN, w);
			} else if (w[0].equals("move")) {
				touch(MotionEvent.ACTION_MOVE, w);
			} else if (w[0].equals("up")) {
				touch(MotionEvent.ACTION_UP, w);
			} else if (w[0].equals("down2")) {
				secondFinger(MotionEvent.ACTION_POINTER_DOWN, w);
			} else if (w[0].equals("up2")) {
				secondFinger(MotionEvent.ACTION_POINTER_UP, w);
			} else {
				System.out.println("unknown command: " + line);
			}
			runLooper(10);
		}
		System.out.println("quit");
	}

	private void touch(int action, String[] w) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		firstX = Float.parseFloat(w[1]);
		// Input y counts up from the bottom: on a display 720 pixels high, Y 90 becomes view y
		// 630.
		firstY = sm.getResources().getDisplayMetrics().heightPixels - Float.parseFloat(w[2]);
		MotionEvent ev = MotionEvent.obtain(downTime, now, action, firstX, firstY, 0);
		sm.dispatchTouchEvent(ev);
		ev.recycle();
	}

	/** A second finger's press or release while the first is held: one event carrying both pointers. */
	private void secondFinger(int action, String[] w) {
		MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			pointers[i] = new MotionEvent.PointerProperties();
			pointers[i].id = i;
			pointers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
		}
		coords[0].x = firstX;
		coords[0].y = firstY;
		coords[1].x = Float.parseFloat(w[1]);
		coords[1].y = sm.getResources().getDisplayMetrics().heightPixels - Float.parseFloat(w[2]);
		// The pointer index bits name pointer 1 as the one going down or up, and both pointers
		// travel in the one event.
		MotionEvent ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(),
				action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, pointers, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
		sm.dispatchTouchEvent(ev);
		ev.recycle();
	}

	/** The buttons of the dialog, if it shows: positive, negative then neutral. */
	private static List<Button> buttons(AlertDialog dialog) {
		List<Button> shown = new ArrayList<Button>();
		int[] kinds = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL };
		// A missing or hidden dialog is walked as no kinds, so the result is an empty list.
		for (int which : dialog == null || !dialog.isShowing() ? new int[0] : kinds) {
			Button button = dialog.getButton(which);
			if (button != null && button.getVisibility() == View.VISIBLE) {
				shown.add(button);
			}
		}
		return shown;
	}

	private void runLooper(long millis) {
		// Advances the main looper's clock by millis and runs what falls due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
