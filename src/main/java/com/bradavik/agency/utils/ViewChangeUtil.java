/*
 * Holds nine distinct int tags, 0 through 8, one for each screen the interface can switch to.
 */
package com.bradavik.agency.utils;

/**
 * 用于切换界面 Tag确定 
 *
 */
public class ViewChangeUtil {
	public final static int Home =0;
	public final static int QuickInsured=1;
	public final static int InsuranceQuery=2;
	public final static int InsuranceCounselor=3;  
	public final static int QuickMsg=4;
	public final static int RecommendFriend=5;
	public final static int WaitToDo =6;
	public final static int  SystemMessage=7;
	public final static int Setting=8;
}
