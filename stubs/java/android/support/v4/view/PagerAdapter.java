// Stand-in for the Android support library (v4) PagerAdapter: supplies the pages of a ViewPager.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    /**
     * Unlike the library, there is no notifyDataSetChanged; getCount is read afresh on each
     * populate.
     */
    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    /** Called before a batch of instantiateItem/destroyItem calls. */
    public void startUpdate(ViewGroup container) {
    }

    /** Adds the page for this position to the container and returns the object that stands for it. */
    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    /** Called after a batch of instantiateItem/destroyItem calls. */
    public void finishUpdate(ViewGroup container) {
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }
}
