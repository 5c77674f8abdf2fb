/*
 * Supplies a fixed set of six fragment pages and their tab titles to a ViewPager. getItem and
 * getPageTitle use the same order of positions, so the tab at position n always names the fragment
 * built for n.
 */
package com.galnezo.mellevel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

import mellevel.fragments.tecrobo.tr_hurdles;
import mellevel.fragments.tecrobo.tr_lf_ob;
import mellevel.fragments.tecrobo.tr_race;
import mellevel.fragments.tecrobo.tr_ski;
import mellevel.fragments.tecrobo.tr_soccer;
import mellevel.fragments.tecrobo.tr_trc;

public class tr_viewPagerAdapter extends FragmentPagerAdapter 
{

	
	/**
	 * This count must match the cases in getItem and getPageTitle; any position outside 0–5 gets a
	 * null fragment and a null title.
	 */
	final int PAGE_COUNT_TR = 6;

	public tr_viewPagerAdapter(FragmentManager manager) 
	{
		super(manager);
	}

	@Override
	public Fragment getItem(int pos) 
	{
		// A new fragment is created on each call. FragmentPagerAdapter calls getItem only when it
		// has no fragment for that position yet.
		SherlockFragment fr = null;
		switch (pos) 
		{
		case 0:
			fr = new tr_trc();
			break;
		case 1:
			fr = new tr_lf_ob();
			break;
		case 2:
			fr = new tr_hurdles();
			break;
		case 3:
			fr = new tr_soccer();
			break;
		case 4:
			fr = new tr_race();
			break;
		case 5:
			fr = new tr_ski();
			break;

		}


		return fr;
	}
	@Override
	public int getCount()
	{
		return PAGE_COUNT_TR;
	}
	@Override
	public CharSequence getPageTitle(int pos) 
	{

		String tabTitle = null;
		switch (pos)
		{
		case 0:
			tabTitle = "T.R.C.";
			break;
		case 1:
			tabTitle = "Line Follower";
			break;
		case 2:
			tabTitle = "Robo Hurdles";
			break;
		case 3:
			tabTitle = "Robo Soccer";
			break;
		case 4:
			tabTitle = "Robo Race";
			break;
		case 5:
			tabTitle = "Robo Skittles";
			break;
		}
		return tabTitle;
	}
}
