package org.fentaro.delta2.client.common.appl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import org.fentaro.delta2.client.common.gui.ResponseMessageFrame;
import org.fentaro.delta2.protocol.request.StoreUserPreferencesRequest;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.response.ServerFailureResponse;
import org.fentaro.delta2.protocol.response.StoreUserPreferencesResponse;
import org.fentaro.tnggui.preferences.TNGDefaultPreferenceValueFactory;
import org.fentaro.tnggui.preferences.TNGPreferenceFactoryListener;
import org.fentaro.tnggui.preferences.TNGPreferenceValue;

/**
 *	Delta client specific preference value factory.
 *
 */
public class DeltaClientPreferenceValueFactory extends TNGDefaultPreferenceValueFactory
{
	/*---[ Public Constants ]----------------------------------------------*/

		/**
		 *	System property name. Controls whether extra printing is
		 *	performed to the console. If this System property is equal
		 *	to "true", tracing is performed.
		 */
			static public final String TRACE_PROPERTY = "DeltaClientPreferenceValueFactory.trace";

	/*---[ Private Constants ]---------------------------------------------*/

		static private boolean MyTracing = Boolean.getBoolean(TRACE_PROPERTY);

	/*---[ Instance Variables ]--------------------------------------------*/

		private final DeltaStandaloneClient myClient;
		private Boolean myLocalSave = null;
		private Boolean myServerLoad = null;
		private Boolean myServerSave = null;

	/*---[ Constructor ]---------------------------------------------------*/

		public DeltaClientPreferenceValueFactory(DeltaStandaloneClient client)
		{
			super();
			myClient = client;
		}

	/*---[ TNGDefaultPreferenceValueFactory ]------------------------------*/

		@Override
		public void load(File file) throws IOException
		{

			// ... if no parent directory was specified, assume that file is the name of a local
			//				preference file

			if (file.getParent() == null)
			{
				file = findLocalUserPreferences(file.getName());
			}

			// ... load the preferences

			if (MyTracing)
				System.err.println("DeltaClientPreferenceValueFactory.load:\n    \"" +
										file.getAbsolutePath() + "\"");
			super.load(file);
		}

		public void loadFromServer(String prefValues)
		{
			if ((myServerLoad != null) && (! myServerLoad))
			{
				if (MyTracing)
					System.err.println("DeltaClientPreferenceValueFactory#loadFromServer - Server preferences ignored (per config)");
				return;
			}

			if ((prefValues != null) && (prefValues.length() > 0))
			{
				if (MyTracing)
					System.err.println("DeltaClientPreferenceValueFactory#loadFromServer - loading");

					try
					{
						super.load(new ByteArrayInputStream(prefValues.getBytes("US-ASCII")));
					}
					catch (IOException ioe)
					{
						System.err.println("Unable to load preference values; caught \"" +
												ioe.getClass().getName() +
												"\"");
						ioe.printStackTrace();
					}

				if (MyTracing)
					System.err.println("DeltaClientPreferenceValueFactory#loadFromServer - loaded");
			}
			else
			{
				if (MyTracing)
					System.err.println("DeltaClientPreferenceValueFactory#loadFromServer - no server preferences to load (?)");
			}
		}

		public void setLocalSave(boolean save)
		{
			myLocalSave = new Boolean(save);
		}

		public void setServerSave(boolean save)
		{
			myServerSave = new Boolean(save);
		}

		public void setServerLoad(boolean load)
		{
			myServerLoad = new Boolean(load);
		}

		// ... save method override

		@Override
		public boolean save()
		{
			if (MyTracing)
				System.err.println("DeltaClientPreferenceValueFactory#save");

			boolean result;

			synchronized (this.getLock())
			{
				// ... make sure current preference values are in the property list

					storeAllPreferenceValues();

				// ... grab the preference values and their properties

					Hashtable prefValues = getPreferences();
					Properties properties = getProperties();

				// ... extract the property keys

					int vCount = properties.size();
					String valKeys[] = new String[vCount];
					int keyIndex = 0;
					for (Enumeration valEnum = properties.keys() ; valEnum.hasMoreElements() ;)
					{
						valKeys[keyIndex++] = (String)valEnum.nextElement();
					}

				// ... split the properties into local and server properties
				//		Here, we must be careful about properties which may be supported locally
				//			by a preference value that is not being used.

					Properties localProperties = new Properties();
					Properties serverProperties = new Properties();

					for (Enumeration valsEnum = prefValues.elements() ; valsEnum.hasMoreElements() ;)
					{
						TNGPreferenceValue val = (TNGPreferenceValue)valsEnum.nextElement();
						String prefix = "Preference." + val.getTag() + '.';
						if (val.getSource() == TNGPreferenceValue.SOURCE_USER)
						{
							copyValues(properties, localProperties, valKeys, keyIndex, prefix);
						}
						else
						{
							copyValues(properties, serverProperties, valKeys, keyIndex, prefix);
						}
					}

				// ... save the local values locally and server properties via service

					boolean saved = ((myLocalSave == null) || (myLocalSave)) ?
											saveLocalValues(localProperties) : true;
					saved &= (((myServerSave == null) || (myServerSave)) ?
											saveServerValues(serverProperties) : true);

					result = saved;
			}
			return result;
		}

	/*---[ Save Local and Remote ]-----------------------------------------*/

		protected boolean saveLocalValues(Properties values)
		{
			if (MyTracing)
			{
				System.err.println("DeltaClientPreferenceValueFactory.saveLocalValues()");
				values.list(System.err);
			}

			File saveFile = getLoadFile();
			if ((saveFile == null) && (MyTracing))
				System.err.println("DeltaClientPreferenceValueFactory.saveLocalValues(): No file available to save local preference values.");

			if ((saveFile == null) && (! values.isEmpty()))
			{
				if (myLocalSave == null)
				{
            		System.err.println("DeltaClientPreferenceValueFactory: Warning- No file available to save local preference values.");
					return false;
				}
				else if (myLocalSave)
            	{
            		throw new RuntimeException("No file available to save local preference values.");
            	}
            	else
            	{
            		return true;
            	}
			}

			// ... nothing to save and nowhere to save it

			if (saveFile == null)
				return true;

			try
			{
				FileOutputStream out = new FileOutputStream(saveFile);
				try
				{
					values.store(out, "User Preferences");
				}
				finally
				{
					out.close();
				}
				return true;
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
				throw new RuntimeException("Unable to store preference values; caught \"" + ioe.getClass().getName() + "\"");
			}
		}

		protected boolean saveServerValues(Properties values)
		{
			if (MyTracing)
			{
				System.err.println("DeltaClientPreferenceValueFactory.saveServerValues()");
				values.list(System.err);
			}

			try
			{
				ByteArrayOutputStream buffer = new ByteArrayOutputStream(8192);
				values.store(buffer, "User Preferences");
				String preferences = buffer.toString("US-ASCII");
				buffer = null;

				// ... send the client's preferences to the server

					Response response = myClient.sendRequest(new StoreUserPreferencesRequest(preferences));
					if (response == null)
					{
						throw new RuntimeException("null response from server");
					}
					else if ((response == null) || (response instanceof ServerFailureResponse) ||
																(! response.wasAccepted()) ||
																(! response.wasSuccessful()) ||
																(response.getUserMessage() != null) ||
																(response.getSystemMessage() != null))
					{
						ResponseMessageFrame.showDialog(
											null, response, "DeltaClientPreferenceValueFactoryResponseMessage");
					}

					StoreUserPreferencesResponse supResponse = (StoreUserPreferencesResponse)response;

					if (supResponse.wasSuccessful())
					{
						return true;
					}
					else
					{
						if (myServerSave == null)
						{
            				System.err.println("DeltaClientPreferenceValueFactory#saveServerValues: could not save user preferences to the server.");
							return false;
						}
						else if (myServerSave)
            			{
            				throw new RuntimeException("could not save user preferences to the server");
            			}
            			else
            			{
							return false;
            			}
					}
			}
			catch (Exception e)
			{
				System.err.println("Unable to save user preferences at the server; caught \"" + e.getClass().getName() + "\"");
				e.printStackTrace();
				if ((myServerSave != null) && myServerSave)
				{
					throw new RuntimeException("could not save user preferences to the server", e);
				}
				return false;
			}
		}

		private void copyValues(Properties source, Properties dest, String keys[], int keyCount, String prefix)
		{
			for (int k = 0 ; k < keyCount ; k++)
			{
				String key = keys[k];
				if (key.startsWith(prefix))
				{
					dest.setProperty(key, source.getProperty(key, ""));
				}
			}
		}

	/*---[ Not Supported ]-------------------------------------------------*/

		@Override
		public void load(Properties props, TNGPreferenceFactoryListener listener)
		{
			throw new RuntimeException("Loading preference values from a Properties object is not supported.");
		}

	/*---[ Find Local User Preferences ]-----------------------------------*/

		private File findLocalUserPreferences(String fileName)
		{
			String userDir = getUserDirectoryName();

			// ... try using the user's HOME (as specified by the system properties)

				File prefs = validateDirectory(System.getProperty("user.home"), userDir, fileName);
				if (prefs != null)
					return prefs;

			// ... try using the user's current working directory

				prefs = validateDirectory(System.getProperty("user.dir"), userDir, fileName);
				if (prefs != null)
					return prefs;

				prefs = validateDirectory(System.getProperty("user.dir"), userDir, fileName);
				if (prefs != null)
					return prefs;

			// ... having tried everything known to humankind

				throw new RuntimeException("Cannot find a place for local user preferences.");
		}

		private File validateDirectory(String homeStr, String userStr, String fileName)
		{
			if ((homeStr == null) || (homeStr.length() <= 0))
				return null;

			File home = new File(homeStr);
			home = new File(home, ".ChemicalAbstractsService");
			home = new File(home, "DeltaSA");
			home = new File(home, userStr);

			try
			{
				// ... if the directory does not exist, try to create it

					if (! home.exists())
					{
						if (! home.mkdirs())
							return null;
					}

					if (! home.isDirectory())
						return null;

				// ... get the actual file

					File prefs = new File(home, fileName);

				// ... if the file does not exist, try to create it

					if (! prefs.exists())
					{
						if (! prefs.createNewFile())
							return null;
					}

				// ... check that the file can be read and written

					if ((! prefs.canRead()) || (! prefs.canWrite()))
						return null;

				// ... user preferences have been validated!

					return prefs;
			}
			catch (Exception e)
			{
				return null;
			}
		}

		private String getUserDirectoryName()
		{
			String userId = java.lang.System.getProperty("user.name");
			if ((userId == null) || (userId.length() <= 0))
			{
				return "allusers";
			}

			// ... modify the string so that it cannot act like a file path or access root directory

			userId = userId.trim()
						   .replace(' ', '_')
						   .replace('\t', '_')
						   .replace('\n', '_')
						   .replace('\r', '_')
						   .replace('\f', '_')
						   .replace('\\', '-')
						   .replace('/', '-')
						   .replace(':', '-');

			// ... is the first character (after trimming) alphabetic

					char ch = userId.charAt(0);
					if (! Character.isLetter(userId.charAt(0)))
						userId = 'X' + userId;

			return userId;
		}
}
