package edu.cmu.oli.log.client;

import java.util.Vector;

/**
 * A session's values and the actions logged in it, sent together. The methods keep what they are
 * given and return true.
 */
public class SessionLog {

	private String sessionId;
	private String userGuid;
	private String authToken;
	private Vector actions = new Vector();

	/**
	 * Constructor for SessionLog object.
	 */
	public SessionLog ()
	{
		return;
	}
	
	public Boolean addActionLog(ActionLog actionLog)
	{
		actions.addElement(actionLog);
		return true;
	}
	
	public Boolean setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
		return true;
	}
	
	public Boolean setUserGuid(String userGuid)
	{
		this.userGuid = userGuid;
		return true;
	}
	
	public Boolean setAuthToken(String authToken)
	{
		this.authToken = authToken;
		return true;
	}

	String[][] getFields()
	{
		return new String[][] {{"sessionId", sessionId}, {"userGuid", userGuid},
				{"authToken", authToken}};
	}

	Vector getActions()
	{
		return actions;
	}

}
