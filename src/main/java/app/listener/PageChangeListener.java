/*
 * Keeps the full-image activity's imagePath and currentPosition in step with the ViewPager page
 * the user lands on. The scroll callbacks are left empty.
 */
package app.listener;

import androidx.viewpager.widget.ViewPager;

import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.FullImage_ViewActivity;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final FullImage_ViewActivity activity;

    public PageChangeListener(FullImage_ViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * position indexes imageFiles directly, so the pager's pages must match that list one to one
     * and in the same order.
     */
    @Override
    public void onPageSelected(int position) {
        // The delete removes the list entry at currentPosition, so it must follow the shown page.
        activity.imagePath = activity.imageFiles.get(position).getAbsolutePath();
        activity.currentPosition = position;
    }

}
