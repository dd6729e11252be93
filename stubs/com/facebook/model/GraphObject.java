// Stand-in for the Facebook SDK's graph object: a wrapper around a JSON object.
package com.facebook.model;

import org.json.JSONObject;

/**
 * A class here; in the SDK, GraphObject is an interface.
 */
public class GraphObject {

	private final JSONObject json;

	private GraphObject(JSONObject json) {
		this.json = json;
	}

	public JSONObject getInnerJSONObject() {
		return json;
	}

	@Override
	public String toString() {
		return json.toString();
	}

	public static class Factory {

		public static GraphObject create(JSONObject json) {
			return new GraphObject(json);
		}
	}
}
