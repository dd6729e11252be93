/*
 * Builds a leaderboard board. When the level is ready it lays out a title, a scrolling list with
 * custom header and thumb pieces, and an invite button. If a Facebook session is open it posts the
 * player's furthest level as their score and requests the app's score list, with this scene as the
 * callback. onCompleted turns the response into rows inside a container handed to the list, and
 * queues one profile-picture download per row on a serial executor over a shared thread pool. With
 * no open session, or on any error while reading the response, it shows a toast and calls goBack.
 */
package com.privetia.monster.dailyreward;

import android.util.Log;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.privetia.common.scene.BoardScene;
import com.privetia.scroll.ScrollController;
import com.privetia.scroll.ShadowedText;
import com.privetia.monster.MyApp;
import com.privetia.monster.activities.SceneManager;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.andengine.c.b_2;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardScene extends BoardScene implements Request.Callback {
	
	/**
	 * Assigned in onLevelReady before the scores request is issued, so it already exists when
	 * onCompleted hands it the row container.
	 */
	private ScrollController scoreList;
	private Session session;
	/**
	 * Loaded in onLevelReady before createInviteButton runs. The invite label and every score row
	 * draw with it, so that order must be kept.
	 */
	protected org.andengine.opengl.a.e font;
	private b_2 scoreContainer;
	
    /**
     * Numbers pool threads from 1, giving "AsyncTask #1", "AsyncTask #2" and so on; the
     * AtomicInteger keeps the names unique when threads are created at the same time.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
        }
    };
    
    private static final BlockingQueue<Runnable> WORK_QUEUE =
            new LinkedBlockingQueue<Runnable>(5);
    
    /**
     * Keeps five core threads and grows to at most 100, but only once the 5-slot WORK_QUEUE is
     * full. Threads above the core count end after 1 second idle. When the queue is full and 100
     * threads are busy, the default policy rejects the task with RejectedExecutionException.
     */
    public static final Executor THREAD_POOL_EXECUTOR
            = new ThreadPoolExecutor(5, 100, 1,
                    TimeUnit.SECONDS, WORK_QUEUE, THREAD_FACTORY);
    /**
     * Static, so every LeaderboardScene shares one queue and all profile-picture downloads run
     * strictly one after another.
     */
    private static volatile Executor SERIAL_EXECUTOR = new SerialExecutor();

	public LeaderboardScene(SceneManager sceneManager) {
		super(sceneManager);
		// board size and position.
		c(sceneManager.scaleDimensionByDensity(100f));
		d(sceneManager.scaleDimensionByDensity(65f));
		f(this.sceneManager.getScreenHeight() / 2 + sceneManager.scaleDimensionByDensity(3f));
	}

	@Override
	protected void onLevelReady() {
		
		final SceneManager sceneManager = this.sceneManager;
		final MyApp app = (MyApp) sceneManager.getApplication();
		
		// create fonts.
		org.andengine.e.a.c.a_2 textColor = new org.andengine.e.a.c.a_2(0.745f, 0.25f, 0.27f);
		
		org.andengine.opengl.a.e orangeText = org.andengine.opengl.a.b.a(sceneManager.getFontManager(),
				sceneManager.getTextureManager(),
				sceneManager.getTileSize(),
				sceneManager.getLargeTileSize(),
				org.andengine.opengl.c.g.b, sceneManager.getDefaultFont(),
				sceneManager.scaleDimensionByDensity(12f), 
				textColor.g());
		orangeText.d();
		org.andengine.opengl.a.e whiteText = org.andengine.opengl.a.b.a(sceneManager.getFontManager(),
				sceneManager.getTextureManager(),
				sceneManager.getTileSize(),
				sceneManager.getLargeTileSize(),
				org.andengine.opengl.c.g.b, sceneManager.getDefaultFont(),
				sceneManager.scaleDimensionByDensity(12f), 
				org.andengine.e.a.c.a_2.k);
		whiteText.d();

		// top text.
		org.andengine.c.h.b_2 title = new ShadowedText(
				C_() / 2,
				l()
						- sceneManager.scaleDimensionByDensity(10f),
				orangeText,
				whiteText,
				"TOP SMASHERS",
				sceneManager.scaleDimensionByDensity(0.5f),
                sceneManager.getVertexBufferObjectManager());		
		a(title);
		
		// score list.
		scoreList = new ScrollController(sceneManager, this, C_() / 2 + sceneManager.scaleDimensionByDensity(6f), title.B_()
				- sceneManager.scaleDimensionByDensity(6f), sceneManager.scaleDimensionByDensity(75f),
				sceneManager.scaleDimensionByDensity(40f)) {
			// Builds two end pieces cut from one region and a fill piece from another, under an
			// anonymous parent whose c and d overrides pass each new value on to them.
			@Override
			protected b_2 createHeader() {
				org.andengine.opengl.c.d.b bottomTexture = sceneManager.getSpriteTextures().a(44);
				final org.andengine.c.g.f bottom = new org.andengine.c.g.f(0, 0, sceneManager.scaleDimension(bottomTexture
						.b()), sceneManager.scaleDimension(bottomTexture.c()),
						bottomTexture, sceneManager.getVertexBufferObjectManager());
				bottom.e(0f, 1f);
				org.andengine.c.g.f top = new org.andengine.c.g.f(0, 0,
						sceneManager.scaleDimension(bottomTexture.b()), sceneManager
								.scaleDimension(bottomTexture.c()),
						bottomTexture, sceneManager.getVertexBufferObjectManager());
				top.e(0f, 0f);
				top.k(-1);
				org.andengine.opengl.c.d.b fillTexture = sceneManager.getSpriteTextures().a(43);
				final org.andengine.c.g.f fill = new org.andengine.c.g.f(0, 0, sceneManager.scaleDimension(fillTexture.b()),
						sceneManager.scaleDimension(fillTexture.c()),
						fillTexture, sceneManager.getVertexBufferObjectManager());
				fill.e(0f, 0f);
				fill.f(top.l());
				// c(pX) hands the same value to all three pieces. d(pY) gives it to the bottom
				// piece through f, and hands the fill what is left after both end pieces' l();
				// with pY of 50 and ends of 5 each, the fill gets 40.
				b_2 parent = new org.andengine.c.a_2() {
					@Override
					public void c(float pX) {
						super.c(pX);
						bottom.c(pX);
						top.c(pX);
						fill.c(pX);
					}
					@Override
					public void d(float pY) {
						super.d(pY);
						bottom.f(pY);
						fill.d(pY - bottom.l() - top.l());
					}
				};
				parent.a(bottom);
				parent.a(top);
				parent.a(fill);
				return parent;
			}
			// Uses the same three-piece layout and forwarding as createHeader, but with a
			// different end region and a plain colored fill in place of a textured one.
			@Override
			protected b_2 createThumb() {
				org.andengine.opengl.c.d.b bottomTexture = sceneManager.getSpriteTextures().a(46);
				final org.andengine.c.g.f bottom = new org.andengine.c.g.f(0, 0, sceneManager.scaleDimension(bottomTexture
						.b()), sceneManager.scaleDimension(bottomTexture.c()),
						bottomTexture, sceneManager.getVertexBufferObjectManager());
				bottom.e(0f, 1f);
				org.andengine.c.g.f top = new org.andengine.c.g.f(0, 0,
						sceneManager.scaleDimension(bottomTexture.b()), sceneManager
								.scaleDimension(bottomTexture.c()),
						bottomTexture, sceneManager.getVertexBufferObjectManager());
				top.e(0f, 0f);
				top.k(-1);
				org.andengine.c.d.b fill = new org.andengine.c.d.b(
						0, 0, 0, 0, sceneManager.getVertexBufferObjectManager());
				fill.a(new org.andengine.e.a.c.a_2(0.11764705882352941f, 0.11372549019607843f, 0.11764705882352941f));
				fill.e(0f, 0f);
				fill.f(top.l());
				b_2 parent = new org.andengine.c.a_2() {
					@Override
					public void c(float pX) {
						super.c(pX);
						bottom.c(pX);
						top.c(pX);
						fill.c(pX);
					}
					@Override
					public void d(float pY) {
						super.d(pY);
						bottom.f(pY);
						fill.d(pY - bottom.l() - top.l());
					}
				};
				parent.a(bottom);
				parent.a(top);
				parent.a(fill);
				return parent;
			}
		};
		scoreList.e(0.5f, 1f);
		
		// list font.
		font = org.andengine.opengl.a.b.a(sceneManager.getFontManager(),
				sceneManager.getTextureManager(),
				sceneManager.getSmallTileSize(),
				sceneManager.getSmallTileSize(),
				org.andengine.opengl.c.g.b, sceneManager.getDefaultFont(),
				sceneManager.scaleDimensionByDensity(4.5f), textColor.g());
		font.d();
		
		// load list.
		session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			sceneManager.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					try {
						JSONObject json = new JSONObject();
						json.put("score", app.getFurthestLevel());
						Request.newPostRequest(session, app.getFacebookUid() + "/scores", GraphObject.Factory.create(json), null).executeAsync();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			// Nothing makes this fetch wait for the post above. onCompleted shows the local
			// furthest level for the player's own row either way.
			final Request request = Request.newGraphPathRequest(session, app.getResourceLoader().getString("facebook_app_id") + "/scores", this);
			sceneManager.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					request.executeAsync();
				}
			});
		}
		else {
			sceneManager.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(sceneManager, "NOTT LGGEDINN!!", Toast.LENGTH_SHORT).show();
				}
			});
			// goBack is called right away, yet the rest of this method still runs and adds the
			// list and invite button to this scene.
			goBack();
		}
		a((b_2) scoreList);
		b_2 invite = createInviteButton();
		invite.b(C_() / 2, 0f);
		invite.e(0.5f, 0.5f);
		a(invite);
		a((org.andengine.c.e.d) invite);
	}
	
	/**
	 * The container's overridden a(...) handles touch, and it holds a tiled strip, one graphic at
	 * each end and the "Invite Friends" label. It reads the font field, which must already be
	 * loaded.
	 */
	public b_2 createInviteButton() {
		final b_2 container = new org.andengine.c.a_2(0, 0, sceneManager.scaleDimensionByDensity(60), sceneManager.scaleDimensionByDensity(11)) {
			@Override
			public boolean a(org.andengine.input.a.a_2
					pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// Only events whose f() is true queue sendFacebookInvites on the UI thread and
				// return true; all others return false.
				if (pSceneTouchEvent.f()) {
					sceneManager.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							sceneManager.sendFacebookInvites();
						}
					});
					return true;
				}
				return false;
			}
		};
		org.andengine.opengl.c.d.b buttonRegion = sceneManager.getSpriteTextures().a(15);
		org.andengine.opengl.c.d.b buttonRegionFill = sceneManager.getSpriteTextures().a(16);
		
		b_2 button = new org.andengine.c.a.a_2(0, 0, container.C_(), container.l());
		button.e(0f, 0f);
		// The tile count is the container's C_() divided by the region's b(), truncated toward
		// zero, so 100 / 16 gives 6.
		int iterations = (int) (container.C_() / buttonRegion.b());
		
		org.andengine.c.g.a.a_2 strip = new org.andengine.c.g.a.a_2(buttonRegionFill.a(), iterations, sceneManager.getVertexBufferObjectManager());
		float width = buttonRegionFill.b();
		float height = buttonRegionFill.c();
		int x = 0;
		// Each pass adds two tiles, so the loop adds at most the count passed to the strip. With 7
		// it runs 3 times and adds 6 tiles.
		for (int i = 0; i < iterations / 2; i++) {
			org.andengine.c.g.f buttonTile = new org.andengine.c.g.f(x, 0, width, height, buttonRegionFill, sceneManager.getVertexBufferObjectManager());
			buttonTile.e(0f, 1f);
			buttonTile.f(0f, 1f);
			buttonTile.i(-90f);
			strip.a(buttonTile);
			
			buttonTile = new org.andengine.c.g.f(x, container.l(), width, height, buttonRegionFill, sceneManager.getVertexBufferObjectManager());
			buttonTile.i(90f);
			buttonTile.f(0f, 0f);
			buttonTile.e(0f, 0f);
			strip.a(buttonTile);
			
			// x is an int, so the compound assignment truncates after each step. With a height of
			// 7.5, the pairs start at 0, 7 and 14.
			x += height;
		}
		strip.i();
		button.a(strip);
		container.a(button);
		org.andengine.e.i.d buttonLeft = this.sceneManager.getMonsterTextures().a(22);
		org.andengine.c.g.f buttonLeftGfx = new org.andengine.c.g.f(0,container.l() / 2, buttonLeft, this.sceneManager.getVertexBufferObjectManager());
		buttonLeftGfx.a_(-1.3f, 1.3f);
		container.a(buttonLeftGfx);
		org.andengine.e.i.d buttonRight = this.sceneManager.getMonsterTextures().a(93);
		org.andengine.c.g.f buttonRightGfx = new org.andengine.c.g.f(
				container.C_(),
				container.l() / 2, buttonRight, this.sceneManager.getVertexBufferObjectManager());
		buttonRightGfx.l(1.3f);
		container.a(buttonRightGfx);
		
		org.andengine.c.h.b_2 inviteLabel = new org.andengine.c.h.b_2(
				container.C_() / 2,
				container.l() / 2,
				font,
				"Invite Friends",
				this.sceneManager.getVertexBufferObjectManager());
		container.a(inviteLabel);
		
		return container;
	}

	/**
	 * Each entry of the response's "data" array becomes one row 12 density units tall. Any
	 * exception while reading the response ends in the catch below, which shows a toast and goes
	 * back.
	 */
	@Override
	public void onCompleted(Response response) {
		final SceneManager sceneManager = this.sceneManager;
		final MyApp app = (MyApp) sceneManager.getApplication();
		Log.e("fbscene", "response from fb : " + response.toString());
		try {
			final JSONArray data = response.getGraphObject().getInnerJSONObject().getJSONArray("data");
			float h = data.length() * 12;
			scoreContainer = new org.andengine.c.a_2(0, 0, sceneManager.scaleDimensionByDensity(68), sceneManager.scaleDimensionByDensity(h));
			for (int i = 0; i < data.length(); i++) {
				JSONObject item = data.getJSONObject(i);
				org.andengine.opengl.c.d.b thumbTexture = sceneManager.getSpriteTextures().a(28);
				// Rows run from the top down. With 5 entries h is 60, so row 0 sits at 53, row 1
				// at 41 and row 4 at 5, all before density scaling.
				final org.andengine.c.g.f thumb = new org.andengine.c.g.f(0, sceneManager.scaleDimensionByDensity(h-i*12-7), sceneManager.scaleDimension(thumbTexture.b()), sceneManager.scaleDimension(thumbTexture.c()), thumbTexture, sceneManager.getVertexBufferObjectManager());
				thumb.g(0f);
				scoreContainer.a(thumb);
				String userName;
				int score;
				final JSONObject entry = item;
				JSONObject user = item.getJSONObject("user");
				// The player's own row, matched by user id, shows "you" and the local furthest
				// level instead of the stored score.
				if (user.getString("id").equals(app.getFacebookUid())) {
					userName = "you";
					score = app.getFurthestLevel();
				}
				else {
					userName = user.getString("name");
					score = item.getInt("score");
				}
				// Names longer than 15 characters are cut to the first 15; shorter ones pass
				// unchanged through Math.min.
				org.andengine.c.h.b_2 name = new org.andengine.c.h.b_2(thumb.x_() + thumb.C_() + sceneManager.scaleDimensionByDensity(3), thumb.B_(), font, userName.substring(0, Math.min(userName.length(), 15)), sceneManager.getVertexBufferObjectManager());
				name.e(0f, 0f);
				scoreContainer.a(name);
				org.andengine.c.h.b_2 scoreText = new org.andengine.c.h.b_2(name.x_(), name.B_() - sceneManager.scaleDimensionByDensity(0.5f), font, Integer.toString(score), sceneManager.getVertexBufferObjectManager());
				scoreText.e(0f, 1f);
				scoreContainer.a(scoreText);
				// Queued rather than run here, so this loop never waits for an image; entry and
				// thumb are captured for the task.
				SERIAL_EXECUTOR.execute(new Runnable() {
					
					@Override
					public void run() {
						try {
							org.andengine.opengl.c.e fbtexture = new org.andengine.opengl.c.b.a_2(
									sceneManager.getTextureManager(), 
									new org.andengine.e.a.d.a.b("https://graph.facebook.com/" + entry.getJSONObject("user").getString("id") + "/picture"),
									org.andengine.opengl.c.g.b);
							org.andengine.opengl.c.d.d fbregion = org.andengine.opengl.c.d.e.a(fbtexture);
							fbtexture.f();
							final org.andengine.c.g.f fbpic = new org.andengine.c.g.f(
									thumb.C_() / 2,
									thumb.l() / 2,
									sceneManager.scaleDimensionByDensity(8),
									sceneManager.scaleDimensionByDensity(8),
									fbregion, sceneManager.getVertexBufferObjectManager());
							// The finished sprite is attached through runOnUpdateThread instead of
							// directly from the pool thread running this download.
							sceneManager.runOnUpdateThread(new Runnable() {

								@Override
								public void run() {
									thumb.a(fbpic);
								}
							});
						}
						catch (Exception e) {
							// A failed picture is only printed. The SerialExecutor wrapper still
							// schedules the next download from its finally block.
							e.printStackTrace();
						}
					}
				});
			}
			// Set as soon as all rows are built. Pictures arriving later are attached to thumbs
			// already inside this container.
			scoreList.setContent(scoreContainer);
		} catch (Exception e) {
			e.printStackTrace();
			sceneManager.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(sceneManager, "Facebook Error", Toast.LENGTH_SHORT).show();
				}
			});
			goBack();
		}
	}

    /**
     * Runs tasks one at a time in submission order on THREAD_POOL_EXECUTOR. active is the task
     * handed to the pool, and tasks holds the rest.
     */
    private static class SerialExecutor implements Executor {
        final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
        Runnable active;

        /**
         * Each task is wrapped so its finally block starts the next one even when it throws. A new
         * chain starts only when nothing is active; with A running, B waits in the deque until A
         * ends.
         */
        public synchronized void execute(final Runnable r) {
            tasks.offer(new Runnable() {
                public void run() {
                    try {
                        r.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            if (active == null) {
                scheduleNext();
            }
        }

        /**
         * When the deque is empty, active becomes null, so the next execute call starts a fresh
         * chain.
         */
        protected synchronized void scheduleNext() {
            if ((active = tasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    }
}
