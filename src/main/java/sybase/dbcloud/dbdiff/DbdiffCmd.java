/*
 * Runs the database comparison from the command line. It parses the arguments into an Options
 * object. Unless -nogenerate was given, it deletes and regenerates reload1.sql and reload2.sql by
 * running dbunload once for each connection string. It hands both scripts to a Dbdiff instance and
 * writes the result to the output file, either as a list of differences or as a conversion script.
 * The reload files are then deleted unless -noclean or -nogenerate was given, and each failure
 * checked here ends the process with exit code -1.
 */
package sybase.dbcloud.dbdiff;

import com.sybase.util.Fortify;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Holds only static members. The helpers report a failure by printing a message and returning
 * false, and main decides whether to exit.
 */
public class DbdiffCmd {
	/**
	 * Both reload names and the default output name are relative paths, so these files are created
	 * in the process's current working directory.
	 */
	private static final String RELOAD_FILE_NAME_1 = "reload1.sql"; //$NON-NLS-1$
	private static final String RELOAD_FILE_NAME_2 = "reload2.sql"; //$NON-NLS-1$
	private static final String OUTPUT_FILE_NAME = "diff.sql"; //$NON-NLS-1$
	
	/**
	 * Ends each entry of the -d listing with a semicolon and a line break.
	 */
	private static final String DIFFS_STMT_DELIMITER = ';' + Dbdiff.LINE_SEPARATOR;
	
	/**
	 * Separates conversion-script statements with a line holding only "go", followed by a blank
	 * line.
	 */
	private static final String SCRIPT_STMT_DELIMITER = Dbdiff.LINE_SEPARATOR + "go" + Dbdiff.LINE_SEPARATOR + Dbdiff.LINE_SEPARATOR; //$NON-NLS-1$
	private static final String SCRIPT_COMMENT_DELIMITER = Dbdiff.LINE_SEPARATOR + Dbdiff.LINE_SEPARATOR;
		
	//
	// Command line syntax:
	//     dbdiff [ options ]
	//
	// where options are:
	//
	//    -c1 conn-string1		first connection
	//
	//    -c2 conn-string2		second connection
	//
	//    -d					report differences
	//
	//    -f output-file		output file (default is diff.sql)
	//
	//    -nogenerate			use existing reload[N].sql
	//
	//    -noclean				don't delete reload[N].sql at termination
	//
	//    -s					script to convert db1 to db2
	//							(-d and -s cannot both be specified)
	//
	//    -up					pass -up to dbunload (if specified, -nogenerate cannot be specified)
	//
	//    -Xverbose				log extra information to the console (for debugging)
	//
	@edu.umd.cs.findbugs.annotations.SuppressWarnings("DM_DEFAULT_ENCODING")
	public static void main(String[] args) {
		Options options;
		Dbdiff dbdiff;
		Writer out;
		int exitCode;
		
		// Parsing may print usage or an error and exit with -1 before any file is touched.
		options = new Options(args);

		dbdiff = new Dbdiff(options.Xverbose);
		
		out = null;
		exitCode = 0;
		
		// With -nogenerate the existing reload files are read as they are. Options also sets
		// noclean in that case, so the files survive the cleanup below.
		if(!options.nogenerate) {
			// Both old files are deleted before either dbunload runs, and the short-circuit stops
			// at the first step that fails. That System.exit runs before the try, so the final
			// cleanup is skipped too.
			if(!cleanReload(RELOAD_FILE_NAME_1) || !cleanReload(RELOAD_FILE_NAME_2) ||
				!generateReload(1, options, RELOAD_FILE_NAME_1) ||
				!generateReload(2, options, RELOAD_FILE_NAME_2))
				System.exit(-1);
		}
			
		try {
			// The comparison runs before the output file is opened, so an exception from diff
			// leaves no output file created or truncated.
			dbdiff.diff("1", RELOAD_FILE_NAME_1, "2", RELOAD_FILE_NAME_2); //$NON-NLS-1$ //$NON-NLS-2$

			// FileWriter uses the platform default encoding, which is why main suppresses
			// DM_DEFAULT_ENCODING. An existing file is overwritten.
			out = new BufferedWriter(new FileWriter(new File(options.outputFile)));
			
			// -d selects the listing; otherwise the script is written, so -s matters only for its
			// conflict check. A true result from writeScript prints a warning but leaves exitCode
			// at 0.
			if(options.listDiffs)
				dbdiff.writeDiffs(true, out, DIFFS_STMT_DELIMITER);
			else if(dbdiff.writeScript(true, out, SCRIPT_STMT_DELIMITER, SCRIPT_COMMENT_DELIMITER, null))
				System.err.println(Utils.messageFormat("ERRM_UNHANDLED_STATEMENTS_DETECTED")); //$NON-NLS-1$	
		}
		catch(IOException ex) {
			System.err.println(Utils.messageFormat("ERRM_CANT_WRITE_OUTPUT", options.outputFile)); //$NON-NLS-1$
			System.err.println(ex.getLocalizedMessage());
			exitCode = -1;
		}
		finally {
			// Errors on close are ignored so that the reload-file cleanup still runs.
			if(out != null)
				try { out.close(); } catch(IOException ex) { /* Ignored */ }
			
			// If we generated these and we're now asked to clean up, delete them
			if(!options.noclean)
				if(!cleanReload(RELOAD_FILE_NAME_1) || !cleanReload(RELOAD_FILE_NAME_2))
					System.exit(-1);
		}
		
		// Reached only if cleanup succeeded or was skipped; exitCode is 0, or -1 if writing
		// failed.
		System.exit(exitCode);
	}

	//
	// Delete a reload SQL file
	// -----------------------------------------------------------------------------------------
	private static boolean cleanReload(final String fileName) {
		File file;
		
		file = new File(fileName);
		
		// A missing file counts as success; only an existing file that can't be deleted fails.
		if(file.exists() && !file.delete()) {
			System.err.println(Utils.messageFormat("ERRM_CANT_DELETE_RELOAD_SCRIPT", fileName)); //$NON-NLS-1$
			return false;
		}
		
		return true;
	}

	//
	// Run dbunload to reverse engineer a database
	// -----------------------------------------------------------------------------------------
	private static boolean generateReload(final int number, final Options options, final String reloadFile) {
		// Checked only when assertions are enabled.
		assert(number == 1 || number == 2);
		
		String connString;
		StringBuilder unloadCmd;
		int exitCode;
				
		// Both strings are non-empty here, because Options skips its -c1/-c2 check only under
		// -nogenerate, and generation never runs then.
		connString = number == 1 ? options.connString1 : options.connString2;
		unloadCmd = new StringBuilder(128);

		// Example: for number 2 and "uid=dba;pwd=sql", neither key is present, so the string
		// becomes "uid=dba;pwd=sql;server=dbdiff2;charset=UTF-8". If a long or short name is
		// already given, it is left alone.
		if(!hasConnectionParameter(connString, "EngineName", "eng", "ServerName", "server")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			connString += ";server=dbdiff" + number; //$NON-NLS-1$
		
		if(!hasConnectionParameter(connString, "CharSet", "cs")) //$NON-NLS-1$ //$NON-NLS-2$
			connString += ";charset=UTF-8"; //$NON-NLS-1$

		try {
			unloadCmd.append("dbunload -dbdiff -q -qr -m -n -y"); //$NON-NLS-1$

			if(options.up)
				unloadCmd.append(" -up"); //$NON-NLS-1$

			// For that example the command ends with -r reload2.sql -c
			// "uid=dba;pwd=sql;server=dbdiff2;charset=UTF-8".
			unloadCmd.append(" -r "); //$NON-NLS-1$
			unloadCmd.append(reloadFile);
			unloadCmd.append(" -c \""); //$NON-NLS-1$
			unloadCmd.append(connString);
			unloadCmd.append('"');

			// Blocks until dbunload finishes; only exit code 0 counts as success.
			exitCode = Fortify.checkedExec(unloadCmd.toString()).waitFor();

			if(exitCode != 0) {
				System.err.println(Utils.messageFormat("ERRM_CANT_GENERATE_RELOAD_SCRIPT", reloadFile)); //$NON-NLS-1$
				return false;
			}
		}
		catch (IOException ex) {
			System.err.println(Utils.messageFormat("ERRM_CANT_GENERATE_RELOAD_SCRIPT", reloadFile)); //$NON-NLS-1$
			System.err.println(ex.getLocalizedMessage());
			return false;
			
		}
		catch (InterruptedException ex) {
			System.err.println(Utils.messageFormat("ERRM_CANT_GENERATE_RELOAD_SCRIPT", reloadFile)); //$NON-NLS-1$
			System.err.println(ex.getLocalizedMessage());
			return false;
		}

		return true;		
	}
	
	/**
	 * Matches each name case-insensitively as a key directly followed by '=', either at the start
	 * or right after a ';'. For "UID=dba;Eng=demo" and "eng", the lowercased string contains
	 * ";eng=", so the result is true. "engine=x" doesn't match "eng", because '=' must follow the
	 * name immediately.
	 */
	private static boolean hasConnectionParameter(final String connString, final String... args) {
		String connStringLc;
		
		connStringLc = connString.toLowerCase();
		
		for(String arg : args) {
			arg = arg.toLowerCase();
			
			if(connStringLc.startsWith(arg + '=') ||
              connStringLc.contains(';' + arg + '='))
				return true;
		}
			
		return false;
	}
	
	/**
	 * main and generateReload read these private fields directly, as the enclosing class may.
	 */
	private static class Options {
		private String connString1;
		private String connString2;
		private boolean listDiffs;
		private String outputFile;
		private boolean nogenerate;
		private boolean noclean;
		/**
		 * Read only by the -d/-s conflict checks in the constructor.
		 */
		private boolean script;
		private boolean up;
		private boolean Xverbose;

		
		{
			// The instance initializer runs before the constructor body, so every option holds its
			// default before parsing starts.
			connString1 = ""; //$NON-NLS-1$
			connString2 = ""; //$NON-NLS-1$
			listDiffs = false;
			outputFile = OUTPUT_FILE_NAME;
			nogenerate = false;
			noclean = false;
			script = false;
			up = false;
			Xverbose = false;
		}
		
		@edu.umd.cs.findbugs.annotations.SuppressWarnings("DM_EXIT")
		private Options(final String[] args) {
			int i, argCount;
			String arg;
			
			argCount =  args.length;
			
			// Arguments are read left to right, and a repeated option overwrites the earlier
			// value.
			for(i = 0; i < argCount; i++) {
				arg = args[i];
							
				switch(arg) {
					case "-c1": //$NON-NLS-1$
						// ++i consumes the value so the loop skips it. If the option is the last
						// argument, showUsage exits.
						if(i < argCount - 1) 
							this.connString1 = Fortify.cleanse(args[++i]);
						else
							showUsage();
						
						break;
					case "-c2": //$NON-NLS-1$
						if(i < argCount - 1) 
							this.connString2 = Fortify.cleanse(args[++i]);
						else
							showUsage();
						
						break;
					case "-d": //$NON-NLS-1$
						this.listDiffs = true;
						
						// Each flag of a conflicting pair checks the other, so the conflict is
						// caught whichever comes first.
						if(this.script) {
							System.err.println(Utils.messageFormat("ERRM_BOTH_D_AND_S_SPECIFIED")); //$NON-NLS-1$
							System.exit(-1);
						}
						
						break;
					case "-f": //$NON-NLS-1$
						if(i < argCount - 1) 
							this.outputFile = Fortify.cleanse(args[++i]);
						else
							showUsage();
						
						break;
					case "-nogenerate": //$NON-NLS-1$
						this.nogenerate = true;
						// Implies -noclean, so the existing reload files are not deleted.
						this.noclean = true;
						
						if(this.up) {
							System.err.println(Utils.messageFormat("ERRM_BOTH_NOGENERATE_AND_UP_SPECIFIED")); //$NON-NLS-1$
							System.exit(-1);
						}
						
						break;					
					case "-noclean": //$NON-NLS-1$
						this.noclean = true;
						
						break;					
					case "-s": //$NON-NLS-1$
						this.script = true;
						
						if(this.listDiffs) {
							System.err.println(Utils.messageFormat("ERRM_BOTH_D_AND_S_SPECIFIED")); //$NON-NLS-1$
							System.exit(-1);
						}
						
						break;
					case "-up": //$NON-NLS-1$
						this.up = true;
						
						if(this.nogenerate) {
							System.err.println(Utils.messageFormat("ERRM_BOTH_NOGENERATE_AND_UP_SPECIFIED")); //$NON-NLS-1$
							System.exit(-1);
						}
						
						break;
					case "-Xverbose": //$NON-NLS-1$
						this.Xverbose = true;
						
						break;
					default:
						// Goes to standard output, unlike the other errors, which go to standard
						// error.
						System.out.println(Utils.messageFormat("ERRM_UNKNOWN_OPTION", arg)); //$NON-NLS-1$
              showUsage();

						break;
				}
			}

			// The connection strings are required only when reload files will be generated.
			if(!this.nogenerate && (this.connString1.isEmpty() || this.connString2.isEmpty())) {
				System.err.println(Utils.messageFormat("ERRM_C1_AND_C2_MUST_BE_SPECIFIED")); //$NON-NLS-1$
				System.exit(-1);
			}				
		}
		
		/**
		 * Never returns: it exits with -1, so the break after each call is never reached.
		 */
		private static void showUsage() {
			System.out.println(Utils.messageFormat("INFO_USAGE")); //$NON-NLS-1$
				
			System.exit(-1);
		}
	}
}
