// Stand-in for the host's DBConnectionManager: closes JDBC objects, skipping nulls and ignoring close failures.
package com.ibm.itim.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class DBConnectionManager
{
	public static void safeClose(Connection conn)
	{
		safeClose(conn, null, null);
	}

	public static void safeClose(Statement st)
	{
		safeClose(null, st, null);
	}

	public static void safeClose(Connection conn, Statement st, ResultSet rs)
	{
		for (AutoCloseable c : new AutoCloseable[] { rs, st, conn })
		{
			try
			{
				if (c != null)
				{
					c.close();
				}
			}
			catch (Exception e)
			{
				// a failure to close is not passed on
			}
		}
	}
}
