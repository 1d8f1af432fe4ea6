package edu.cmu.oli.log.client;

/**
 * Every setter here ignores its argument and returns false, so callers get no confirmation that a
 * value was stored.
 */
public class ActionLog {

	/**
	 * Constructor for Java Action Log object.
	 */
	public ActionLog ()
	{
		return;
	}
	
	public Boolean setSessionId(String sessionId)
	{
		return false;
	}
	
	public Boolean setActionId(String actionId)
	{
		return false;
	}
	
	public Boolean setSourceId(String sourceId)
	{
		return false;
	}
	
	public Boolean setAuthToken(String authToken)
	{
		return false;
	}
	
	public Boolean setInfoType(String infoType)
	{
		return false;
	}
	
	public Boolean setInfo(String info)
	{
		return false;
	}
	
}
