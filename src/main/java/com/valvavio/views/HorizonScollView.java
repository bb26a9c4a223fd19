/*
 * Builds a compound score-board view that inflates its layout into itself, binds score, state and
 * overtime-row views by resource names looked up through ResourceUtil, and exposes setters that
 * callers drive as a game advances. Content sits in a HorizontalScrollView whose touch listener
 * switches two arrow images to show whether the scroll is at the left edge, the right edge or in
 * between. setSectionState shows the state labels of one section while hiding those of earlier
 * sections, and setAddTimeSection reveals the first N of six overtime columns. Every public method
 * depends on the view references that init assigns, which all three constructors do first.
 */
package com.valvavio.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavio.utils.ResourceUtil;

/**
 * LinearLayout subclass acting as the root; the inflated layout is attached directly under this
 * instance.
 */
public class HorizonScollView extends LinearLayout {
	/**
	 * Viewport whose scrollX is compared against the inner content width to choose the arrow
	 * state.
	 */
	HorizontalScrollView horizontalScollView;
	/**
	 * Content inside the scroll view; its measured width is the total scrollable width used by the
	 * touch listener.
	 */
	LinearLayout linearlayout;
	private ImageView scrollBack;
	private ImageView scrollForward;

	/**
	 * Created on the thread that constructs the view, so posted runnables run on that thread's
	 * looper after any work already queued there.
	 */
	private Handler handler = new Handler();
	/**
	 * Public so callers can set score text directly; each of these is bound in init to the view
	 * whose id uses the word Host instead of Guest.
	 */
	public TextView section1GuestScore, section2GuestScore, section3GuestScore, section4GuestScore,
			add1GuestScore, add2GuestScore, add3GuestScore, add4GuestScore, add5GuestScore, add6GuestScore,
			halfGuestScore, section1GuestState, section2GuestState, section3GuestState,
			section4GuestState, add1GuestState, add2GuestState, add3GuestState, add4GuestState,
			add5GuestState, add6GuestState, halfGuestState;

	/**
	 * Mirror of the guest group; each of these is bound to the view whose id uses the word Guest.
	 */
	public TextView section1HostScore, section2HostScore, halfHostScore, section3HostScore,
			section4HostScore, add1HostScore, add2HostScore, add3HostScore, add4HostScore, add5HostScore,
			add6HostScore, section1HostState, section2HostState, section3HostState, section4HostState,
			add1HostState, add2HostState, add3HostState, add4HostState, add5HostState, add6HostState,halfHostState;
	/**
	 * Whole overtime columns, shown or hidden as a unit by setAddTimeSection.
	 */
	private LinearLayout add1, add2, add3, add4, add5, add6;

	/**
	 * Each constructor calls init after super, so every field is bound no matter how the view is
	 * created, from XML or from code.
	 */
	public HorizonScollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public HorizonScollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HorizonScollView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Must finish before any setter is called; findViewById returns null for a name the layout
	 * lacks, and the later setText or setVisibility calls on that field would then throw.
	 */
	private void init(Context context) {
		// Passing this as the root attaches the inflated children to this LinearLayout, and the
		// returned rootView is this same view.
		View rootView = View.inflate(
				context,
				ResourceUtil.getLayoutId(context,
						"by_lb_roll_ball_horizontal_scrollview"), this);

		horizontalScollView = (HorizontalScrollView) rootView.findViewById(ResourceUtil.getId(context, "horizontalScollView"));
		linearlayout = (LinearLayout) rootView.findViewById(ResourceUtil.getId(context, "linearLayout"));
		scrollBack = (ImageView) rootView.findViewById(ResourceUtil.getId(context, "scrollBack"));
		scrollForward = (ImageView) rootView.findViewById(ResourceUtil.getId(context, "scrollForward"));

		// Guest score fields are looked up with Host ids here, and the host fields below with
		// Guest ids; whatever a caller writes to a guest field appears in the view carrying the
		// Host id.
		section1GuestScore = (TextView) rootView.findViewById(ResourceUtil.getId(context, "section1HostScore"));
		section2GuestScore = (TextView) rootView.findViewById(ResourceUtil.getId(context, "section2HostScore"));
		halfGuestScore = (TextView) rootView.findViewById(ResourceUtil.getId(context, "halfHostScore"));
		section3GuestScore = (TextView) rootView.findViewById(ResourceUtil.getId(context, "section3HostScore"));
		section4GuestScore = (TextView) rootView.findViewById(ResourceUtil.getId(context, "section4HostScore"));
		add1GuestScore = (TextView) rootView.findViewById(ResourceUtil.getId(context, "add1HostScore"));
		add2GuestScore = (TextView) rootView.findViewById(ResourceUtil.getId(context, "add2HostScore"));
		add3GuestScore = (TextView) rootView.findViewById(ResourceUtil.getId(context, "add3HostScore"));
		add4GuestScore = (TextView) rootView.findViewById(ResourceUtil.getId(context, "add4HostScore"));
		add5GuestScore = (TextView) rootView.findViewById(ResourceUtil.getId(context, "add5HostScore"));
		add6GuestScore = (TextView) rootView.findViewById(ResourceUtil.getId(context,"add6HostScore"));

		section1GuestState = (TextView) rootView.findViewById(ResourceUtil.getId(context, "section1HostState"));
		section2GuestState = (TextView) rootView.findViewById(ResourceUtil.getId(context, "section2HostState"));
		halfGuestState = (TextView) rootView.findViewById(ResourceUtil.getId(context, "halfHostState"));
		section3GuestState = (TextView) rootView.findViewById(ResourceUtil.getId(context, "section3HostState"));
		section4GuestState = (TextView) rootView.findViewById(ResourceUtil.getId(context, "section4HostState"));
		add1GuestState = (TextView) rootView.findViewById(ResourceUtil.getId(context, "add1HostState"));
		add2GuestState = (TextView) rootView.findViewById(ResourceUtil.getId(context, "add2HostState"));
		add3GuestState = (TextView) rootView.findViewById(ResourceUtil.getId(context, "add3HostState"));
		add4GuestState = (TextView) rootView.findViewById(ResourceUtil.getId(context, "add4HostState"));
		add5GuestState = (TextView) rootView.findViewById(ResourceUtil.getId(context, "add5HostState"));
		add6GuestState = (TextView) rootView.findViewById(ResourceUtil.getId(context, "add6HostState"));

		section1HostScore = (TextView) rootView.findViewById(ResourceUtil.getId(context, "section1GuestScore"));
		section2HostScore = (TextView) rootView.findViewById(ResourceUtil.getId(context, "section2GuestScore"));
		halfHostScore = (TextView) rootView.findViewById(ResourceUtil.getId(context, "halfGuestScore"));
		section3HostScore = (TextView) rootView.findViewById(ResourceUtil.getId(context, "section3GuestScore"));
		section4HostScore = (TextView) rootView.findViewById(ResourceUtil.getId(context, "section4GuestScore"));
		add1HostScore = (TextView) rootView.findViewById(ResourceUtil.getId(context, "add1GuestScore"));
		add2HostScore = (TextView) rootView.findViewById(ResourceUtil.getId(context, "add2GuestScore"));
		add3HostScore = (TextView) rootView.findViewById(ResourceUtil.getId(context, "add3GuestScore"));
		add4HostScore = (TextView) rootView.findViewById(ResourceUtil.getId(context, "add4GuestScore"));
		add5HostScore = (TextView) rootView.findViewById(ResourceUtil.getId(context, "add5GuestScore"));
		add6HostScore = (TextView) rootView.findViewById(ResourceUtil.getId(context, "add6GuestScore"));

		section1HostState = (TextView) rootView.findViewById(ResourceUtil.getId(context, "section1GuestState"));
		section2HostState = (TextView) rootView.findViewById(ResourceUtil.getId(context, "section2GuestState"));
		halfHostState = (TextView) rootView.findViewById(ResourceUtil.getId(context, "halfGuestState"));
		section3HostState = (TextView) rootView.findViewById(ResourceUtil.getId(context, "section3GuestState"));
		section4HostState = (TextView) rootView.findViewById(ResourceUtil.getId(context, "section4GuestState"));
		add1HostState = (TextView) rootView.findViewById(ResourceUtil.getId(context, "add1GuestState"));
		add2HostState = (TextView) rootView.findViewById(ResourceUtil.getId(context, "add2GuestState"));
		add3HostState = (TextView) rootView.findViewById(ResourceUtil.getId(context, "add3GuestState"));
		add4HostState = (TextView) rootView.findViewById(ResourceUtil.getId(context, "add4GuestState"));
		add5HostState = (TextView) rootView.findViewById(ResourceUtil.getId(context, "add5GuestState"));
		add6HostState = (TextView) rootView.findViewById(ResourceUtil.getId(context, "add6GuestState"));

		// Overtime containers; hiding one removes its score and state cells together.
		add1 = (LinearLayout) rootView.findViewById(ResourceUtil.getId(context, "add1"));
		add2 = (LinearLayout) rootView.findViewById(ResourceUtil.getId(context, "add2"));
		add3 = (LinearLayout) rootView.findViewById(ResourceUtil.getId(context, "add3"));
		add4 = (LinearLayout) rootView.findViewById(ResourceUtil.getId(context, "add4"));
		add5 = (LinearLayout) rootView.findViewById(ResourceUtil.getId(context, "add5"));
		add6 = (LinearLayout) rootView.findViewById(ResourceUtil.getId(context, "add6"));
		
		// Starts with the back arrow hidden and the forward arrow shown, matching an unscrolled
		// view at x = 0.
		setBarImageDisplay(0);
		

		// Only ACTION_MOVE is handled, so the arrows are refreshed while a finger drags and are
		// not updated by a fling that continues after the finger lifts.
		horizontalScollView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The listener runs before the scroll view's own onTouchEvent, so getScrollX
				// reflects the position reached by earlier move events.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					int x = horizontalScollView.getScrollX();
					// Right-edge test with a 20-pixel margin: with content 1000 wide and a
					// viewport 400 wide the largest scrollX is 600, so any x above 580 selects
					// state 2; the left test below treats x from 0 to 19 as state 0.
					if (x > linearlayout.getWidth()-horizontalScollView.getWidth()-20) {
						setBarImageDisplay(2);
					} else if(x<20) {
						setBarImageDisplay(0);
					}else {
						setBarImageDisplay(1);
					}
				}
				// Returning false leaves the event unconsumed, so the scroll view still scrolls
				// normally.
				return false;
			}
		});

	}

	/**
	 * Scrolls the content fully to the right, for example to bring the latest sections into view.
	 */
	public void setHorizonPosition() {
		// Posting defers fullScroll until queued work has run, so the content is more likely to
		// have a measured width when the scroll happens.
		handler.post(new Runnable() {

			@Override
			public void run() {
				horizontalScollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
			}
		});
	}

	/**
	 * section values 1 to 4 pick the regular sections and 5 to 10 pick overtime rows 1 to 6; the
	 * chosen section's labels get the texts and are shown, and every earlier section's labels are
	 * hidden, while later sections are left untouched.
	 */
	public void setSectionState(int section, String hostState, String guestState) {
		switch (section) {
		// Section 1 has nothing before it, so only its own labels change.
		case 1:
			section1HostState.setText(hostState);
			section1GuestState.setText(guestState);
			section1HostState.setVisibility(View.VISIBLE);
			section1GuestState.setVisibility(View.VISIBLE);
			break;

		// From here on each case first hides all earlier labels, so only one section's state stays
		// visible when calls arrive in increasing order, e.g. 3 after 2 hides section 2 and shows
		// section 3.
		case 2: {
			section1HostState.setVisibility(View.GONE);
			section1GuestState.setVisibility(View.GONE);
			section2HostState.setText(hostState);
			section2GuestState.setText(guestState);
			section2HostState.setVisibility(View.VISIBLE);
			section2GuestState.setVisibility(View.VISIBLE);
			break;
		}
		case 3: {
			section1HostState.setVisibility(View.GONE);
			section1GuestState.setVisibility(View.GONE);
			section2HostState.setVisibility(View.GONE);
			section2GuestState.setVisibility(View.GONE);
			section3HostState.setText(hostState);
			section3GuestState.setText(guestState);
			section3HostState.setVisibility(View.VISIBLE);
			section3GuestState.setVisibility(View.VISIBLE);
			break;
		}
		case 4: {
			section1HostState.setVisibility(View.GONE);
			section1GuestState.setVisibility(View.GONE);
			section2HostState.setVisibility(View.GONE);
			section2GuestState.setVisibility(View.GONE);
			section3HostState.setVisibility(View.GONE);
			section3GuestState.setVisibility(View.GONE);
			section4HostState.setText(hostState);
			section4GuestState.setText(guestState);
			section4HostState.setVisibility(View.VISIBLE);
			section4GuestState.setVisibility(View.VISIBLE);
			break;
		}
		// Values past 4 map to overtime: 5 is add1, 6 is add2, up to 10 for add6.
		case 5: {
			section1HostState.setVisibility(View.GONE);
			section1GuestState.setVisibility(View.GONE);
			section2HostState.setVisibility(View.GONE);
			section2GuestState.setVisibility(View.GONE);
			section3HostState.setVisibility(View.GONE);
			section3GuestState.setVisibility(View.GONE);
			section4HostState.setVisibility(View.GONE);
			section4GuestState.setVisibility(View.GONE);

			add1HostState.setText(hostState);
			add1GuestState.setText(guestState);
			add1HostState.setVisibility(View.VISIBLE);
			add1GuestState.setVisibility(View.VISIBLE);
			break;
		}
		case 6: {
			section1HostState.setVisibility(View.GONE);
			section1GuestState.setVisibility(View.GONE);
			section2HostState.setVisibility(View.GONE);
			section2GuestState.setVisibility(View.GONE);
			section3HostState.setVisibility(View.GONE);
			section3GuestState.setVisibility(View.GONE);
			section4HostState.setVisibility(View.GONE);
			section4GuestState.setVisibility(View.GONE);
			add1HostState.setVisibility(View.GONE);
			add1GuestState.setVisibility(View.GONE);

			add2HostState.setText(hostState);
			add2GuestState.setText(guestState);
			add2HostState.setVisibility(View.VISIBLE);
			add2GuestState.setVisibility(View.VISIBLE);
			break;
		}
		case 7: {
			section1HostState.setVisibility(View.GONE);
			section1GuestState.setVisibility(View.GONE);
			section2HostState.setVisibility(View.GONE);
			section2GuestState.setVisibility(View.GONE);
			section3HostState.setVisibility(View.GONE);
			section3GuestState.setVisibility(View.GONE);
			section4HostState.setVisibility(View.GONE);
			section4GuestState.setVisibility(View.GONE);
			add1HostState.setVisibility(View.GONE);
			add1GuestState.setVisibility(View.GONE);
			add2HostState.setVisibility(View.GONE);
			add2GuestState.setVisibility(View.GONE);

			add3HostState.setText(hostState);
			add3GuestState.setText(guestState);
			add3HostState.setVisibility(View.VISIBLE);
			add3GuestState.setVisibility(View.VISIBLE);
			break;
		}
		case 8: {
			section1HostState.setVisibility(View.GONE);
			section1GuestState.setVisibility(View.GONE);
			section2HostState.setVisibility(View.GONE);
			section2GuestState.setVisibility(View.GONE);
			section3HostState.setVisibility(View.GONE);
			section3GuestState.setVisibility(View.GONE);
			section4HostState.setVisibility(View.GONE);
			section4GuestState.setVisibility(View.GONE);
			add1HostState.setVisibility(View.GONE);
			add1GuestState.setVisibility(View.GONE);
			add2HostState.setVisibility(View.GONE);
			add2GuestState.setVisibility(View.GONE);
			add3HostState.setVisibility(View.GONE);
			add3GuestState.setVisibility(View.GONE);

			add4HostState.setText(hostState);
			add4GuestState.setText(guestState);
			add4HostState.setVisibility(View.VISIBLE);
			add4GuestState.setVisibility(View.VISIBLE);
			break;
		}
		case 9: {
			section1HostState.setVisibility(View.GONE);
			section1GuestState.setVisibility(View.GONE);
			section2HostState.setVisibility(View.GONE);
			section2GuestState.setVisibility(View.GONE);
			section3HostState.setVisibility(View.GONE);
			section3GuestState.setVisibility(View.GONE);
			section4HostState.setVisibility(View.GONE);
			section4GuestState.setVisibility(View.GONE);
			add1HostState.setVisibility(View.GONE);
			add1GuestState.setVisibility(View.GONE);
			add2HostState.setVisibility(View.GONE);
			add2GuestState.setVisibility(View.GONE);
			add3HostState.setVisibility(View.GONE);
			add3GuestState.setVisibility(View.GONE);
			add4HostState.setVisibility(View.GONE);
			add4GuestState.setVisibility(View.GONE);

			add5HostState.setText(hostState);
			add5GuestState.setText(guestState);
			add5HostState.setVisibility(View.VISIBLE);
			add5GuestState.setVisibility(View.VISIBLE);
			break;
		}
		case 10: {
			section1HostState.setVisibility(View.GONE);
			section1GuestState.setVisibility(View.GONE);
			section2HostState.setVisibility(View.GONE);
			section2GuestState.setVisibility(View.GONE);
			section3HostState.setVisibility(View.GONE);
			section3GuestState.setVisibility(View.GONE);
			section4HostState.setVisibility(View.GONE);
			section4GuestState.setVisibility(View.GONE);
			add1HostState.setVisibility(View.GONE);
			add1GuestState.setVisibility(View.GONE);
			add2HostState.setVisibility(View.GONE);
			add2GuestState.setVisibility(View.GONE);
			add3HostState.setVisibility(View.GONE);
			add3GuestState.setVisibility(View.GONE);
			add4HostState.setVisibility(View.GONE);
			add4GuestState.setVisibility(View.GONE);
			add5HostState.setVisibility(View.GONE);
			add5GuestState.setVisibility(View.GONE);

			add6HostState.setText(hostState);
			add6GuestState.setText(guestState);
			add6HostState.setVisibility(View.VISIBLE);
			add6GuestState.setVisibility(View.VISIBLE);
			break;
		}
		// Any other value sets no text, but the empty-or-"0" checks below still run and may hide
		// labels.
		default:
			break;
		}

		// Runs after the switch and can undo it: setSectionState(6, "2", "0") first shows both
		// add2 labels, then this block leaves host labels alone while the guest block below hides
		// all ten guest labels. isEmpty also covers null, so equals is never reached on a null
		// string.
		if (TextUtils.isEmpty(hostState)||hostState.equals("0")) {
			section1HostState.setVisibility(View.GONE);
			section2HostState.setVisibility(View.GONE);
			section3HostState.setVisibility(View.GONE);
			section4HostState.setVisibility(View.GONE);
			add1HostState.setVisibility(View.GONE);
			add2HostState.setVisibility(View.GONE);
			add3HostState.setVisibility(View.GONE);
			add4HostState.setVisibility(View.GONE);
			add5HostState.setVisibility(View.GONE);
			add6HostState.setVisibility(View.GONE);
		} 

		// Same rule for the guest side, applied independently, so one side's label can stay
		// visible while the other's is hidden.
		if (TextUtils.isEmpty(guestState)||guestState.equals("0")) {
			section1GuestState.setVisibility(View.GONE);
			section2GuestState.setVisibility(View.GONE);
			section3GuestState.setVisibility(View.GONE);
			section4GuestState.setVisibility(View.GONE);
			add1GuestState.setVisibility(View.GONE);
			add2GuestState.setVisibility(View.GONE);
			add3GuestState.setVisibility(View.GONE);
			add4GuestState.setVisibility(View.GONE);
			add5GuestState.setVisibility(View.GONE);
			add6GuestState.setVisibility(View.GONE);
		}

	}

	/**
	 * 
	 * @param position
	 *            0:最左边 1：中间 2：最右边
	 */
	final void setBarImageDisplay(int position) {
		// INVISIBLE rather than GONE keeps each arrow's space, so hiding one does not shift the
		// layout; values outside 0 to 2 change nothing.
		switch (position) {
		case 0:
			scrollBack.setVisibility(View.INVISIBLE);
			scrollForward.setVisibility(View.VISIBLE);
			break;
		case 1:
			scrollBack.setVisibility(View.VISIBLE);
			scrollForward.setVisibility(View.VISIBLE);
			break;
		case 2:
			scrollBack.setVisibility(View.VISIBLE);
			scrollForward.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * @param count 增加总共的加时赛的节数
	 */
	public void setAddTimeSection(int count){
		// count N shows columns add1 through addN and hides the rest, e.g. 2 shows add1 and add2
		// and hides add3 to add6.
		switch (count) {
		// Zero hides every overtime column, the state for a game without overtime.
		case 0:
			add1.setVisibility(View.GONE);
			add2.setVisibility(View.GONE);
			add3.setVisibility(View.GONE);
			add4.setVisibility(View.GONE);
			add5.setVisibility(View.GONE);
			add6.setVisibility(View.GONE);
			break;
		case 1:
			add1.setVisibility(View.VISIBLE);
			add2.setVisibility(View.GONE);
			add3.setVisibility(View.GONE);
			add4.setVisibility(View.GONE);
			add5.setVisibility(View.GONE);
			add6.setVisibility(View.GONE);
			break;
		case 2:
			add1.setVisibility(View.VISIBLE);
			add2.setVisibility(View.VISIBLE);
			add3.setVisibility(View.GONE);
			add4.setVisibility(View.GONE);
			add5.setVisibility(View.GONE);
			add6.setVisibility(View.GONE);
			break;
		case 3:
			add1.setVisibility(View.VISIBLE);
			add2.setVisibility(View.VISIBLE);
			add3.setVisibility(View.VISIBLE);
			add4.setVisibility(View.GONE);
			add5.setVisibility(View.GONE);
			add6.setVisibility(View.GONE);
			break;
		case 4:
			add1.setVisibility(View.VISIBLE);
			add2.setVisibility(View.VISIBLE);
			add3.setVisibility(View.VISIBLE);
			add4.setVisibility(View.VISIBLE);
			add5.setVisibility(View.GONE);
			add6.setVisibility(View.GONE);
			break;
		case 5:
			add1.setVisibility(View.VISIBLE);
			add2.setVisibility(View.VISIBLE);
			add3.setVisibility(View.VISIBLE);
			add4.setVisibility(View.VISIBLE);
			add5.setVisibility(View.VISIBLE);
			add6.setVisibility(View.GONE);
			break;

		case 6:
			add1.setVisibility(View.VISIBLE);
			add2.setVisibility(View.VISIBLE);
			add3.setVisibility(View.VISIBLE);
			add4.setVisibility(View.VISIBLE);
			add5.setVisibility(View.VISIBLE);
			add6.setVisibility(View.VISIBLE);
			break;

		// Any other count, negative or above 6, leaves every add row as it was.
		default:
			break;
		}
	}

}
