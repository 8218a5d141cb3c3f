/*
 * A ViewPager adapter that shows one page for each image address in the list. ViewPager calls
 * instantiateItem to inflate a page, start a Glide load into it and attach it, then calls
 * destroyItem to detach it again. The page view itself is the key object, so isViewFromObject just
 * compares the two. saveState returns null, so no pager state is kept across recreation.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.utilities;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SlidingImage_Adapter extends PagerAdapter {
    
    
    /**
     * Held by reference, so getCount follows the caller's list; after changing it the caller must
     * notify the adapter, as PagerAdapter requires.
     */
    private ArrayList<String> imgList;
    private LayoutInflater inflater;
    private Context context;
    
    
    public SlidingImage_Adapter(Context context,ArrayList<String> imgList) {
        this.context = context;
        this.imgList=imgList;
        inflater = LayoutInflater.from(context);
    }
    
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem for this position.
        container.removeView((View) object);
    }
    
    @Override
    public int getCount() {
        return imgList.size();
    }
    
    
    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // attachToRoot is false because the layout is added to the container explicitly below.
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
        
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
        // Shows the placeholder drawable while the image loads and the error drawable if loading
        // fails.
        Glide.with(context)
                .load(imgList.get(position))
                .centerCrop()
                .fitCenter()
                .placeholder(R.drawable.loading_gif)
                .error(R.drawable.error_loading_image)
                .into(imageView);
        
        // Index 0 inserts the page at the front of the container's children.
        view.addView(imageLayout, 0);
        
        return imageLayout;
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
    
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
    
    @Override
    public Parcelable saveState() {
        return null;
    }
    
    
}
