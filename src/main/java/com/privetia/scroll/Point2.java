/*
 * Mutable float point ordered by x and then y, with its Euclidean distance computed by Geometry.
 */
package com.privetia.scroll;

public class Point2 implements Comparable<Object> {

	public float x;
	public float y;

	public Point2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public String toString() {
		return "x:" + this.x + " y:" + this.y;
	}

	/**
	 * The cast throws ClassCastException for any argument that is not a Point2.
	 */
	@Override
	public int compareTo(Object object) {
		// Orders by x, then by y.
		Point2 other = (Point2) object;
		int byX = Float.compare(this.x, other.x);
		return byX != 0 ? byX : Float.compare(this.y, other.y);
	}
	
	/**
	 * Example: from (0,0) to (3,4) is 5.
	 */
	public float distanceTo(Point2 b) {
		return Geometry.distance(this, b);
	}
}
