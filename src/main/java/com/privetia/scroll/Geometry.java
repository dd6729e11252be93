package com.privetia.scroll;

public class Geometry {
	
	public static float distance(Point2 a, Point2 b) {
		float dX = Math.abs(a.x - b.x);
		float dY = Math.abs(a.y - b.y);
		return (float)Math.sqrt(dX * dX + dY * dY);
	}
	
	// Angle from a to b in degrees, with the sign inverted
	public static float angle(Point2 a, Point2 b) {
		float dX = b.x - a.x;
		float dY = b.y - a.y;
		// For example, a=(0,0) and b=(0,1) give -90, while b=(1,0) gives 0.
		return (float) (Math.atan2(dY, dX) * 180.0 / Math.PI) * -1;
	}
}
