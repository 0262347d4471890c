/*
 * Comparator used through one shared instance, reading only each category's prioritySort flag and
 * sortOrder value.
 */
package app.personalise;

import com.ixnevia.android.homescreen.model.JustForYouCategory;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Orders categories with priority ones first, then by their sort order
 */
public final class JustForYouCategoryComparator implements Comparator<JustForYouCategory> {
	public static final JustForYouCategoryComparator instance = new JustForYouCategoryComparator();

	public JustForYouCategoryComparator() {
	}

	@Override
	public final int compare(JustForYouCategory left, JustForYouCategory right) {
		// Example: a priority category with order 5 comes before a non-priority one with order 1
		// (returns -1); when both or neither are priority, sortOrder decides, so 2 comes before 7.
		return left.getPrioritySort() && !right.getPrioritySort() ? -1
				: right.getPrioritySort() && !left.getPrioritySort() ? 1
				: Intrinsics.compare(left.getSortOrder(), right.getSortOrder());
	}
}
