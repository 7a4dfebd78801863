/*
 * A ViewPager whose swiping is switched off by a flag that it checks on every touch event.
 */
package com.zalsaNex.Girls.Quotes;

import androidx.viewpager.widget.ViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Subclass of ViewPager whose touch handling can be switched off.
 */
public class CustomViewPager extends ViewPager {
    public boolean mPagingEnabled = true;
    
public CustomViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    
}
    
@Override
public boolean onInterceptTouchEvent(MotionEvent ev) {
    // When disabled, this returns false without calling super, so the pager neither takes touches
    // from its children nor changes page.
    return mPagingEnabled && super.onInterceptTouchEvent(ev);
}
	
@Override
public boolean onTouchEvent(MotionEvent ev) {
    return mPagingEnabled && super.onTouchEvent(ev);
}
	
public void setPagingEnabled(boolean b) {
    mPagingEnabled = b;
}
    
}
