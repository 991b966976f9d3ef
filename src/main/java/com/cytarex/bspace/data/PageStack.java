/*
 * Static, app-wide list of opened pages. push appends a BrowseRecord unless one with the same six
 * keys and two values is already held, and counts every call. Once count reaches 6, the next push
 * finishes every recorded page instead of adding. clear finishes each record's context and empties
 * the list, resetting count only when asked.
 */
package com.cytarex.bspace.data;

import java.util.ArrayList;
import java.util.Iterator;

public class PageStack {
	public static ArrayList<BrowseRecord> stack = new ArrayList<BrowseRecord>();
	private static boolean isNew = true;
	public static int count = 0;

	public  static  void push(BrowseRecord item) {
		if (count < 6) {
			Iterator<BrowseRecord> iterator = stack.iterator();
			while (iterator.hasNext()) {
				BrowseRecord q = iterator.next();
				// A match needs all six keys of the held record to be non-null and equal to the
				// new item's; a held record with any null key never counts as a match.
				if (q.firstKey != null && q.firstKey.equals(item.firstKey) && q.secondKey != null
						&& q.secondKey.equals(item.secondKey) && q.thirdKey != null
						&& q.thirdKey.equals(item.thirdKey) && q.fourthKey != null
						&& q.fourthKey.equals(item.fourthKey) && q.fifthKey != null
						&& q.fifthKey.equals(item.fifthKey) && q.sixthKey != null
						&& q.sixthKey.equals(item.sixthKey) && q.firstValue == item.firstValue
						&& q.secondValue == item.secondValue) {
					isNew = false;
					break;
				} else {
					isNew = true;
				}
			}
			if (isNew) {
				stack.add(item);
			}
			count++;
		}else {
			// After six counted pushes, the seventh finishes all recorded pages and drops its
			// item, while count stays at 6. Every later push does the same until clear(true)
			// resets the count.
			clear(false);
		}
	}

	public  static  int getCount() {
		return count;
	}
	public static int getMaxSize(){
		return 6;
	}
	public static void clear(boolean resetCount) {
		Iterator<BrowseRecord> iterator = stack.iterator();
		while (iterator.hasNext()) {
			iterator.next().context.finish();
		}
		if(resetCount)count=0;
		stack.clear();
	}
}
