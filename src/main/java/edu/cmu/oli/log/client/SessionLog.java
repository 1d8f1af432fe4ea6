package edu.cmu.oli.log.client;

/**
 * All methods are inert: actions added through addActionLog are not kept, and each call returns
 * false.
 */
public class SessionLog {

	/**
	 * Constructor for SessionLog object.
	 */
	public SessionLog ()
	{
		return;
	}
	
	public Boolean addActionLog(ActionLog actionLog)
	{
		return false;
	}
	
	public Boolean setSessionId(String sessionId)
	{
		return false;
	}
	
	public Boolean setUserGuid(String userGuid)
	{
		return false;
	}
	
	public Boolean setAuthToken(String authToken)
	{
		return false;
	}


}
