/*
 * A ListView whose rows are SwipeMenuLayout views that can be dragged sideways to reveal a menu.
 * onInterceptTouchEvent records the down point and row, makes the touched row touchView, and
 * claims the gesture once movement passes a slop. onTouchEvent then feeds events to touchView and
 * sends the list a cancel instead while a horizontal swipe runs. Both methods share touchState,
 * touchPosition and the down coordinates. setAdapter wraps every adapter in SwipeMenuAdapter, and
 * listeners hear of swipe start and end and of a menu opening or closing.
 */
package com.pelnono.library.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelnono.library.swipemenu.SwipeMenu;
import com.pelnono.library.swipemenu.SwipeMenuAdapter;
import com.pelnono.library.swipemenu.SwipeMenuCreator;
import com.pelnono.library.swipemenu.SwipeMenuLayout;

public class SwipeMenuListView extends ListView
{

	public SwipeMenuCreator menuCreator;
	public OnMenuItemClickListener onMenuItemClickListener;
	public OnMenuStateChangeListener onMenuStateChangeListener;
	public OnSwipeListener onSwipeListener;

	public SwipeMenuLayout touchView;

	public float downX;
	public float downY;

	/**
	 * Passed to each SwipeMenuLayout through setSwipeDirection when it becomes touchView.
	 */
	public int swipeDirection = 1;
	public int touchPosition;
	/**
	 * Both slops start as dp counts and hold pixels only after init converts them in place, which
	 * each constructor does once.
	 */
	public int touchSlopY = 5;
	public int touchSlopX = 3;

	/**
	 * 0 while the gesture is undecided, 1 once it passed the horizontal slop (swipe), 2 once it
	 * passed the vertical slop (scroll).
	 */
	public int			touchState;
	public Interpolator	closeInterpolator;
	public Interpolator	openInterpolator;

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public final void init()
	{
		touchSlopX = dpToPx(touchSlopX);
		touchSlopY = dpToPx(touchSlopY);
		touchState = 0;
	}

	public SwipeMenuListView(Context context)
	{
		super(context);
		init();
	}

	public static SwipeMenuCreator getMenuCreator(SwipeMenuListView l)
	{
		return l.menuCreator;
	}

	public static OnMenuItemClickListener getMenuItemClickListener(SwipeMenuListView l)
	{
		return l.onMenuItemClickListener;
	}

	public static SwipeMenuLayout getTouchView(SwipeMenuListView l)
	{
		return l.touchView;
	}

	public final int dpToPx(int dp)
	{
		// applyDimension scales by screen density and the cast truncates, so 3dp at density 1.5
		// gives 4.5 and then 4px.
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
	}

	public Interpolator getCloseInterpolator()
	{
		return closeInterpolator;
	}

	public Interpolator getOpenInterpolator()
	{
		return openInterpolator;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				// The ListView still sees the down so its own scroll and click tracking start; its
				// answer is returned unless an open menu elsewhere overrides it below.
				boolean handled = super.onInterceptTouchEvent(ev);
				touchState = 0;
				touchPosition = pointToPosition((int)ev.getX(), (int)ev.getY());
				// pointToPosition gives an adapter position, so the first visible position is
				// subtracted to get the child index.
				View view = getChildAt(touchPosition - getFirstVisiblePosition());
				if (view instanceof SwipeMenuLayout)
				{
					// A down outside the open menu is intercepted, so the row never gets it and
					// onTouchEvent closes the menu.
					if (touchView != null && touchView.isOpen() && !isEventInView(touchView.getMenuView(), ev))
					{
						return true;
					}
					touchView = (SwipeMenuLayout)view;
					touchView.setSwipeDirection(swipeDirection);
				}
				if (touchView != null && touchView.isOpen() && view != touchView)
				{
					handled = true;
				}
				if (touchView != null)
				{
					touchView.onSwipe(ev);
				}
				return handled;
			case MotionEvent.ACTION_MOVE:
				float dy = Math.abs((ev.getY() - downY));
				float dx = Math.abs((ev.getX() - downX));
				// Vertical is tested first, so a diagonal move past both slops counts as a scroll:
				// with slopY 10, dy 12 and dx 20 give state 2.
				if (Math.abs(dy) > touchSlopY || Math.abs(dx) > touchSlopX)
				{
					if (touchState == 0)
					{
						if (Math.abs(dy) > touchSlopY)
						{
							touchState = 2;
						}
						else if (dx > touchSlopX)
						{
							touchState = 1;
							if (onSwipeListener != null)
							{
								onSwipeListener.onSwipeStart(touchPosition);
							}
						}
					}
					return true;
				}
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Without a touchView, every event but a down goes straight to the ListView.
		if (ev.getAction() != MotionEvent.ACTION_DOWN && touchView == null)
			return super.onTouchEvent(ev);
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				int oldPosition = touchPosition;
				downX = ev.getX();
				downY = ev.getY();
				touchState = 0;
				touchPosition = pointToPosition((int)ev.getX(), (int)ev.getY());
				// A new down on the same open row stays in swipe state so the menu can be dragged
				// shut.
				if (touchPosition == oldPosition && touchView != null && touchView.isOpen())
				{
					touchState = 1;
					touchView.onSwipe(ev);
					return true;
				}
				View view = getChildAt(touchPosition - getFirstVisiblePosition());
				// A down anywhere else closes the open menu and consumes the gesture; touchView is
				// cleared first, so the synthetic cancel falls through the check at the top to the
				// ListView's own handling.
				if (touchView != null && touchView.isOpen())
				{
					touchView.closeMenu();
					touchView = null;
					//正确写法应该是使这次触摸事件无效。
					MotionEvent cancelEvent = MotionEvent.obtain(ev);
					cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
					onTouchEvent(cancelEvent);
					cancelEvent.recycle();

					if (onMenuStateChangeListener != null)
					{
						onMenuStateChangeListener.onMenuClosed(oldPosition);
					}
					return true;
				}
				if (view instanceof SwipeMenuLayout)
				{
					touchView = (SwipeMenuLayout)view;
					touchView.setSwipeDirection(swipeDirection);
				}
				if (touchView != null)
				{
					touchView.onSwipe(ev);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Header views are subtracted so the position can be compared with
				// touchView.getPosition(); moves onto another row, or on a row with swiping
				// disabled, skip the swipe logic.
				touchPosition = pointToPosition((int)ev.getX(), (int)ev.getY()) - getHeaderViewsCount();
				//判断是手指拖动的是否是同一个item，是的话才处理菜单之类。
				if(touchView.getSwipEnable() && touchPosition == touchView.getPosition()){
					float dy = Math.abs((ev.getY() - downY));
					float dx = Math.abs((ev.getX() - downX));
					if (touchState == 1)
					{
						// in middle of swiping, transfor event to CANCEL
						if (touchView != null)
						{
							touchView.onSwipe(ev);
						}
						// The row gets the real move while the list gets a cancel and an empty
						// selector state, so it neither scrolls nor shows a pressed row.
						getSelector().setState(new int[] { 0 });
						ev.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(ev);
						return true;
					}
					else if (touchState == 0)
					{
						if (Math.abs(dy) > touchSlopY)
						{
							touchState = 2;
						}
						else if (dx > touchSlopX)
						{
							touchState = 1;
							if (onSwipeListener != null)
							{
								onSwipeListener.onSwipeStart(touchPosition);
							}
						}
					}
				}

				break;
			case MotionEvent.ACTION_UP:
				if (touchState == 1)
				{
					if (touchView != null)
					{
						// Open state is read before and after the row settles so the listener
						// hears only of an actual change.
						boolean isBeforeOpen = touchView.isOpen();
						touchView.onSwipe(ev);
						boolean isAfterOpen = touchView.isOpen();
						if (isBeforeOpen != isAfterOpen && onMenuStateChangeListener != null)
						{
							if (isAfterOpen)
							{
								onMenuStateChangeListener.onMenuOpened(touchPosition);
							}
							else
							{
								onMenuStateChangeListener.onMenuClosed(touchPosition);
							}
						}
						// A row that ended closed is dropped, so onSwipeEnd then receives -1
						// rather than the row's position.
						if (!isAfterOpen)
						{
							touchPosition = -1;
							touchView = null;
						}
					}
					if (onSwipeListener != null)
					{
						onSwipeListener.onSwipeEnd(touchPosition);
					}
					// Turning the up into a cancel stops the list from treating the swipe as a
					// click.
					ev.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(ev);
					return true;
				}
				break;
		}

		return super.onTouchEvent(ev);
	}

	public void setCloseInterpolator(Interpolator interpolator)
	{
		closeInterpolator = interpolator;
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator)
	{
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener)
	{
		this.onMenuItemClickListener = onMenuItemClickListener;
	}

	public void setOnMenuStateChangeListener(OnMenuStateChangeListener onMenuStateChangeListener)
	{
		this.onMenuStateChangeListener = onMenuStateChangeListener;
	}

	public void setOnSwipeListener(OnSwipeListener onSwipeListener)
	{
		this.onSwipeListener = onSwipeListener;
	}

	public void setOpenInterpolator(Interpolator interpolator)
	{
		openInterpolator = interpolator;
	}

	public void setSwipeDirection(int swipeDirection)
	{
		this.swipeDirection = swipeDirection;
	}

	public static boolean isEventInView(View v, MotionEvent e)
	{
		int[] loc = new int[2];
		v.getLocationOnScreen(loc);
		int x = loc[0];
		int y = loc[1];
		// Compares raw screen coordinates with the view's on-screen rectangle, edges included: a
		// 50x40 view at (100,200) contains (150,240) but not (151,240).
		return !(e.getRawX() < x || e.getRawX() > (x + v.getWidth()) || e.getRawY() < y || e.getRawY() > (y + v.getHeight()));
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		// The given adapter is wrapped, so getAdapter returns the SwipeMenuAdapter and not the
		// adapter passed in.
		super.setAdapter(new SwipeMenuAdapter(this, getContext(), adapter));
	}

	public static interface OnMenuItemClickListener
	{
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public static interface OnMenuStateChangeListener
	{
		void onMenuOpened(int position);

		void onMenuClosed(int position);
	}

	public static interface OnSwipeListener
	{
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

}
