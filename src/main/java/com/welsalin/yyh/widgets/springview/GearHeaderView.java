/*
 * Supplies a pull-to-refresh header made of two gear progress bars that turn in opposite
 * directions. While the user pulls, their rotation follows the pull offset, and during a refresh
 * they spin without stopping. The constructor prepares both rotate animations. createView must run
 * before the pull and refresh callbacks, because it assigns the two bars those callbacks use.
 * onRefreshStart starts the animations and onRefreshStop clears them.
 */
package com.welsalin.yyh.widgets.springview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;

import com.welsalin.yyh.R;

public class GearHeaderView extends SpringViewHeader {
	private RotateAnimation clockwiseAnim;
	private RotateAnimation counterAnim;
	private Context context;
	private ProgressBar clockwiseBar;
	private ProgressBar counterBar;
	/**
	 * These are drawable resource ids, resolved against context only when createView runs.
	 */
	private int gearDrawable;
	private int reverseGearDrawable;

	public GearHeaderView(Context context) {
		this(context, R.drawable.progress_gear, R.drawable.progress_gear_fu);
	}

	public GearHeaderView(Context context, int gearDrawable, int reverseGearDrawable) {
		this.context = context;
		this.gearDrawable = gearDrawable;
		this.reverseGearDrawable = reverseGearDrawable;
		// A pivot of 0.5/0.5 relative to self turns the bar about its own centre. The linear
		// interpolator and 800 ms duration give a steady speed of one turn per 800 ms, and the
		// Integer.MAX_VALUE repeat count keeps it going until onRefreshStop clears it.
		clockwiseAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		clockwiseAnim.setInterpolator(new LinearInterpolator());
		clockwiseAnim.setRepeatCount(Integer.MAX_VALUE);
		clockwiseAnim.setDuration(800);
		clockwiseAnim.setFillAfter(true);

		// The settings match the clockwise animation except for the end angle of -360, so this bar
		// turns the other way.
		counterAnim = new RotateAnimation(0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		counterAnim.setInterpolator(new LinearInterpolator());
		counterAnim.setRepeatCount(Integer.MAX_VALUE);
		counterAnim.setDuration(800);
		counterAnim.setFillAfter(true);
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
		// Because attachToRoot is true, inflate returns viewGroup itself, and the findViewById
		// calls below search the whole group.
		View view = inflater.inflate(R.layout.rotation_headers, viewGroup, true);
		clockwiseBar = (ProgressBar) view.findViewById(R.id.progress1);
		counterBar = (ProgressBar) view.findViewById(R.id.progress2);
		clockwiseBar.setIndeterminateDrawable(ContextCompat.getDrawable(context, gearDrawable));
		counterBar.setIndeterminateDrawable(ContextCompat.getDrawable(context, reverseGearDrawable));
		return view;
	}

	@Override
	public int getRefreshHeight(View headerView) {
		return headerView.getMeasuredHeight();
	}

	@Override
	public void onReset(View headerView) {

	}

	@Override
	public void onPullProgress(View headerView, int offset) {
		// The arithmetic is integer-only, and the result becomes a float only after the division,
		// so rotation is in whole degrees. For example, offset 50 with height 200 gives 18000 /
		// 200 = 90 degrees, and pulling the full header height gives one full turn. A measured
		// height of 0 throws ArithmeticException.
		float rotation = offset * 360 / headerView.getMeasuredHeight();
		clockwiseBar.setRotation(rotation);
		// The second bar gets the same angle negated, so it turns the opposite way.
		counterBar.setRotation(-rotation);
	}

	@Override
	public void onStateChanged(View headerView, boolean canRefresh) {

	}

	@Override
	public void onRefreshStart() {
		clockwiseBar.startAnimation(clockwiseAnim);
		counterBar.startAnimation(counterAnim);
	}

	@Override
	public void onRefreshStop() {
		clockwiseBar.clearAnimation();
		counterBar.clearAnimation();
	}
}
