// Stand-in for the Facebook SDK's response: the graph object answered, or null with an error message.
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {

	private final GraphObject graphObject;
	/**
	 * Unlike the SDK's getError(), this message shows only in toString().
	 */
	private final String error;

	Response(GraphObject graphObject, String error) {
		this.graphObject = graphObject;
		this.error = error;
	}

	/** The answer, or null when the request failed. */
	public GraphObject getGraphObject() {
		return graphObject;
	}

	@Override
	public String toString() {
		return error != null ? "{Response: error: " + error + "}" : "{Response: " + graphObject + "}";
	}
}
