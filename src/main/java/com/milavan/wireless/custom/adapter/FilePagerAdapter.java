/*
 * Shows one swipeable page per local image path; each page is a UrlTouchImageView created when the
 * pager asks for it, and the current page can be deleted. After each data change every existing
 * page is reported as gone, so the pager rebuilds them from the updated path list.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.milavan.wireless.widget.adapter.BasePagerAdapter;
import com.milavan.wireless.widget.multiphotopick.GalleryViewPager;
import com.milavan.wireless.widget.multiphotopick.UrlTouchImageView;

import java.util.List;

public class FilePagerAdapter extends BasePagerAdapter {
    int mChildCount = 0;


    public FilePagerAdapter(Context mContext,
                               List<String> resources) {
        super(mContext, resources);
    }



    /**
     * viewPager主动触发态的切换,用来设置当前显示的元素
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Hands the shown page's image view to the GalleryViewPager; this cast requires the
        // container to be that class and each page a UrlTouchImageView.
        super.setPrimaryItem(container, position, object);
        ((GalleryViewPager)container).mCurrentView = ((UrlTouchImageView)object).getImageView();
    }

    /**
     * ViewPager被动态态的切换,用来切换ImageView
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        UrlTouchImageView img = new UrlTouchImageView(mContext);
        String localFilePath = mResources.get(position);
        img.setImageLocalPath(localFilePath);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        container.addView(img, 0);
        return img;
    }

    public void deleteItem(){
        // Removes the current path, then refreshes, which recreates the pages through
        // getItemPosition.
        mResources.remove(getCurrentPosition());
        notifyDataSetChanged();
    }

    public String getCurrentUrl(){
        return mResources.get(this.getCurrentPosition());
    }

    @Override
    public void notifyDataSetChanged() {
        // Records how many pages exist so getItemPosition can answer POSITION_NONE that many
        // times.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Each call uses up one count; after deleting one of 4 paths, for example, the count is 3
        // and the next 3 calls return POSITION_NONE, so those pages are recreated at their new
        // positions.
        if ( mChildCount > 0) {
            mChildCount --;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
