/*
 * Counts down whole seconds on a java.util.Timer and reports TIME_OUT or TIME_BREAK to the
 * Handler. check() competes with the timer through flag, and both take the instance lock.
 */
package com.bradavik.agency.utils;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

//取消计时
public class TimeChecker {
	private int hodingTime = 0;
	private Handler handler = null;
	private int flag = 0; //---标志0 表示未开始计时 1表示计时结束
	public final static int TIME_BREAK =900;  //---时间打断
	public final static int TIME_OUT = 901;   //---时间结束
	private final int copyTime;            //---时间副本
	public TimeChecker(Handler handler,int time)
	{
		this.hodingTime = time;
		this.handler = handler;
		this.copyTime = time;
		flag =0;
	}
	
	/**
	 * 功能描述: 计时器开始运行
	 */
	public void start()
	{
		// Resetting both fields lets start be called again, and each call makes its own Timer.
		flag =0;
		hodingTime = copyTime;
		final Timer time = new Timer(); 
		// The first tick runs at once and then every 1000 ms; with time 3, ticks at 0, 1 and 2 s
		// count down to 0, and the tick at 3 s sends TIME_OUT.
		time.schedule(new TimerTask(){
			@Override
			public void run() {
			synchronized (TimeChecker.this) {
				if(hodingTime!=0)
				{
					if(flag==1)    //---打断
					{
						time.cancel();
						Message msg = new Message();
						msg.what = TIME_BREAK;
						handler.sendMessage(msg);
					}
					else hodingTime--;  //---计时一秒
				}
				else
				{
					time.cancel();
					if(flag!=1)
					{
						flag=1;
						Message msg = new Message();
						msg.what = TIME_OUT;
						handler.sendMessage(msg);
					}
				}					
			}
			}
		},0,1000);
	}
	
	
	/**
	 * 功能描述：检测是否超时
	 * @return true 表示未超时；false 表示超时
	 */
	public synchronized boolean check()
	{
		// Only the first call returns true; it sets flag to 1, so a later tick with time left
		// sends TIME_BREAK.
		boolean notTimedOut =true;
		if(flag == 0)
		{
			flag =1;   //--锁定状态
		}
		else if(flag ==1)
		{
			notTimedOut = false;
		}
		return notTimedOut;
	}
	
}
