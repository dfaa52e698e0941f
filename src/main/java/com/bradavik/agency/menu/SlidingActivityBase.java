package com.bradavik.agency.menu;

import android.view.View;
import android.view.ViewGroup;

public interface SlidingActivityBase {
    
    /**
     * Set the content view to an explicit view.
     * @param view The desired content to display.
     * @param layoutParams LayoutParams for the view.
     */
    public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);
    
    /**
     * Set the content view to an explicit view.
     * @param view The desired content to display.
     */
    public void setBehindContentView(View view);
    
    /**
     * Set the content view to an explicit view.
     * @param layoutResID Resource ID to be inflated.
     */
    public void setBehindContentView(int layoutResID);
    
    /**
     * @return The {@link SlidingMenu} associated with this {@link SlidingActivityBase}.
     */
    public SlidingMenu getSlidingMenu();
    
    /**
     * Toggle the SlidingMenu. If it is open, it will be closed, and vice versa.
     */
    public void toggle();
    
    /**
     * Close the SlidingMenu and show the content view.
     */
    public void showContent();

    /**
     * Open the SlidingMenu and show the menu view.
     */
    public void showMenu();

    /**
     * Open the SlidingMenu and show the secondary (right) menu view.
     */
    public void showSecondaryMenu();
    
    /**
     * controls whether the ActionBar slides along with the above view or not.
     * @param slidingActionBarEnabled true if you wish the ActionBar to slide along with above view.
     */
    public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);

}
