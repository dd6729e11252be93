package com.privetia.monster;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.privetia.monster.activities.SceneManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.time.Duration;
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
 * -Dcommands (a named pipe works): tap/down/move/up X Y (scene coordinates), back, wait SECONDS,
 * dump, quit. Not a test; surefire runs it only when named with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	private final LinkedBlockingQueue<String> commands = new LinkedBlockingQueue<String>();
	private SceneManager sm;
	private long downTime;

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
					System.out.println("cannot read " + file + ": " + e);
				}
				commands.add("quit");
			}
		});
		reader.setDaemon(true);
		reader.start();
		sm = Robolectric.buildActivity(SceneManager.class).setup().get();
		while (!sm.isFinishing()) {
			String line = commands.poll(10, TimeUnit.MILLISECONDS);
			runLooper(10);
			if (line == null || line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			String[] w = line.trim().split("\\s+");
			if (w[0].equals("quit")) {
				break;
			} else if (w[0].equals("wait")) {
				long end = System.currentTimeMillis() + (long) (Float.parseFloat(w[1]) * 1000);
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
				}
			} else if (w[0].equals("tap")) {
				touch(MotionEvent.ACTION_DOWN, w);
				runLooper(50);
				touch(MotionEvent.ACTION_UP, w);
			} else if (w[0].equals("down")) {
				touch(MotionEvent.ACTION_DOWN, w);
			} else if (w[0].equals("move")) {
				touch(MotionEvent.ACTION_MOVE, w);
			} else if (w[0].equals("up")) {
				touch(MotionEvent.ACTION_UP, w);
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
		float x = Float.parseFloat(w[1]);
		float y = sm.getResources().getDisplayMetrics().heightPixels - Float.parseFloat(w[2]);
		MotionEvent ev = MotionEvent.obtain(downTime, now, action, x, y, 0);
		sm.dispatchTouchEvent(ev);
		ev.recycle();
	}

	private void runLooper(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
