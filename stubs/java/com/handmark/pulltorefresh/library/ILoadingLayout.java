// Stand-in for the Android-PullToRefresh library's ILoadingLayout: the texts of the header (pull
// from the start) or footer (pull from the end) shown while pulling and refreshing.
package com.handmark.pulltorefresh.library;

/**
 * The library's interface also has setLoadingDrawable and setTextTypeface.
 */
public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
