/*
 * Turns a view about its vertical axis in 3D with a Camera, sweeping from fromAngle to toAngle
 * while moving it along the depth axis.
 */
package com.dravinex.zqWeather.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class FlipAnimation extends Animation
{

	public FlipAnimation(MainAniView owner, float fromAngle, float toAngle, float pixx, float pixy, float depth, boolean reverse)
	{
		super();
		this.owner = owner;
		this.fromAngle = fromAngle;
		this.toAngle = toAngle;
		pivotX = pixx;
		pivotY = pixy;
		this.depth = depth;
		this.reverse = reverse;
	}

	public void initialize(int width, int height, int parentWidth, int parentHeight)
	{
		super.initialize(width, height, parentWidth, parentHeight);
		// Created here because the framework calls initialize before any applyTransformation.
		camera = new Camera();
	}

	protected void applyTransformation(float interpolatedTime, Transformation transformation)
	{
		float angle = fromAngle + (toAngle - fromAngle) * interpolatedTime;
		float centerX = pivotX;
		float centerY = pivotY;
		Camera cam = camera;
		Matrix matrix = transformation.getMatrix();
		cam.save();
		// Forward flips start depth away and settle at 0; reverse flips move out to depth. From
		// -90 to 0 with depth 310, t=0.5 gives -45 degrees at z=155.
		if(reverse)
			cam.translate(0.0F, 0.0F, depth * interpolatedTime);
		else
			cam.translate(0.0F, 0.0F, depth * (1.0F - interpolatedTime));
		cam.rotateY(angle);
		cam.getMatrix(matrix);
		cam.restore();
		// Moving the pivot to the origin and back makes the turn happen about pivotX, pivotY
		// rather than the top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	private Camera camera;
	private final float depth;
	private final float fromAngle;
	private final float pivotX;
	private final float pivotY;
	private final boolean reverse;
	private final float toAngle;
	final MainAniView owner;
}
