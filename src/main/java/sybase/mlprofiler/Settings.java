/*
 * Holds the profiler's preferences as string key/value pairs in a Properties map that openSettings
 * fills from a per-user settings file and writeSettings saves back. The int, long, double, boolean
 * and colour getters parse the stored text and, when a key is absent, put the default into the map
 * so the next save records it; setters convert values with String.valueOf. Serializable objects
 * are kept as hex text inside the same map, while the watch manager is serialized to its own file.
 * The instance also creates, on first request, one chart, graph and overview display component
 * each and hands out those same instances.
 */
package sybase.mlprofiler;

import com.ianywhere.errorreporting.ExceptionHandler;
import com.sybase.util.FileUtil;
import com.sybase.util.Platform;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Properties;

class Settings {
	Settings() {
		_properties = new Properties();
	}
	/**
	 * Loads saved settings into the map. A missing file is not an error: the map stays as it was
	 * and true is returned. A failed read is reported and returns false. Call it before the
	 * getters so they see saved values rather than defaults.
	 */
	boolean openSettings() {
		FileInputStream fs;
		boolean result = true;
		try {
			fs = new FileInputStream(getSettingsFname());
			try {
				_properties.load(fs);
			}
			catch (IOException e) {
				result = false;
				ExceptionHandler.handleException(e);
			}
			finally {
				try {
					// Closing in finally releases the file even when load fails; a close error is
					// ignored.
					fs.close();
				}
				catch (IOException e2) {
				}
			}
		}
		catch (FileNotFoundException e) {
			// ignore this exception.
		}
		return result;
	}
	
	/**
	 * Overwrites the settings file with every key now in the map, then restricts the file to the
	 * current user. An I/O failure goes to the error handler and nothing is returned to the
	 * caller.
	 */
	void writeSettings() {
		FileOutputStream fs=null;
		try {
			File file = new File(getSettingsFname());
			fs = new FileOutputStream(file);
			_properties.store(fs, "Properties for MobiLink Profiler");
			// Access is narrowed only after the output stream has created the file and the
			// properties are written.
			FileUtil.limitAccessToCurrentUser(file);
		}
		catch (IOException ex) {
			ExceptionHandler.handleException(ex);
		}
		finally {
			if (fs != null) {				
				try {
					fs.close();
				}
				catch (IOException ex1) {
				}
			}
		}
	}
	
	/**
	 * Returns the stored text or the given default. Unlike the typed getters it does not store the
	 * default, so an unset string key stays out of the saved file.
	 */
	String getStringProperty(String key, String defaultStr) {
		String result = _properties.getProperty(key);
		if (result == null) {
			result = defaultStr;
		}
		return result;
	}
	
	void setStringProperty(String key, String value) {
		_properties.setProperty(key, value);
	}

	int getIntProperty(String key, int defaultInt) {
		int result = defaultInt;
		String s = _properties.getProperty(key);
		if (s == null) {
			// make sure the value is now in _properties, so 
			// when someone writes out these settings without
			// calling this function before, the int property
			// will be part of the resulting file.
			setIntProperty(key, defaultInt);
		}
		else {
			// Only a missing key falls back to the default. A malformed stored value makes valueOf
			// throw NumberFormatException to the caller, and getLongProperty behaves the same way.
			result = Integer.valueOf(s).intValue();
		}
		
		return result;
	}
	
	void setIntProperty(String key, int value) {
		_properties.setProperty(key, String.valueOf(value));
	}
	
	long getLongProperty(String key, long defaultlong) {
		long result = defaultlong;
		String s = _properties.getProperty(key);
		if (s == null) {
			// make sure the value is now in _properties, so 
			// when someone writes out these settings without
			// calling this function before, the long property
			// will be part of the resulting file.
			setLongProperty(key, defaultlong);
		}
		else {
			result = Long.valueOf(s).longValue();
		}
		
		return result;
	}
	
	void setLongProperty(String key, long value) {
		_properties.setProperty(key, String.valueOf(value));
	}

	double getDoubleProperty(String key, double defaultdouble) {
		double RetVal = defaultdouble;
		String s = _properties.getProperty(key);
		if (s == null){
			setDoubleProperty(key, defaultdouble);
		}
		else {
			try {
				RetVal = Double.valueOf(s).doubleValue();
			}
			catch (NumberFormatException e) {
				RetVal = 0.0;
			}	
		}
		
		return RetVal;
	}
	
	void setDoubleProperty(String key, double value) {
		_properties.setProperty(key, String.valueOf(value));
	}
	
	boolean getBoolProperty(String key, boolean defaultbool) {
		boolean result = defaultbool;
		String s = _properties.getProperty(key);
		if (s == null) {
			// make sure the value is now in _properties, so 
			// when someone writes out these settings without
			// calling this function before, the boolean property
			// will be part of the resulting file.
			setBoolProperty(key, defaultbool);
		}
		else {
			// Boolean.valueOf reads any text other than "true", ignoring case, as false, so a
			// corrupted value gives false rather than the default.
			result = Boolean.valueOf(s).booleanValue();
		}
		
		return result;
	}
	
	void setBoolProperty(String key, boolean value) {
		_properties.setProperty(key, String.valueOf(value));
	}


	/**
	 * Rebuilds an object saved by setObjectProperty: each pair of hex digits becomes one byte and
	 * the bytes are deserialized. Returns null when the key is absent, when a pair fails to parse
	 * (after logging it) or when deserialization fails (after showing an error dialog).
	 */
	Object getObjectProperty(String key){
		Object retval=null;
		byte []b=null;
		String s=getStringProperty(key, null);
		if (s!=null) {
			// Two characters per byte; an odd trailing character is dropped by the integer
			// division.
			b = new byte[s.length()/2];
			ObjectInputStream ois=null;
			for (int ii=0; ii<b.length; ++ii) {
				try {
					// parseInt yields 0 to 255 and the byte cast turns values above 127 negative,
					// e.g. "FF" gives 255 and then -1, reversing hexString.
					b[ii] = (byte)Integer.parseInt(s.substring(ii*2, ii*2+2), 16);
				}
				catch (NumberFormatException e) {
                                    Dbg.println("Couldn't parse "+s.substring(ii*2, ii*2+2));
                                    return null;
                                }
			}
			try {
				ois = new ObjectInputStream(new ByteArrayInputStream(b));
				retval = ois.readObject();
			}
			catch(Exception e){
				MessageBox.showError(MainWindow.getFrame(), e.getMessage());
			}
			finally{
				if (ois!=null) {
					try {
						ois.close();
					}
					catch (IOException e){
					}
				}
			}
		}
		return retval;
	}
	/**
	 * Formats the lowest digitcount nibbles of n as upper-case hex, most significant first.
	 * Masking after the shift makes sign-extended negative bytes work: for n = -2 and digitcount
	 * 2, (n >> 4) & 0x0F is 15 giving 'F' and n & 0x0F is 14 giving 'E', so the result is "FE";
	 * for n = 60 it is "3C".
	 */
	private String hexString(int n, int digitcount) {
		StringBuilder sb = new StringBuilder();
		int val;
		while (digitcount > 0) {
			--digitcount;
			val = (n >> (digitcount * 4)) & 0x0F;
			if (val > 9) {
				val = 'A'+val-10;
			}
			else {
				val += '0';
			}
			sb.append((char)val);
		}
		return sb.toString();
	}
	
	/**
	 * Serializes obj and stores its bytes under key as hex text, two upper-case digits per byte. A
	 * NotSerializableException reaches the caller; any other failure shows an error dialog and
	 * leaves the existing value untouched.
	 */
	void setObjectProperty(String key, Object obj) throws NotSerializableException{
		ObjectOutputStream oos=null;
		byte[] b;
		StringBuilder sb = new StringBuilder();
		ByteArrayOutputStream baos= new ByteArrayOutputStream();
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
		}
		catch (NotSerializableException e) {
			throw e;
		}
		catch (Exception e1) {
			MessageBox.showError(MainWindow.getFrame(), e1.getMessage());
			return;
		}
		finally{
			if (oos!=null){
				try {
					oos.close();
				} 
				catch (IOException e2) {
				}
			}
		}
		// The bytes are taken only after the finally block has closed the object stream, which
		// flushes its buffered output into baos; reading them earlier could miss the tail.
		b = baos.toByteArray();
		for (int ii=0; ii<b.length; ++ii) {
			sb.append(hexString(b[ii], 2));
		}
		setStringProperty(key, sb.toString());
	}
	
	/**
	 * Returns the previous value of the property.
	 */
	boolean toggleBoolProperty(String key) {
		// A missing key counts as true, so the first toggle stores false and returns true.
		boolean prev = getBoolProperty(key, true);
		setBoolProperty(key, !prev);
		return prev;
	}
	
	void removeProperty(String key) {
		_properties.remove(key);
	}
	
	/**
	 * Returns the stored colour, or wraps defaultColor and stores it when the key is absent. The
	 * stored text is the integer from FillColor.getValueToStore, and a non-numeric value throws
	 * NumberFormatException.
	 */
	FillColor getColorProperty(String key, Color defaultColor) {
		FillColor result;
		String s = _properties.getProperty(key);
		if (s == null) {
			result = new FillColor(defaultColor, null);
			setColorProperty(key, result);
		}
		else {
			int rgb = Integer.valueOf(s).intValue();
			if (rgb > 0) {
				result = new FillColor(rgb, null); 
			}
			else {
				result = new FillColor(new Color(rgb), null); 
			}
		}
		return result;
	}
	
	void setColorProperty(String key, FillColor value) {
		_properties.setProperty(key, String.valueOf(value.getValueToStore()));
	}

	/**
	 * Deserializes the watch manager from its own file, separate from the properties. Returns null
	 * when the file is missing (silently), on an I/O error (sent to the error handler) or on any
	 * other failure such as a missing class or wrong type (shown in a dialog).
	 */
	WatchManager readWatchManager() {
		WatchManager wm=null;
		FileInputStream fis=null;
		ObjectInputStream ois = null;
		try {
			fis = new FileInputStream(getWatchesFname());
			ois = new ObjectInputStream(fis);
			wm = (WatchManager)ois.readObject();
		}
		catch (FileNotFoundException e) {
		}
		catch (IOException e) {
			wm = null;
			ExceptionHandler.handleException(e);
		}
		catch (Exception e1) {
			wm=null;
			MessageBox.showError(MainWindow.getFrame(), e1.getMessage());
		}
		finally {
			if (ois != null) {
				try {
					ois.close();
				}
				catch (IOException e) {
				}
			}
			if (fis != null) {
				try {
					fis.close();
				}
				catch (IOException e) {
				}
			}
		}

		return wm;
	}
	
	/**
	 * Serializes wm to the watches file, replacing its contents. NotSerializableException is a
	 * subclass of IOException, so it must be caught first to reach the caller rather than the
	 * generic handler; other failures are reported and swallowed.
	 */
	void writeWatchManager(WatchManager wm) throws NotSerializableException {
		FileOutputStream fos=null;
		ObjectOutputStream oos=null;
		try {
			fos = new FileOutputStream(getWatchesFname());
			oos = new ObjectOutputStream(fos);
			oos.writeObject(wm);
		}
		catch (NotSerializableException e) {
			throw e;
		}
		catch (IOException e) {
			ExceptionHandler.handleException(e);
		}
		catch (Exception e1) {
			MessageBox.showError(MainWindow.getFrame(), e1.getMessage());
		}
		finally {
			if (oos != null) {
				try {
					oos.close();
				}
				catch (IOException ex) {
				}
			}
			if (fos != null) {
				try {
					fos.close();
				}
				catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * The default pattern puts the locale's decimal separator before the milliseconds, e.g.
	 * "HH:mm:ss.SSS" where it is a period; this default is not stored in the map.
	 */
	String getTimeFormat() {
		return getStringProperty(PROP_TIME_FORMAT, "HH:mm:ss" + getDecimalSeparator() + "SSS");
	}
	
	String getFullDateFormat() {
		return getStringProperty(PROP_DATE_FORMAT, "yyyy-MM-dd HH:mm:ss" + getDecimalSeparator() + "SSS");
	}
	
	/**
	 * Reads the separator from the default locale's number format and falls back to a comma when
	 * that format is not a DecimalFormat.
	 */
	static char getDecimalSeparator() {
		char result = ',';
		NumberFormat numberFormat = NumberFormat.getInstance();
		if (numberFormat instanceof DecimalFormat) {
			result = ((DecimalFormat)numberFormat).getDecimalFormatSymbols().getDecimalSeparator();
		}
		return result;
	}
	
	/**
	 * Singletons for shared UI components, e.g., windows and tables.
	 */
	ChartUI getChartUI() {
		// Each component is built on first request and the same instance is returned afterwards,
		// one per Settings object.
		if (_chartUI == null) {
			_chartUI = new ChartUI();
		}
		return _chartUI;
	}
	
	GraphUI getGraphUI() {
		if (_graphUI == null) {
			_graphUI = new GraphUI();
		}
		return _graphUI;
	}
	
	OverviewDisplayUI getOverviewDisplayUI() {
		if (_overviewUI == null) {
			_overviewUI = new OverviewDisplayUI();
		}
		return _overviewUI;
	}
	
	/**
	 * Appends the file name and version suffix directly to the per-user configuration directory
	 * for the versioned application name, so changing the version changes both the directory key
	 * and the file name.
	 */
	private static String getSettingsFname() {
		StringBuilder result = new StringBuilder();
		String version = "17";
		String temp = "MLProfiler " + version;
		result.append(Platform.getUserConfigurationDirectory(temp));
		result.append(".mlProfilerSettings");
		result.append(version);
		return result.toString();
	}
	/**
	 * Same layout as getSettingsFname, for the separate watches file.
	 */
	private static String getWatchesFname() {
		StringBuilder result = new StringBuilder();
		String version = "17";
		String temp = "MLProfiler " + version;
		result.append(Platform.getUserConfigurationDirectory(temp));
		result.append(".mlProfilerWatches");
		result.append(version);
		return result.toString();
	}	

	/**
	 * All settings as strings; the typed accessors parse and format them, and this map is what
	 * writeSettings saves.
	 */
	private Properties _properties=null;
	private static final String SETTINGS_FNAME = ".mlProfilerSettings";
	private static final String WATCHES_FNAME = ".mlProfilerWatches";
	
	/**
	 * Keys used with the property accessors; the date and time format keys are used only inside
	 * this class.
	 */
	static final String PROP_PREV_DIR = "PrevDir";
	static final String PROP_PREV_CERT_DIR = "PrevCertDir";
	private static final String PROP_DATE_FORMAT = "DateFormat";
	private static final String PROP_TIME_FORMAT = "TimeFormat";
	static final String PROP_DROP_DATABASE = "DropDatabase";
	static final String PROP_DATABASE_FILE = "DatabaseFile";
	static final String PROP_PROMPT_CONNECT = "PromptConnect";
	static final boolean PROMPT_CONNECT_DEFAULT = false;
	static final String PROP_USER = "User";
	static final String PROP_HOST = "Host";
	static final String PROP_PROTOCOL = "Protocol";
	static final String PROP_TCPIP_PORT = "TCPIPPort";
	static final String PROP_TLS_PORT = "TLSPort";
	static final String PROP_HTTP_PORT = "HTTPPort";
	static final String PROP_HTTPS_PORT = "HTTPSPort";
	static final String PROP_TLS_ENCRYPTION = "TLSEncryption";
	static final String PROP_HTTPS_ENCRYPTION = "HTTPSEncryption";
	static final String PROP_STREAM_PARMS = "StreamParameters";
	static final String PROP_DATABASE_CONN_STRING = "DatabaseConnectionString";
	static final String PROP_VISIBLE_COLUMN = "VisibleColumn";
	static final String PROP_COLUMN_WIDTH = "ColumnWidth";
	private ChartUI _chartUI;
	private GraphUI _graphUI;
	private OverviewDisplayUI _overviewUI;
}
