/*
 * Carries one progress report from a source: a completion fraction, a message, a state (normal,
 * warning or error) and, for errors, a cause. The constructors normalize their input. The fraction
 * is capped at 1, and a negative value becomes UNKNOWN_COMPLETION. A state code outside the three
 * constants becomes NORMAL.
 */
package org.alrania.util.progress;

import java.util.EventObject;

public class ProgressEvent extends EventObject
{

	public static final int NORMAL = 0;
	public static final int WARNING = 1;
	public static final int ERROR = 2;
	
	/**
	 * Completion is a fraction from 0 to 1; this value marks it as unknown, and constructors
	 * without a fraction leave it so.
	 */
	public static final float UNKNOWN_COMPLETION = -1.0f;

	private float m_fPercentageCompleted = UNKNOWN_COMPLETION;
	private String m_sMessage;
	private int m_iProgressState;
	private Throwable m_errorCause;

	
	public ProgressEvent(Object source, float fPercentageCompleted)
	{
		super(source);
		// Example: 1.5 becomes 1.0, 0.4 stays 0.4, and both -0.3 and NaN become
		// UNKNOWN_COMPLETION, since NaN >= 0 is false.
		m_fPercentageCompleted = (fPercentageCompleted >= 0) ? Math.min(fPercentageCompleted, 1.0f) : UNKNOWN_COMPLETION;
		m_iProgressState = NORMAL;
	}

	public ProgressEvent(Object source, String sMessage)
	{
		super(source);
		m_sMessage = sMessage;
		m_iProgressState = NORMAL;
	}

	public ProgressEvent(Object source, String sMessage, int iProgressState)
	{
		super(source);
		m_sMessage = sMessage;
		m_iProgressState = getProgressState(iProgressState);
	}
	
	public ProgressEvent(Object source, float fPercentageCompleted, String sMessage, int iProgressState)
	{
		this(source, fPercentageCompleted);
		m_sMessage = sMessage;
		m_iProgressState = getProgressState(iProgressState);
	}
	
	/**
	 * State is always ERROR and completion unknown for this constructor.
	 */
	public ProgressEvent(final Object source, final String message, final Throwable cause)
	{
		super(source);
		m_sMessage = message;		
		m_iProgressState = ERROR;
		m_errorCause = cause;
		m_fPercentageCompleted = UNKNOWN_COMPLETION;
	}

	public float getPercentageCompleted()
	{
		return m_fPercentageCompleted;
	}
	
	public String getMessage()
	{
		return m_sMessage;
	}

	public int getProgressState()
	{
		return m_iProgressState;
	}
	

	public Throwable getErrorCause() {
		return m_errorCause;
	}



	/**
	 * Any code other than WARNING or ERROR maps to NORMAL; for example, 7 becomes NORMAL.
	 */
	private static int getProgressState(int iProgressState)
	{
		switch (iProgressState)
		{
		case WARNING:
			return WARNING;
		case ERROR:
			return ERROR;
		default:
			return NORMAL;
		}
	}

}
