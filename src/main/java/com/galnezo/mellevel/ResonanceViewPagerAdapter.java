/*
 * Supplies the seven tabs of a fragment pager. getItem builds the fragment for a position,
 * getPageTitle gives that tab's label, and getCount fixes the number of pages. The cases in both
 * switches must stay aligned with each other and with PAGE_COUNT, because the pager asks only for
 * positions 0 to getCount minus 1.
 */
package com.galnezo.mellevel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

import mellevel.fragments.resonance.reso_fun;
import mellevel.fragments.resonance.reso_gaming;
import mellevel.fragments.resonance.reso_lit_arts;
import mellevel.fragments.resonance.reso_mega_ev;
import mellevel.fragments.resonance.reso_others;
import mellevel.fragments.resonance.reso_technical;
import mellevel.fragments.resonance.reso_workshops;

public class ResonanceViewPagerAdapter extends FragmentPagerAdapter{
    
	/**
	 * Must equal the number of cases in getItem and getPageTitle; a larger value makes getItem
	 * return null for each extra page.
	 */
	final int PAGE_COUNT = 7;
	String callNo;
    
    /** Constructor of the class */
    public ResonanceViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    
    /** This method will be invoked when a page is requested to create */
    @Override
    public Fragment getItem(int position) {
    	 // FragmentPagerAdapter calls this only when it has no fragment for the position yet, and
    	 // then keeps that instance in the FragmentManager, so a new fragment is not built on
    	 // every swipe.
    	 SherlockFragment fragment = null;
         switch(position) {
             case 0:
                fragment = 	new reso_mega_ev();
                 break;
             case 1:
            	 fragment = new reso_technical();
            	 break;
             case 2:
            	 fragment = new reso_lit_arts();
            	 break;
             case 3:
            	 fragment = new reso_gaming();
                 break;
             case 4:
            	 fragment = new reso_fun();
                 break;
             case 5:
            	 fragment = new reso_others();
                 break;
             case 6:
            	 fragment = new reso_workshops();
                 break;
         }
         return fragment;
    }
                            
    @Override
    public int getCount() {
        return PAGE_COUNT;
    }   
    
      /** Returns the title of the tab according to its position. */
    @Override
    public CharSequence getPageTitle(int position) {
        switch(position) {
            case 0:
                return "Mega Events";
            case 1:
                return "Technical Events";
            case 2:
                return "Literature & Arts";
            case 3:
                return "Gaming";
            case 4:
                return "Fun Events";
            case 5:
                // Position 5 is labelled E-cell, and getItem shows reso_others at that position.
                return "E-cell";
            case 6:
                return "Workshops";
        }
        // Reached only for a position outside 0 to 6.
        return null;
    }
}
