package com.lorvotix.crisil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

// Bottom sheet behaviour that ignores user touches and nested scrolling.
public class UserLockBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {


    /**
     * CoordinatorLayout needs this two-argument constructor to create the behaviour from a
     * layout_behavior attribute in XML.
     */
    public UserLockBottomSheetBehavior(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public UserLockBottomSheetBehavior() {}


    @Override
    public boolean onInterceptTouchEvent(final CoordinatorLayout parent, final V child, final MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(final CoordinatorLayout parent, final V child, final MotionEvent event) {
        return false;
    }

    @Override
    public boolean onStartNestedScroll(final CoordinatorLayout coordinatorLayout, final V child, final View directTargetChild, final View target, final int nestedScrollAxes, final int type) {
        return false;
    }

    /**
     * Nothing is written to consumed, so the sheet takes none of the nested scroll distance.
     */
    @Override
    public void onNestedPreScroll(@NonNull final CoordinatorLayout coordinatorLayout, @NonNull final V child, @NonNull final View target, final int dx, final int dy, @NonNull final int[] consumed, final int type) {
    }

    /**
     * Returning false leaves the fling unconsumed, so the sheet does not settle or move because of
     * it.
     */
    @Override
    public boolean onNestedPreFling(@NonNull final CoordinatorLayout coordinatorLayout, @NonNull final V child, @NonNull final View target, final float velocityX, final float velocityY) {
        return false;
    }

    @Override
    public void onStopNestedScroll(@NonNull final CoordinatorLayout coordinatorLayout, @NonNull final V child, @NonNull final View target, final int type) {
    }
}
