/*
 * Checks small parts of the game, each on its own. It looks at how ScrollException keeps its
 * ErrorCode, and checks that DefaultListener is an SDK listener. It runs a CircleTouchArea's
 * listener through its overlay. It also posts a score to the Facebook Graph API after world
 * progress changes. The Facebook test logs in through the scene manager and logs out in a finally,
 * so no session is left over.
 */
package com.privetia.monster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.f.a.base.DefaultListener;
import com.privetia.common.scene.BaseScene;
import com.privetia.monster.dailyreward.CircleTouchArea;
import com.privetia.scroll.error.ErrorCode;
import com.privetia.scroll.error.ScrollException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;

/** ScrollException, DefaultListener, CircleTouchArea and MyApp.ProgressListener. */
public class SmallPiecesTest extends GameTestBase {

	@Test
	public void scrollExceptionCarriesItsErrorCodeAndDefaultListenerIsAnSdkListener() {
		IOException cause = new IOException("disk");
		// The int and message build the ErrorCode, and the same message becomes the exception's
		// own message.
		ScrollException e = new ScrollException(7, "no scroll", cause);
		assertEquals(7, e.getErrorCode().getCode());
		assertEquals("no scroll", e.getErrorCode().getMessage());
		assertEquals("no scroll", e.getMessage());
		assertSame(cause, e.getCause());
		ErrorCode code = new ErrorCode(3, "bad");
		// An ErrorCode passed in is kept as the same instance, not copied.
		assertSame(code, new ScrollException(code).getErrorCode());
		// The cast to Object lets instanceof compile even when the compiler would reject a check
		// between unrelated class types.
		assertTrue((Object) new DefaultListener() instanceof com.sdk.core.Listener);
	}

	@Test
	public void circleTouchAreaRunsItsListenerAroundItsOverlay() throws Exception {
		launch(true);
		final List<String> heard = new ArrayList<String>();
		// The area is expected to leave 0.5 as the alpha checked at the end.
		final CircleTouchArea area = new CircleTouchArea(sm, 0.3f, 0f, 0.5f);
		area.setListener(new CircleTouchArea.TouchListener() {
			public void a() {
				heard.add("start");
			}

			public void b() {
				heard.add("end");
			}
		});
		// a() is called while holding sm.ac(), like every other change to the scene from the test
		// thread.
		synchronized (sm.ac()) {
			area.a((BaseScene) scene());
		}
		assertSame(area, scene().aw());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return heard.size() == 2;
			}
		}, 5);
		// The listener must hear a() before b(), each once.
		assertEquals("[start, end]", heard.toString());
		assertEquals(0.5f, (Float) TitleSceneTest.field(area.d(0), "alpha"), 0.001f);
	}

	@Test
	public void sceneManagerHearsWorldProgressAndPostsItAsTheScore() throws Exception {
		launch(true);
		sm.loginFacebook(null);
		try {
			app.setWorldProgress(2, 3);
			// Idling the main looper runs the posted reaction to the new progress before the
			// scores are asked for.
			shadowOf(Looper.getMainLooper()).idle();
			final List<JSONObject> answer = new ArrayList<JSONObject>();
			Request.newGraphPathRequest(Session.getActiveSession(), "app/scores", new Request.Callback() {
				public void onCompleted(Response response) {
					answer.add(response.getGraphObject().getInnerJSONObject());
				}
			}).executeAsync();
			shadowOf(Looper.getMainLooper()).idle();
			org.json.JSONArray data = answer.get(0).getJSONArray("data");
			int score = -1;
			for (int i = 0; i < data.length(); i++) {
				// Only the entry whose user id equals the app's stored uid counts; score stays -1
				// if none does.
				if (data.getJSONObject(i).getJSONObject("user").getString("id").equals(app.getFacebookUid())) {
					score = data.getJSONObject(i).getInt("score");
				}
			}
			// World 2 at progress 3 is expected to post as 23.
			assertEquals(23, score);
		} finally {
			sm.logoutFacebook();
		}
	}
}
