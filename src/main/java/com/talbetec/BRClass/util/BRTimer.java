/*
 * Runs a repeating java.util.Timer and posts each tick through a Handler to the thread that called
 * startTimer, where the listener receives the timer, a running count and the tag. startTimer,
 * pauseTimer and resumeTimer share the count. stopTimer clears the Handler, which is what
 * isRunTimer checks and what lets startTimer run again.
 */
package com.talbetec.BRClass.util;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class BRTimer
{
	public BRTimer(int nTime)
	{
		m_Timer = null;
		period = nTime;
	}
	
	public static interface OnTimerListener
	{
		void runTimer(BRTimer timer, long count, Object tag);
	}
	private OnTimerListener listerner;

	public void setOnTimerListener(OnTimerListener listerner)
	{
		this.listerner = listerner;
	}
	
	private Object tag;
	public void setTag(Object ob)
	{
		tag = ob;
	}
	
	private long count;
	private int period;
	
	
	private Timer m_Timer;
	private TimerTask m_SendTimer;
	private Handler	m_Handler;
	
	
	/**
	 * Does nothing while a Handler exists. The calling thread needs a Looper for new Handler().
	 * The first tick fires at once and reports _count.
	 */
	public void startTimer(long _count)
	{
		if(m_Handler == null)
		{
			m_Handler = new Handler();
			count = _count;
			m_SendTimer = new TimerTask()
			{
				public void run()
				{
					// Deliver the tick on the thread that started the timer.
					Runnable updater = new Runnable()
					{
						public void run()
						{
							if(listerner != null)
							{
								listerner.runTimer(BRTimer.this, count, tag);
								
							}
							
							
							count++;
						}
					};
					
					try
					{
						m_Handler.post(updater);
					}
					catch( Exception e)
					{
						// If posting fails, this task stops itself; a timer started since is left
						// running.
						cancel();
					}
				}
			};
			if(m_Timer == null)
			{
				m_Timer = new Timer();
				try
				{
					// period is in milliseconds. A period of zero or less makes schedule throw,
					// and the timer is then stopped.
					m_Timer.schedule(m_SendTimer, 0, period);
				}
				catch( Exception e)
				{
					stopTimer();
				}
			}
		}
	}
	
	public void startTimer()
	{
		this.startTimer(0);
	}
	
	public void pauseTimer()
	{
		stopTimer();
	}
	
	public void resumeTimer()
	{
		this.startTimer(count);
	}
	
	public long getCount()
	{
		return count;
	}
	
	public boolean isRunTimer()
	{
		return m_Handler != null;
	}

	public void stopTimer()
	{
		if(m_Timer != null)
			m_Timer.cancel();
		m_Timer = null;
		if(m_SendTimer != null)
			m_SendTimer.cancel();
		m_SendTimer = null;
		m_Handler = null;
	}
}
