/*
 * Supplies the three tabs of a fragment pager: technical paper presentation, project competition
 * and status checker. getItem creates the fragment for a position and getPageTitle gives its tab
 * label. Both switches must stay aligned with PAGE_COUNT_AVALON.
 */
package com.galnezo.mellevel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

import mellevel.fragments.avalon.av_pro;
import mellevel.fragments.avalon.av_stat;
import mellevel.fragments.avalon.av_tpp;

public class av_viewPagerAdapter extends FragmentPagerAdapter{
    
	/**
	 * The pager requests only positions 0 to 2. Any other position makes getItem and getPageTitle
	 * return null.
	 */
	final int PAGE_COUNT_AVALON = 3;
   
    
    /** Constructor of the class */
    public av_viewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    
    /** This method will be invoked when a page is requested to create */
    @Override
    public Fragment getItem(int position) {
    	 SherlockFragment fragment = null;
         switch(position) {
             case 0:
                fragment = 	new av_tpp();
                 break;
             case 1:
            	 fragment = new av_pro();
            	 break;
             case 2:
            	 fragment = new av_stat();
            	 break;
         }
         return fragment;
    }
                            
    @Override
    public int getCount() {
        return PAGE_COUNT_AVALON;
    }   
    
      /** Returns the title of the tab according to its position. */
    @Override
    public CharSequence getPageTitle(int position) {
        switch(position) {
            case 0:
                return "Technical Paper Presentation";
            case 1:
                return "Project Competition";
            case 2:
                return "Status Checker";
        }
        return null;
    }
}
