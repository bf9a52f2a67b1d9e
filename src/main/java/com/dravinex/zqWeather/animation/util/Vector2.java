package com.dravinex.zqWeather.animation.util;

/** Mutable 2D vector. */
public class Vector2 {

	public float x;
	public float y;

	public Vector2 () {
		this(0, 0);
	}

	public Vector2 (Vector2 copy) {
		this.x = copy.x;
		this.y = copy.y;
	}

	public Vector2 (float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	/** Scales this vector by a scalar
	 * 
	 * @return This vector for chaining */
	public Vector2 scale (float scalar) {
		x *= scalar;
		y *= scalar;
		return this;
	}
	
	/** Adds the given vector to this vector
	 * 
	 * @param v The vector
	 * @return This vector for chaining */
	public Vector2 add (Vector2 v) {
		x += v.x;
		y += v.y;
		return this;
	}
	
	public void setXY(float x, float y){
		this.x = x;
		this.y = y;
	}
	
	public void set(Vector2 v){
		this.x = v.x;
		this.y = v.y;
	}
	
	/**
	 * Returns a new vector and leaves the input unchanged.
	 */
	public static Vector2 multiply(Vector2 value, float scalar){
		return new Vector2(value.x * scalar, value.y
				* scalar);
	}

	public static Vector2 subtract(Vector2 value1, Vector2 value2) {
		return new Vector2(value1.x - value2.x, value1.y
				- value2.y);
	}
	
	/** Input: a vector
	 *  Output: The normalized vector.
	 * @return vector.
	 */
	public static Vector2 normalize(Vector2 value){
		// A zero-length vector yields an infinite factor and NaN components.
		float factor = 1.0f / length(value);
		return multiply(value, factor);
	}
	
	/** Input: a vector
	 *  Output: The length of given vector.
	 * @return float number.
	 */
	public static float length(Vector2 value){
		float ls = lengthSquared(value);
		
		return (float)Math.sqrt(ls);
	}
	
	/** Input: a vector
	 *  Output: The squared length of given vector.
	 * @return float number.
	 */
	private static float lengthSquared(Vector2 value){
		return dot(value, value);
	}
	
	/** Input: vector 1,2
	 *  Output: The dot product of the two vectors.
	 * @return float number.
	 */
	public static float dot(Vector2 vector1, Vector2 vector2){
		// The sum of component products; for (3,4) with itself this gives 25, so the length is 5.
		return (vector1.x * vector2.x)
				+ (vector1.y * vector2.y);
	}
}
