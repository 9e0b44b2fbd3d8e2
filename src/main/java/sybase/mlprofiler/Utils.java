package sybase.mlprofiler;

import com.sybase.util.Platform;
import com.sybase.util.win32.Win32Util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * A collection of utility functions used by the Profiler applications.
 */
public class Utils
{
	/*
	 * Detect the appropriate encoding for the console and
	 * create a BufferedReader that will use the correct 
	 * encoding for reading input from the console.
	 */
	public static BufferedReader createBufferedReaderForConsole(InputStream inputStream)
	{
	        InputStreamReader inputStreamReader;
	        String consoleEncoding = getConsoleEncoding();
	        inputStreamReader = null;
	        // A null or unsupported encoding leaves the reader null, so the platform default
	        // reader below is used instead.
	        if(consoleEncoding != null)
	        {
	        	try
	        	{
	        		inputStreamReader = new InputStreamReader ( inputStream, consoleEncoding );
	        	} catch(UnsupportedEncodingException e) { }
	        }
	        if(null == inputStreamReader)
	        {
	        	inputStreamReader = new InputStreamReader ( inputStream );
	        }
	        final BufferedReader bufferedReader = new BufferedReader ( inputStreamReader );
	        return bufferedReader;
	}

	/*
	 * Determine the encoding that should be used for console communications,
	 * or null to use the platform default.
	 * On Windows you can get the code page used by the console using this command:
	 * C:/> chcp
	 */
	public static String getConsoleEncoding()
	{
        // Null means use the platform default. Only a Windows console with Win32Util installed can
        // report a specific code page.
        final String defaultReturn = null;
        /* Not Windows: use the platform default */
        if(! Platform.isWindows()) return defaultReturn;

        /* On windows it depends on configuration, so we must ask the console: */
        if (!Win32Util.isInstalled()) return defaultReturn;
        final int consoleCodePage = Win32Util.getConsoleCodePage();
        // A code page of 0 is treated as unavailable and also falls back to the platform default.
        if(0 == consoleCodePage) return defaultReturn;
        return Win32Util.getCharsetNameForCodePage(consoleCodePage);
	}
}
