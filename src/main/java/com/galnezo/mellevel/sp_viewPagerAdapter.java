/*
 * Supplies the nine pages of a tabbed sports screen: getItem builds a new fragment for positions 0
 * to 8 and getPageTitle returns the matching label, with both switches in the same order. A
 * position outside 0 to 8 gets null from both methods. sportec uses these titles for its tabs and
 * the same positions to pick a phone number, so reordering cases here changes which number each
 * tab dials.
 */
package com.galnezo.mellevel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

import mellevel.fragments.sportec.sp_badminton;
import mellevel.fragments.sportec.sp_carrom;
import mellevel.fragments.sportec.sp_chess;
import mellevel.fragments.sportec.sp_cricket;
import mellevel.fragments.sportec.sp_football;
import mellevel.fragments.sportec.sp_scoreboard;
import mellevel.fragments.sportec.sp_throwball;
import mellevel.fragments.sportec.sp_tt;
import mellevel.fragments.sportec.sp_volleyball;

public class sp_viewPagerAdapter extends FragmentPagerAdapter {
	
	/**
	 * Must equal the number of cases in both switches, since the pager asks for every position
	 * below it.
	 */
	final int PAGE_COUNT_SP = 9;
	
	public sp_viewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * FragmentPagerAdapter calls this only when the FragmentManager does not already hold that
	 * page's fragment, so each call builds a new instance.
	 */
	@Override
	public Fragment getItem(int position) {
		SherlockFragment fragment = null;
		switch(position)
		{
			case 0:
				fragment = new sp_scoreboard();
				break;
				
			case 1:
				 fragment = new sp_cricket();
				 break;
				 
			case 2:
				fragment = new sp_football();
				break;
				
			case 3:
				fragment = new sp_volleyball();
				 break;
				 
			case 4:
				fragment = new sp_throwball();
				 break;
				 
			case 5:
				fragment = new sp_badminton();
				 break;
				 
			case 6:
				fragment = new sp_tt();
				 break;
				 
			case 7:
				fragment = new sp_chess();
				 break;
				 
			case 8:
				fragment = new sp_carrom();
				 break; 

			default:
				break;
			
			
		}

		return fragment;
	}

	@Override
	public int getCount() {
		return PAGE_COUNT_SP;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		
		String title = null;
		
		switch(position)
		{
		  case 0:
			  title = "Scoreboard";
			  break;
			  
		  case 1:
		      title = "Cricket";
		      break;
		      
		  case 2:
			  title = "Football";
			  break;
			  
		  case 3:
			  title = "Volleyball";
			  break;
			  
		  case 4:
			  title = "Throwball";
			  break;
			  
		  case 5:
			  title = "Badminton";
			  break;
			  
		  case 6:
			  title = "Table Tennis";
			  break;
			  
		  case 7:
			  title = "Chess";
			  break;
			  
		  case 8:
			  title = "Carrom";
			  break;


		  default:
			  break;
					  
		}
		

		
		return title;
	}

}
