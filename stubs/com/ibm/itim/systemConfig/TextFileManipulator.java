// Stand-in for the host's TextFileManipulator: reads a whole file as UTF-8.
package com.ibm.itim.systemConfig;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class TextFileManipulator
{
	public static String readDataFileIntoString(String path) throws IOException
	{
		return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
	}
}
