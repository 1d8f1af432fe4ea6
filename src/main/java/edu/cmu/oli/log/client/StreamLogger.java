package edu.cmu.oli.log.client;

/**
 * Nothing is sent anywhere; both log methods and setURL return false whatever they are given.
 */
public class StreamLogger {

	/**
	 * Constructor for StreamLogger object.
	 */
	public StreamLogger ()
	{
		return;
	}
	
	public Boolean logSessionLog(SessionLog sessionLog)
	{
		return false;
	}
	
	public Boolean logActionLog(ActionLog actionLog)
	{
		return false;
	}
	
	public Boolean setURL(String url)
	{
		return false;
	}
	

}
