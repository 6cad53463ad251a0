package horque.engine;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the native Horque engine: libhorque.so hands every NativeBindings call here. Keeps,
 * in order, each message (name, then its arguments) and each posted result; answers thirdparty ids
 * from thirdparty-ids.properties. With -Dhorque.engine.print=true it prints what it receives.
 */
public final class Engine
{
	public static final List<List<Object>> messages = new ArrayList<List<Object>>();
	public static final List<Boolean> results = new ArrayList<Boolean>();
	private static final boolean print = Boolean.getBoolean("horque.engine.print");
	private static Properties ids;

	public static synchronized void message(String name, Object[] args)
	{
		List<Object> message = new ArrayList<Object>();
		message.add(name);
		message.addAll(Arrays.asList(args));
		messages.add(message);
		if(print)
			System.out.println("engine message: " + message);
	}

	public static synchronized void result(boolean result)
	{
		results.add(result);
		if(print)
			System.out.println("engine result: " + result);
	}

	public static synchronized String thirdpartyId(String name)
	{
		if(ids == null)
		{
			ids = new Properties();
			try(InputStream in = Engine.class.getResourceAsStream("/thirdparty-ids.properties"))
			{
				ids.load(in);
			}
			catch(IOException e)
			{
				throw new IllegalStateException(e);
			}
		}
		return ids.getProperty(name, "");
	}

	/** Forgets what was received, for the next run. */
	public static synchronized void clear()
	{
		messages.clear();
		results.clear();
	}
}
