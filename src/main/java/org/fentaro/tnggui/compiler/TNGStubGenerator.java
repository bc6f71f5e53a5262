/*
 * Turns rmic-style command-line arguments into an option table and a list of class names, then
 * loads each named class and hands its interfaces to an overridable selection hook. Either
 * constructor first seeds defaults from system properties, and the argument constructor then lets
 * parseArgv overwrite them, so arguments always win. Option names map to values in one Properties
 * table, and class names collect in order, duplicates included. Every problem raises the shared
 * return code to the warning or error level and never lowers it, and compile() returns that code
 * as the exit status.
 */
package org.fentaro.tnggui.compiler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.Vector;

/**
 * Parses rmic-style command-line options and class names, then loads each
 * named class and selects its interfaces.
 */
public class TNGStubGenerator {
	/**
	 * Return codes are only ever raised with an "if smaller, set" test, so the most severe one
	 * wins: an unknown flag sets 4, and a later missing class lifts it to 8, while a later warning
	 * cannot bring 8 back down to 4.
	 */
	public static final int WARNING_RC = 0x4;

	public static final int ERROR_RC = 0x8;

	public static final String JAVAHOME = "java.home";

	public static final String CLASSPATH = "classpath";

	public static final String SOURCEPATH = "sourcepath";

	public static final String EXTDIRS = "extdirs";

	public static final String BOOTCLASSPATH = "bootclasspath";

	public static final String TARGET = "target";

	public static final String DEPRECATION = "deprecation";

	/**
	 * Option names are stored without the leading dash, because parseArgv strips the '-' before
	 * comparing, so "-O" matches "O".
	 */
	public static final String OPTIMIZE = "O";

	public static final String DESTINATION = "d";

	public static final String VERBOSE = "verbose";

	public static final String NOWARN = "nowarn";

	public static final String DEPEND = "depend";

	public static final String DEBUG_DEFAULTS = "g";

	/**
	 * These three are matched as prefixes, so "-g:lines", "-J-Xmx64m" and "-Xfoo" are each stored
	 * under their full text.
	 */
	public static final String DEBUG_OPTIONS = "g:";

	public static final String KEEP = "keep";

	public static final String KEEPGENERATED = "keepgenerated";

	public static final String PASSTHRU = "J";

	public static final String NONSTANDARD = "X";

	public static final String FILESEPARATOR = "file.separator";

	public static final String LINESEPARATOR = "line.separator";

	private boolean myVerbose = false;

	private boolean myKeepSrc = false;

	private String myClasspath = "";

	private String myDestination = "";

	private String mySourcePath = "";

	private String myJavaHome = "";

	private String myExtdirs = "";

	private String myBootclasspath = "";

	private String myFileSeparator = null;

	private String myLineSeparator = null;

	/**
	 * Maps option name to value: options that take a value store the next argument, and bare flags
	 * store a single space.
	 */
	private Properties myAttributes = new Properties();

	/**
	 * Class names in command-line order, then include-file order.
	 */
	private Vector myClassNames = new Vector();

	private String myInvokeArgs = null;

	private int myRC = 0;

	/**
	 * Taken from user.dir and used as the default for both destination and source path.
	 */
	private String myWorkingDir = null;

	public static void main(String[] argv) {
		// The process exit status is the highest return code reached.
		TNGStubGenerator rmic = new TNGStubGenerator(argv);
		System.exit(rmic.compile());
	}

	public TNGStubGenerator() {
		sysArgs();
	}

	public TNGStubGenerator(String[] argv) {
		sysArgs();
		parseArgv(argv);
	}

	/**
	 * Processes every name even after failures, so one missing class does not stop the rest.
	 */
	public int compile() {
		for (int i = 0; i < myClassNames.size(); i++)
			compile((String)myClassNames.get(i));
		return myRC;
	}

	private void sysArgs() {
		Properties sysProps = System.getProperties();
		// A missing system property arrives as null and is stored as "" by setAttribute.
		setAttribute(FILESEPARATOR, sysProps.getProperty(FILESEPARATOR));
		setAttribute(LINESEPARATOR, sysProps.getProperty(LINESEPARATOR));
		setAttribute(CLASSPATH, sysProps.getProperty("java.class.path"));
		setAttribute(JAVAHOME, sysProps.getProperty(JAVAHOME));
		myWorkingDir = sysProps.getProperty("user.dir");
		setAttribute(DESTINATION, myWorkingDir);
		setAttribute(SOURCEPATH, myWorkingDir);
	}

	public void parseArgv(String[] argv) {
		if (argv == null)
			return;
		for (int i = 0; i < argv.length; i++) {
			String arg = argv[i];
			// Arguments without a dash are class names, except "@path", which reads names from a
			// file; a lone "@" is treated as a class name.
			if (arg.startsWith("-")) {
				arg = arg.substring(1);
				// Value options consume the following argument; if one is last, as in a trailing
				// "-d", no value is stored and the default from sysArgs stays.
				if (arg.equals(CLASSPATH) || arg.equals(DESTINATION)
						|| arg.equals(SOURCEPATH) || arg.equals(EXTDIRS)
						|| arg.equals(BOOTCLASSPATH) || arg.equals(TARGET)) {
					i++;
					if (i < argv.length)
						setAttribute(arg, argv[i]);
				} else if (arg.equals(VERBOSE) || arg.equals(NOWARN)
						|| arg.equals(DEPEND) || arg.equals(DEBUG_DEFAULTS)
						|| arg.equals(KEEP) || arg.equals(KEEPGENERATED)
						|| arg.equals(OPTIMIZE) || arg.equals(DEPRECATION))
					setAttribute(arg, " ");
				else if (arg.startsWith(DEBUG_OPTIONS)
						|| arg.startsWith(PASSTHRU) || arg.startsWith(NONSTANDARD))
					setAttribute(arg, " ");
				else {
					// Unknown flags still go into the table after the warning.
					System.err.println("unrecognized flag: \"-" + arg
							+ "\" will be passed through to \"javac\".");
					if (myRC < WARNING_RC)
						myRC = WARNING_RC;
					setAttribute(arg, " ");
				}
			} else if (arg.startsWith("@") && arg.length() > 1)
				includeClassNames(arg.substring(1));
			else
				addClassName(arg);
		}
	}

	public void setAttribute(String attribName, String attribValue) {
		// Empty or null names are ignored, and null values become "" because Properties does not
		// accept null.
		if (attribName == null || attribName.length() <= 0)
			return;
		if (attribValue == null)
			attribValue = "";
		myAttributes.setProperty(attribName, attribValue);
	}

	public void addClassName(String className) {
		// No checks are made, so blank lines from an include file add empty names.
		myClassNames.add(className);
	}

	public void includeClassNames(String path) {
		FileInputStream fis = null;
		try {
			// If the file cannot be opened, the return code is set to error and no names are
			// added.
			fis = new FileInputStream(path);
		} catch (Throwable t) {
			System.err.println("Cannot open include file \"" + path + "\".\n"
					+ t.getMessage());
			if (myRC < ERROR_RC)
				myRC = ERROR_RC;
			return;
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					fis));
			String line;
			// One name per line, trimmed; names read before a read error stay in the list.
			while ((line = reader.readLine()) != null)
				addClassName(line.trim());
		} catch (Throwable t) {
			System.err.println("Error reading include file \"" + path
					+ "\".\n" + t.getMessage());
			if (myRC < ERROR_RC)
				myRC = ERROR_RC;
		}
		try {
			// The stream is closed after success or a read error, and failures to close are
			// ignored.
			fis.close();
			fis = null;
		} catch (Throwable t) {
		}
	}

	private void prepForCompiling() {
		// Takes the destination and source path from the table, falling back to the working
		// directory, and checks each one; myInvokeArgs ends up as an empty string.
		myDestination = myAttributes.getProperty(DESTINATION, myWorkingDir);
		checkOutputDir(myDestination);
		mySourcePath = myAttributes.getProperty(SOURCEPATH, myWorkingDir);
		checkOutputDir(mySourcePath);
		StringBuffer buff = new StringBuffer();
		myInvokeArgs = new String(buff);
	}

	/**
	 * Creates the directory with mkdirs if it is missing; any failure, including an exception,
	 * ends the JVM at once with the error code instead of returning.
	 */
	private void checkOutputDir(String path) {
		try {
			File dir = new File(path);
			if (dir.exists()) {
				if (!dir.isDirectory()) {
					System.err.println("\"" + path + "\"" + " was named as an"
							+ " output directory, but is NOT a directory!");
					if (myRC < ERROR_RC)
						myRC = ERROR_RC;
					System.exit(myRC);
				}
				if (!dir.canWrite()) {
					System.err.println("\"" + path + "\"" + " was named as an"
							+ " output directory, but is NOT writeable!");
					if (myRC < ERROR_RC)
						myRC = ERROR_RC;
					System.exit(myRC);
				}
			} else if (!dir.mkdirs()) {
				System.err
						.println("\""
								+ path
								+ "\""
								+ " was named as an"
								+ " output directory, does not exist, and cannot"
								+ " be created!");
				if (myRC < ERROR_RC)
					myRC = ERROR_RC;
				System.exit(myRC);
			}
		} catch (Throwable t) {
			t.printStackTrace();
			if (myRC < ERROR_RC)
				myRC = ERROR_RC;
			System.exit(myRC);
		}
	}

	private void compile(String className) {
		Class implClass = null;
		try {
			// Class.forName uses this class's loader and initializes the class; if it is not
			// found, the error is recorded and this name is skipped.
			implClass = Class.forName(className);
		} catch (java.lang.ClassNotFoundException e) {
			System.err.println(e.getMessage());
			if (myRC < ERROR_RC)
				myRC = ERROR_RC;
			return;
		}

		// getInterfaces lists only the interfaces the class declares directly, not those of its
		// superclasses.
		Class[] interfaces = implClass.getInterfaces();
		interfaces = selectInterfaces(implClass, interfaces);
	}

	/**
	 * Subclasses can override this to filter the interfaces; the default returns the array
	 * unchanged.
	 */
	protected Class[] selectInterfaces(Class remote, Class[] interfaces) {
		return interfaces;
	}
}
