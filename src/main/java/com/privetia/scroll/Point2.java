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

	@Override
	public int compareTo(Object arg0) {
		// Point2 doesn't override equals, so only the same instance gives 0 and anything else
		// gives 1.
		return this.equals(arg0) ? 0 : 1;
	}
	
	public float distanceTo(Point2 b) {
		return Geometry.distance(this, b);
	}
}
