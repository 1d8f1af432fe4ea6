package edu.cmu.oli.log.client;

/**
 * One student action: who did it in which session, what kind of action it was, and a
 * description. The setters keep their values and return true.
 */
public class ActionLog {

	private String sessionId;
	private String actionId;
	private String sourceId;
	private String authToken;
	private String infoType;
	private String info;

	/**
	 * Constructor for Java Action Log object.
	 */
	public ActionLog ()
	{
		return;
	}
	
	public Boolean setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
		return true;
	}
	
	public Boolean setActionId(String actionId)
	{
		this.actionId = actionId;
		return true;
	}
	
	public Boolean setSourceId(String sourceId)
	{
		this.sourceId = sourceId;
		return true;
	}
	
	public Boolean setAuthToken(String authToken)
	{
		this.authToken = authToken;
		return true;
	}
	
	public Boolean setInfoType(String infoType)
	{
		this.infoType = infoType;
		return true;
	}
	
	public Boolean setInfo(String info)
	{
		this.info = info;
		return true;
	}

	/**
	 * The fields as name and value pairs, in the order StreamLogger sends them.
	 */
	String[][] getFields()
	{
		return new String[][] {{"sessionId", sessionId}, {"actionId", actionId},
				{"sourceId", sourceId}, {"authToken", authToken},
				{"infoType", infoType}, {"info", info}};
	}
	
}
