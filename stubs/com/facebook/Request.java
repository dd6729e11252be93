// Stand-in for the Facebook SDK's Graph request: scores and app invites kept in memory, answered on the main thread.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Request {

	private static final String SCORES = "/scores";

	/** Stored scores by user id, and each user's name. */
	private static final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();
	private static final Map<String, String> names = new LinkedHashMap<String, String>();
	private static int invitesSent;

	public interface Callback {
		void onCompleted(Response response);
	}

	private final Session session;
	private final String path;
	private final GraphObject body;
	private final String inviteMessage;
	private final Callback callback;

	private Request(Session session, String path, GraphObject body, String inviteMessage, Callback callback) {
		this.session = session;
		this.path = path;
		this.body = body;
		this.inviteMessage = inviteMessage;
		this.callback = callback;
	}

	/** Posts the graph object to the path; "<user id>/scores" with {"score": n} stores that player's score. */
	public static Request newPostRequest(Session session, String graphPath, GraphObject graphObject, Callback callback) {
		return new Request(session, graphPath, graphObject, null, callback);
	}

	/** Reads the path; "<app id>/scores" answers {"data":[{"user":{"id","name"},"score"}, ...]}, highest first. */
	public static Request newGraphPathRequest(Session session, String graphPath, Callback callback) {
		return new Request(session, graphPath, null, null, callback);
	}

	/** Sends an app invite with the message from the session's player; answers {"request": id}. */
	public static Request newAppRequest(Session session, String message, Callback callback) {
		return new Request(session, null, null, message, callback);
	}

	/** Runs the request on the main thread and hands its response to the callback, if any. */
	public void executeAsync() {
		// Returns nothing here, unlike the SDK, whose executeAsync returns the RequestAsyncTask it
		// starts.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Response response = execute();
				if (callback != null)
					callback.onCompleted(response);
			}
		});
	}

	private Response execute() {
		if (session == null || !session.isOpened())
			return new Response(null, "no open session");
		try {
			synchronized (Request.class) {
				if (inviteMessage != null)
					return answer(new JSONObject().put("request", Integer.toString(++invitesSent)));
				if (path == null || !path.endsWith(SCORES))
					return new Response(null, "unknown path " + path);
				if (body != null)
					return postScore(path.substring(0, path.length() - SCORES.length()));
				return answer(new JSONObject().put("data", listScores()));
			}
		} catch (JSONException e) {
			return new Response(null, e.getMessage());
		}
	}

	private Response postScore(String userId) throws JSONException {
		if (!userId.equals(session.getUserId()))
			return new Response(null, "cannot post a score for user " + userId);
		scores.put(userId, body.getInnerJSONObject().getInt("score"));
		names.put(userId, session.getUserName());
		return answer(new JSONObject().put("success", true));
	}

	private static JSONArray listScores() throws JSONException {
		List<String> ids = new ArrayList<String>(scores.keySet());
		Collections.sort(ids, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return scores.get(b).compareTo(scores.get(a));
			}
		});
		JSONArray data = new JSONArray();
		for (String id : ids) {
			JSONObject user = new JSONObject().put("id", id).put("name", names.get(id));
			data.put(new JSONObject().put("user", user).put("score", scores.get(id).intValue()));
		}
		return data;
	}

	private static Response answer(JSONObject json) {
		return new Response(GraphObject.Factory.create(json), null);
	}
}
