package org.fentaro.delta2.client.common.appl;

import java.io.File;

/**
 *	LocalFilePath maintains a list of "standard" file paths used by the
 *	Delta Server Client (DSC). The information contained within this class
 *	is used to manage local resources used by the DSC such as local
 *	user preferences, cache files, etc.
 */
public class LocalFilePath
{
	/*---[ Public Constants ]----------------------------------------------*/

		/**
		 *      System property name. Controls whether extra printing is
		 *      performed to the console. If this System property is equal
		 *      to "true", tracing is performed.
		 */
			public static final String TRACE_PROPERTY_NAME = "LocalFilePath.trace";


	/*---[ Static Variables ]----------------------------------------------*/

		/**
		 *	Instance of the class. The class is a singleton.
		 */
			private static LocalFilePath MyLocalFilePath = null;

	/*---[ Instance Variables ]--------------------------------------------*/

			private final File	myApplStartupDir = new File(System.getProperty("user.dir")).getAbsoluteFile();
			private		  File	myApplHomeDir;
			private		  File  myApplTempDir;
			private		  File  myApplCacheDir;

			private final File	myUserHomeDir = new File(System.getProperty("user.home")).getAbsoluteFile();
			private	      File	myUserCacheDir;

	/*---[ Constructor ]---------------------------------------------------*/

		public static synchronized LocalFilePath getLocalFilePath()
		{
			if (MyLocalFilePath == null)
				MyLocalFilePath = new LocalFilePath();
			return MyLocalFilePath;
		}

		private LocalFilePath()
		{
			// ... files below are calculated on demand

				myApplHomeDir = null;
				myApplTempDir = null;
				myApplCacheDir = null;
				myUserCacheDir = null;

			// ... trace setup info if requested

				String traceStr = java.lang.System.getProperty(TRACE_PROPERTY_NAME);
				if ((traceStr != null) && ("true".equalsIgnoreCase(traceStr)))
				{
					java.lang.System.err.println("LocalFilePath Appl Startup: " + getApplStartupDir());
					java.lang.System.err.println("LocalFilePath Appl Home: " + getApplHomeDir());
					java.lang.System.err.println("LocalFilePath Appl Temp: " + getApplTempDir());
					java.lang.System.err.println("LocalFilePath Appl Cache: " + getApplCacheDir());
					java.lang.System.err.println("LocalFilePath User Home: " + getUserHomeDir());
					java.lang.System.err.println("LocalFilePath User Cache: " + getUserCacheDir());
				}
		}

	/*---[ Public Methods ]------------------------------------------------*/

		/**
		 *	File from where the application was launched.
		 *
		 * @return		a File object representing the startup directory.
		 */
			public File getApplStartupDir()
			{
				return myApplStartupDir;
			}


		/**
		 *	The user's home directory.
		 *
		 * @return		a File object representing the user's home directory.
		 */
			public File getUserHomeDir()
			{
				return myUserHomeDir;
			}

		/**
		 *	Temporary files directory.
		 *
		 * @return		a File object representing the directory in
		 *				which temporary files may be stored.
		 */
			public synchronized File getApplTempDir()
			{
				try
				{
					if (myApplTempDir == null)
					{
						File tmp = File.createTempFile("tmp", null).getAbsoluteFile();
						myApplTempDir = tmp.getParentFile();
						tmp.delete();
						if ((myApplTempDir == null) ||
								(! myApplTempDir.exists()) ||
						  		(! myApplTempDir.canRead()) ||
						  		(! myApplTempDir.canWrite()))
							throw new RuntimeException("Cannot accept \"" + ((myApplTempDir == null) ? "<null>" : myApplTempDir.getAbsolutePath()) + "\" as a read/write working directory.");
			   		}
			   		return myApplTempDir;
				}
				catch (Throwable t)
				{
					throw new RuntimeException("Cannot obtain temporary file directory. Caught Exception: \"" + t.getClass().getName() + "\" Message: \"" + t.getMessage() + "\"");
				}
			}

		/**
		 *	Directory where local configuration files are stored.
		 *
		 * @return		a File object representing the application's local environment
		 *				directory.
		 */
			public synchronized File getApplHomeDir()
			{
				if (myApplHomeDir == null)
				{
			   		myApplHomeDir = getApplStartupDir();	// this is defined
			   		if ((! myApplHomeDir.exists()) || (! myApplHomeDir.canRead()) || (! myApplHomeDir.canWrite()))
					{
				   		myApplHomeDir = null;	// nothing stays cached if getApplTempDir() throws
				   		myApplHomeDir = new File(
							getApplTempDir(), "org" + File.separator + "cas" + File.separator + "scifindr");
				   		if (! myApplHomeDir.exists())
								myApplHomeDir.mkdirs();
					}
					if ((myApplHomeDir == null) || (! myApplHomeDir.exists()) || (! myApplHomeDir.canRead()) || (! myApplHomeDir.canWrite()))
					{
						File rejectedDir = myApplHomeDir;
						myApplHomeDir = null;
						throw new RuntimeException("Cannot accept \"" + ((rejectedDir == null) ? "<null>" : rejectedDir.getAbsolutePath()) + "\" as a read/write application home directory.");
					}
				}
				return myApplHomeDir;
			}

		/**
		 *	Directory in which application caches are stored.
		 *
		 * @return		a File object representing the application's local cache directory.
		 */
			public synchronized File getApplCacheDir()
			{
				if (myApplCacheDir == null)
				{
			   		myApplCacheDir = new File(getApplHomeDir(), "cache");
			   		if (! myApplCacheDir.exists())
					{
				   		myApplCacheDir.mkdirs();
			   		}
			   		if ((myApplCacheDir == null) || (! myApplCacheDir.exists()) || (! myApplCacheDir.canRead()) || (! myApplCacheDir.canWrite()))
					{
						throw new RuntimeException("Cannot accept \"" + ((myApplCacheDir == null) ? "<null>" : myApplCacheDir.getAbsolutePath()) + "\" as a read/write application cache directory.");
					}
				}
				return myApplCacheDir;
			}

		/**
		 *	Directory in which all users caches are stored.
		 *	This directory (and its contents) should never be purged unless the specific
		 *	cache member is certain that the information is no longer of any use.
		 *
		 *	@return		a File object representing the user's cache directory
		 */
			public synchronized File getUserCacheDir()
			{
				// ... initially, assume that the user's cache is private in the file-system

					if (myUserCacheDir == null)
					{
						myUserCacheDir = new File(
								getUserHomeDir(), "org" + File.separator + "cas" + File.separator +
													"scifindr" + File.separator + "cache");
						if (! myUserCacheDir.exists())
						{
							myUserCacheDir.mkdirs();
						}
						if ((myUserCacheDir == null) || (! myUserCacheDir.exists()) || (! myUserCacheDir.canRead()) || (! myUserCacheDir.canWrite()))
						{

						// ... the HOME directory is not usable; fall back to a per-user cache
						//				under the application home directory

							myUserCacheDir = null;	// nothing stays cached if getApplHomeDir() throws
							myUserCacheDir =
								new File(
									getApplHomeDir(), "users" + File.separator + System.getProperty("user.name") + File.separator + "cache");
							if (! myUserCacheDir.exists())
							{
								myUserCacheDir.mkdirs();
							}
						}
						if ((myUserCacheDir == null) || (! myUserCacheDir.exists()) || (! myUserCacheDir.canRead()) || (! myUserCacheDir.canWrite()))
						{
							File rejectedDir = myUserCacheDir;
							myUserCacheDir = null;
							throw new RuntimeException("Cannot accept \"" + ((rejectedDir == null) ? "<null>" : rejectedDir.getAbsolutePath()) + "\" as a read/write user cache directory.");
						}
					}

					return myUserCacheDir;
				}
}
