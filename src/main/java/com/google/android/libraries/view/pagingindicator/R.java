package com.google.android.libraries.view.pagingindicator;

public final class R {

	public static final class styleable {
		public static final int PagingIndicator_animationDuration = 2;
		public static final int PagingIndicator_currentPageIndicatorColor = 4;
		public static final int PagingIndicator_dotDiameter = 0;
		public static final int PagingIndicator_dotGap = 1;
		public static final int PagingIndicator_pageIndicatorColor = 3;

		public static final int[] PagingIndicator = new int[] {
				2130772264,
				2130772265,
				2130772266,
				2130772267,
				2130772268,
			};
	}
	
}
