// Stand-in for the host's PropertiesManager: reads <name>.properties from the classpath.
package com.ibm.itim.common.properties;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesManager
{
	private static final PropertiesManager instance = new PropertiesManager();

	public static PropertiesManager gInstance()
	{
		return instance;
	}

	public String getProperty(String name, String key) throws IOException
	{
		Properties props = new Properties();
		try (InputStream in = PropertiesManager.class.getResourceAsStream("/" + name + ".properties"))
		{
			if (in == null)
			{
				throw new IOException(name + ".properties not found on the classpath");
			}
			props.load(in);
		}
		return props.getProperty(key);
	}
}
