package edu.cmu.oli.log.client;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends logs to the log service at the URL given by setURL, as HTTP POSTs. The body is
 * application/x-www-form-urlencoded: an action log's fields sessionId, actionId, sourceId,
 * authToken, infoType and info; a session log's sessionId, userGuid and authToken followed by the
 * fields of each of its actions, numbered from 1 ("actionId.1", ...). Fields that were never set
 * are left out.
 * <p>
 * The POSTs go out one after another on a background thread, in the order they were logged, so
 * a slow or absent service never holds up the caller.
 */
public class StreamLogger {

	private static final ExecutorService sender = Executors.newSingleThreadExecutor(
		new ThreadFactory()
		{
			public Thread newThread(Runnable r)
			{
				Thread t = new Thread(r, "StreamLogger");
				t.setDaemon(true);
				return t;
			}
		});

	private String url;

	/**
	 * Constructor for StreamLogger object.
	 */
	public StreamLogger ()
	{
		return;
	}
	
	/**
	 * @return whether the log was taken for sending: false when no http URL is set
	 */
	public Boolean logSessionLog(SessionLog sessionLog)
	{
		StringBuffer body = new StringBuffer();
		append(body, sessionLog.getFields(), "");
		for (int i = 0; i < sessionLog.getActions().size(); i++)
		{
			append(body, ((ActionLog) sessionLog.getActions().elementAt(i)).getFields(),
					"." + (i + 1));
		}
		return send(body.toString());
	}
	
	/**
	 * @return whether the log was taken for sending: false when no http URL is set
	 */
	public Boolean logActionLog(ActionLog actionLog)
	{
		StringBuffer body = new StringBuffer();
		append(body, actionLog.getFields(), "");
		return send(body.toString());
	}
	
	/**
	 * @return whether the URL is one logs can be sent to
	 */
	public Boolean setURL(String url)
	{
		this.url = url;
		return url != null && url.startsWith("http");
	}

	private static void append(StringBuffer body, String[][] fields, String suffix)
	{
		for (int i = 0; i < fields.length; i++)
		{
			if (fields[i][1] != null)
			{
				if (body.length() > 0)
					body.append('&');
				body.append(fields[i][0]).append(suffix).append('=')
					.append(URLEncoder.encode(fields[i][1], StandardCharsets.UTF_8));
			}
		}
	}

	private Boolean send(final String body)
	{
		final String target = url;
		if (target == null || !target.startsWith("http"))
			return false;
		sender.execute(new Runnable()
		{
			public void run()
			{
				try
				{
					HttpURLConnection con = (HttpURLConnection) new URL(target).openConnection();
					con.setRequestMethod("POST");
					con.setDoOutput(true);
					con.setConnectTimeout(5000);
					con.setReadTimeout(5000);
					con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					try (OutputStream out = con.getOutputStream())
					{
						out.write(body.getBytes(StandardCharsets.UTF_8));
					}
					con.getResponseCode();
					con.disconnect();
				}
				catch (Exception e)
				{
					// the service is down or refused the log: the lab goes on
				}
			}
		});
		return true;
	}

}
