/*
 * Tracks CoreActivity instances in one static Stack so any code can find the top activity, check
 * whether a class is present, or finish activities in bulk. Every method, through the singleton or
 * statically, shares that stack, and the last element pushed is the top. pushActivity and
 * removeActivity keep it in step with the activities. finishOthers, finishAndRemove and
 * finishActivity also remove what they finish, but finishAll does not.
 */
package com.dordator.core.utils;

import android.app.Activity;

import com.dordator.core.base.CoreActivity;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {

	private static ActivityStack instance = null;
	/**
	 * The last element is the top, which getTopActivity reads with peek.
	 */
	private static Stack<CoreActivity> stack = new Stack<CoreActivity>();

	private ActivityStack() {
	};

	public static ActivityStack getInstance() {
		// The singleton is created lazily on the first call and holds no state of its own.
		if (instance == null) {
			synchronized (ActivityStack.class) {
				if (instance == null) {
					instance = new ActivityStack();
				}
			}
		}

		return instance;
	}

	public static Stack<CoreActivity> getStack() {
		return stack;
	}

	/**
	 * 入栈
	 * 
	 * @param activity
	 */
	public void pushActivity(CoreActivity activity) {
		stack.add(activity);
	}

	/**
	 * just remove
	 * 
	 * @param activity
	 */
	public void removeActivity(CoreActivity activity) {
		stack.remove(activity);
	}

	/**
	 * 根据类型判断当前可见ACT
	 * 
	 * @param activity
	 * @param type
	 */
	public void finishOthers(CoreActivity activity, final int type) {
		if (!stack.isEmpty()) {
			Iterator<CoreActivity> iterator = stack.iterator();
			while (iterator.hasNext()) {
				CoreActivity tmp = iterator.next();
				// Type 2 finishes every activity except the given one, type 1 finishes only the
				// given one, and any other value does nothing. Removing through the iterator keeps
				// the loop free of ConcurrentModificationException.
				switch (type) {
				case 2:
					if (tmp != activity) {
						iterator.remove();
						tmp.finish();
					}
					break;
				case 1:
					if (tmp == activity) {
						iterator.remove();
						tmp.finish();
					}
					break;
				default:
					break;
				}
			}
		}
	}
	/**
	 * finish Activity from stack
	 * 
	 * @param activity
	 */
	public void finishAndRemove(CoreActivity activity) {
		activity.finish();
		stack.remove(activity);
	}

	/**
	 * finish
	 * 
	 * @param class1
	 */
	public void finishActivity(Class class1) {
		if (!stack.isEmpty()) {
			Activity activity = null;
			// Iteration starts at the bottom of the stack, so only the earliest pushed instance of
			// the class is finished.
			for (CoreActivity tmpActivity : stack) {
				if (tmpActivity.getClass().equals(class1)) {
					activity = tmpActivity;
					break;
				}
			}
			if (activity != null) {
				activity.finish();
				stack.remove(activity);
			}
		}
	}

	/**
	 * @return stack.peek()
	 */
	public CoreActivity getTopActivity() {
		return stack.isEmpty() ? null : stack.peek();
	}

	/**
	 * 判断activity是否顶层
	 * 
	 * @param activity
	 * @return
	 */
	public boolean isTop(Activity activity) {
		CoreActivity peek = getTopActivity();
		// The comparison is by reference, so a different instance of the same class is not the
		// top.
		return peek != null && peek == activity;
	}

	/**
	 * 根据类判断该类Activity是否在栈中
	 * 
	 * @param class1
	 * @return
	 */
	public boolean hasActivity(Class class1) {
		if (!stack.isEmpty()) {
			for (CoreActivity activity : stack) {
				if (activity.getClass().equals(class1)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 关闭所有Activity类别
	 */
	public void finishAll() {
		synchronized (CoreActivity.class) {
			// Each activity not marked keepAlive is finished but stays in the stack. The lock is
			// on CoreActivity.class, not on the stack.
			for (int i = 0; i < stack.size(); i++) {
				CoreActivity activity = stack.get(i);
				if (!activity.keepAlive) {
					activity.finish();
				}
			}
		}
	}

}
