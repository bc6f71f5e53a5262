/*
 * Builds a Swing form for connection-test settings, pre-fills it from the application's channel
 * URL and the JVM proxy system properties, and runs a ConnectTest with those settings. create must
 * run first because it builds the components and the ConnectTest; initBanter then overwrites the
 * defaults and records them as the values Reset restores. apply writes the form back to the
 * application (user id and channel path) and to the global System properties for HTTP/HTTPS and
 * SOCKS proxies; a test and Reset both call it first. Test output goes through a PrintWriter whose
 * StringWriter hands each flushed chunk to the text area on the event thread, and Save As writes
 * that text area to a file.
 */
package org.fentaro.delta2.client.common.banter.support;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.fentaro.delta2.client.common.appl.DeltaStandaloneClient;
import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterInstanceLock;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.filechooser.ExportFileChooserFrame;
import org.fentaro.delta2.client.common.test.ConnectTest;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.filefilter.TNGFileFilter;
import org.fentaro.tnggui.filefilter.TNGTextFilesFileFilter;
import org.fentaro.tnggui.preferences.TNGPreferenceFile;
import org.fentaro.tnggui.preferences.TNGPreferenceValueFactory;

/**
 * The Banter object that runs the {@link ConnectTest}.
 */

public class ConnectTestBanter extends BanterBase {

	// Attributes:

	// This Banter is single-instance...
	private static final BanterInstanceLock MyInstanceLock = new BanterInstanceLock();

	// Actions:
	private TNGAction myTestAction = null;
	private TNGAction myApplyAction = null;
	private TNGAction myResetAction = null;

	private TNGAction myCloseAction = null;
	/**
	 * Stays disabled from create until a test's worker task finishes, so Save As only offers
	 * output from a completed run.
	 */
	private TNGAction mySaveAsAction = null;

	// Components:
	private JTextField myUserId = null;
	/**
	 * Its selected item is used as a plain String both in the channel path built by apply and in
	 * ConnectTest.setProtocol.
	 */
	private JComboBox myProtocol = null;
	/**
	 * Not captured by initBanter, so reset always sets it back to checked.
	 */
	private JCheckBox myIncludeHttpURL = null;
	private JTextField myServerName = null;
	private JTextField myServerPort = null;
	private JTextField myServletPath = null;

	/**
	 * apply chooses its branches from the selected item: the "http" entry sets HTTP and HTTPS
	 * proxy properties, the "SOCKS" entry sets SOCKS properties, and any other entry clears both.
	 */
	private JComboBox myProxyType = null;
	private JTextField myHTTPProxyName = null;
	private JTextField myHTTPProxyPort = null;
	private JTextField mySocksProxyName = null;
	private JTextField mySocksProxyPort = null;

	/**
	 * Filled only through myPrinter's flush and read back in full by saveAsDialog.
	 */
	private JTextArea myTextArea = null;

	// Other members:
	private PrintWriter myPrinter = null;

	/**
	 * Fetched from TNGApplication as the instance is constructed; it is the source of the user id
	 * and channel URL and the target of apply.
	 */
	private DeltaStandaloneClient myApplication = (DeltaStandaloneClient) TNGApplication
			.currentApplication();

	private Runtime myRuntime = Runtime.getRuntime();

	/**
	 * Created as the last step of create; processEvent still checks it for null before stopping.
	 */
	private ConnectTest myConnectTest = null;

	private final TNGPreferenceValueFactory myPreferenceValueFactory = TNGApplication
			.getPreferenceValueFactory();

	/**
	 * Null when there is no preference factory, in which case saveAsDialog falls back to the
	 * session value or the current directory.
	 */
	private final TNGPreferenceFile myFavoriteSaveAs = (myPreferenceValueFactory == null) ? null
			: myPreferenceValueFactory.getPreferenceFile("FavoriteSaveAsLocation");

	// Values to restore when Reset pressed:
	private String myOriginalUserId = null;
	/**
	 * Several of these originals get defaults in create and are replaced in initBanter only when
	 * the channel or system properties provide values.
	 */
	private String myOriginalProtocol = null;
	private String myOriginalServerName = null;
	private String myOriginalServerPort = null;
	private String myOriginalServletPath = null;

	private String myOriginalProxyType = null;
	private String myOriginalHTTPProxyName = null;
	private String myOriginalHTTPProxyPort = null;
	private String myOriginalSocksProxyName = null;
	private String myOriginalSocksProxyPort = null;

	/**
	 * Build the actions and components of this Banter.
	 */
	public void create() {
		// The lock is static, so every instance of this class shares it.
		setInstanceLock(MyInstanceLock);

		TNGActionContext context = getActionContext();

		myTestAction = TNGActionFactory.create(context, "ConnectReTest");
		myCloseAction = TNGActionFactory.create(context, "CloseWindow");
		myApplyAction = TNGActionFactory.create(context, "Apply");
		myResetAction = TNGActionFactory.create(context, "Reset");
		mySaveAsAction = TNGActionFactory.create(context, "SaveAs");

		// See mySaveAsAction: enabled only after a test completes.
		mySaveAsAction.setEnabled(false);

		JPanel body = BanterStuff.createBodyPanel();
		setBody(body);

		// Default only; initBanter replaces it with the application's user id when that is
		// non-empty.
		myUserId = new JTextField(ConnectTest.getDefaultUserName(), 25);
		registerTextComponent(myUserId);

		JLabel idLabel = new JLabel("Logon Id:");

		myProtocol = new JComboBox(ConnectTest.PROTOCOLS);
		myProtocol.setEditable(false);
		myProtocol.setSelectedItem("https");

		JLabel protocolLabel = new JLabel("Protocol:");

		myIncludeHttpURL = new JCheckBox("Include standard HttpURL testing", true);

		JLabel httpURLLabel = new JLabel("HttpURLConnection:");

		myServerName = new JTextField("connect.server.example", 25);
		registerTextComponent(myServerName);

		JLabel serverNameLabel = new JLabel("Server name:");

		// Matches the "https" protocol selected just above, so the two defaults agree before
		// initBanter runs.
		myServerPort = new JTextField(String.valueOf(ConnectTest.getDefaultPort("https")), 25);
		registerTextComponent(myServerPort);

		JLabel serverPortLabel = new JLabel("Server port:");

		// Overwritten in initBanter by the channel URL's file part.
		myOriginalServletPath = "/delta/saclient/";
		myServletPath = new JTextField(myOriginalServletPath, 25);
		registerTextComponent(myServletPath);

		JLabel servletPathLabel = new JLabel("Servlet path:");

		myProxyType = new JComboBox(ConnectTest.PROXY_OPTIONS);
		myProxyType.setEditable(false);
		// Remains the reset target unless initBanter finds http, https or SOCKS proxy properties
		// set to "true".
		myOriginalProxyType = "None";
		myProxyType.setSelectedItem(myOriginalProxyType);

		JLabel proxyTypeLabel = new JLabel("Proxy Type:");

		myOriginalHTTPProxyName = "proxy.http";
		myHTTPProxyName = new JTextField(myOriginalHTTPProxyName, 25);
		registerTextComponent(myHTTPProxyName);

		JLabel httpProxyNameLabel = new JLabel("HTTP Proxy name:");

		myOriginalHTTPProxyPort = String.valueOf(8080);
		myHTTPProxyPort = new JTextField(myOriginalHTTPProxyPort, 25);
		registerTextComponent(myHTTPProxyPort);

		JLabel httpProxyPortLabel = new JLabel("HTTP Proxy port:");

		myOriginalSocksProxyName = "proxy.socks";
		mySocksProxyName = new JTextField(myOriginalSocksProxyName, 25);
		registerTextComponent(mySocksProxyName);

		JLabel socksProxyNameLabel = new JLabel("SOCKS Proxy name:");

		myOriginalSocksProxyPort = String.valueOf(1080);
		mySocksProxyPort = new JTextField(myOriginalSocksProxyPort, 25);
		registerTextComponent(mySocksProxyPort);

		JLabel socksProxyPortLabel = new JLabel("SOCKS Proxy port:");

		// === J T E X T   A R E A =====================================================
		// The results area ignores enabling and disabling.
		myTextArea = new JTextArea(10, 100) {
			public void setEnabled(boolean enable) {
			}
		};
		registerTextComponent(myTextArea);
		myTextArea.setFont(DeltaStandaloneClient.getDialogFixedFont());
		myTextArea.setEditable(false);
		myTextArea.setLineWrap(false);
		myTextArea.setOpaque(true);

		JScrollPane textAreaScrollPane = new JScrollPane(myTextArea,
			ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		textAreaScrollPane.setOpaque(true);
		textAreaScrollPane.setBackground(myTextArea.getBackground());
		textAreaScrollPane.setViewportBorder(BanterStuff.createSectionBorder("Testing Results"));

		textAreaScrollPane.getVerticalScrollBar().setUnitIncrement(BanterStuff.VERTICAL_SCROLL_INCREMENT);
		textAreaScrollPane.getHorizontalScrollBar().setUnitIncrement(BanterStuff.HORIZONTAL_SCROLL_INCREMENT);

		// ==============================================================================

		GridBagConstraints leftGBC = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
			GridBagConstraints.NONE, new Insets(6, 10, 0, 0), 0, 0);

		// Weight 1.0 with HORIZONTAL fill stretches text fields to the column width;
		// rightGBCNoStretch has the same weight but no fill, so combo boxes and the checkbox keep
		// their preferred size.
		GridBagConstraints rightGBC = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(6, 10, 0, 10), 0, 0);

		GridBagConstraints rightGBCNoStretch = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 10, 0, 10), 0, 0);

		// Incremented before each use, so the first row placed is gridy 1; GridBagLayout leaves
		// the empty row 0 with no height.
		int row = 0;

		row++;
		leftGBC.gridy = row;
		body.add(idLabel, leftGBC);
		rightGBC.gridy = row;
		body.add(myUserId, rightGBC);

		row++;
		leftGBC.gridy = row;
		body.add(protocolLabel, leftGBC);
		rightGBCNoStretch.gridy = row;
		body.add(myProtocol, rightGBCNoStretch);

		row++;
		leftGBC.gridy = row;
		body.add(httpURLLabel, leftGBC);
		rightGBCNoStretch.gridy = row;
		body.add(myIncludeHttpURL, rightGBCNoStretch);

		row++;
		leftGBC.gridy = row;
		body.add(serverNameLabel, leftGBC);
		rightGBC.gridy = row;
		body.add(myServerName, rightGBC);

		row++;
		leftGBC.gridy = row;
		body.add(serverPortLabel, leftGBC);
		rightGBC.gridy = row;
		body.add(myServerPort, rightGBC);

		row++;
		leftGBC.gridy = row;
		body.add(servletPathLabel, leftGBC);
		rightGBC.gridy = row;
		body.add(myServletPath, rightGBC);

		row++;
		leftGBC.gridy = row;
		body.add(proxyTypeLabel, leftGBC);
		rightGBCNoStretch.gridy = row;
		body.add(myProxyType, rightGBCNoStretch);

		row++;
		leftGBC.gridy = row;
		body.add(httpProxyNameLabel, leftGBC);
		rightGBC.gridy = row;
		body.add(myHTTPProxyName, rightGBC);

		row++;
		leftGBC.gridy = row;
		body.add(httpProxyPortLabel, leftGBC);
		rightGBC.gridy = row;
		body.add(myHTTPProxyPort, rightGBC);

		row++;
		leftGBC.gridy = row;
		body.add(socksProxyNameLabel, leftGBC);
		rightGBC.gridy = row;
		body.add(mySocksProxyName, rightGBC);

		row++;
		leftGBC.gridy = row;
		body.add(socksProxyPortLabel, leftGBC);
		rightGBC.gridy = row;
		body.add(mySocksProxyPort, rightGBC);

		// Last component in the list grows to fill the remaining space
		row++;
		// REMAINDER spans both columns and both weights are 1.0, so the results area takes all
		// extra space in either direction.
		body.add(textAreaScrollPane, new GridBagConstraints(0, row, GridBagConstraints.REMAINDER, 1,
			1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(14, 0, 0, 0), 0, 0));

		// On flush, the buffered text is moved to the text area on the event dispatch thread.
		StringWriter writer = new StringWriter(12 * 1024) {
			// The PrintWriter below is built without auto-flush, so output reaches the screen only
			// when flush is called on it. Taking the text and clearing the buffer before queueing
			// means each chunk is appended exactly once; for example, two flushes after "a" then
			// "b" append "a" and then "b", never "ab" again.
			public void flush() {
				StringBuffer buffer = getBuffer();
				final String text = buffer.toString();
				buffer.setLength(0);
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						myTextArea.append(text);
					}
				});
			}
		};
		myPrinter = new PrintWriter(writer);

		// Reused for every run; readyToRunTest resets it before each test.
		myConnectTest = new ConnectTest();
	}

	/**
	 * Initialize the Banter
	 */
	public void initBanter() {
		super.initBanter();

		// An empty or null application id keeps whatever the field already holds.
		String lid = myApplication.getUserId();
		if (lid != null && lid.length() > 0) {
			myUserId.setText(lid);
		}

		myOriginalUserId = myUserId.getText();

		URL channel = myApplication.getChannelURL();

		// All protocols are lower case (HTTP) and this beastie will be used in a JComboBox!!
		myOriginalProtocol = channel.getProtocol().toLowerCase();
		myProtocol.setSelectedItem(myOriginalProtocol);

		// Save the original settings...
		myOriginalServerName = channel.getHost();
		myServerName.setText(myOriginalServerName);

		// URL.getFile returns the path plus any query string, so both go into the servlet path
		// field.
		myOriginalServletPath = channel.getFile();
		myServletPath.setText(myOriginalServletPath);

		int port = channel.getPort();
		if (port <= 0) {
			port = ConnectTest.getDefaultPort(myOriginalProtocol);
		}
		myOriginalServerPort = "" + port;
		myServerPort.setText(myOriginalServerPort);

		// Only the proxy properties of the channel's own protocol are read: http.* for http and
		// https.* for https.
		Properties sysProps = System.getProperties();
		// Setup the stored values for the appropriate protocol being used...
		if ("http".equalsIgnoreCase(myOriginalProtocol)) {
			String useHttp = sysProps.getProperty("http.proxySet");
			if (useHttp != null && "true".equalsIgnoreCase(useHttp)) {
				myOriginalProxyType = "http";
				myProxyType.setSelectedItem(myOriginalProxyType);
				myOriginalHTTPProxyName = sysProps.getProperty("http.proxyHost");
				myHTTPProxyName.setText(myOriginalHTTPProxyName);
				myOriginalHTTPProxyPort = sysProps.getProperty("http.proxyPort");
				myHTTPProxyPort.setText(myOriginalHTTPProxyPort);
			}
		} else if ("https".equalsIgnoreCase(myOriginalProtocol)) {
			String useHttps = sysProps.getProperty("https.proxySet");
			if (useHttps != null && "true".equalsIgnoreCase(useHttps)) {
				// An HTTPS proxy is shown under the same "http" proxy type, because apply writes
				// one host and port into both http.* and https.*.
				myOriginalProxyType = "http";
				myProxyType.setSelectedItem(myOriginalProxyType);
				myOriginalHTTPProxyName = sysProps.getProperty("https.proxyHost");
				myHTTPProxyName.setText(myOriginalHTTPProxyName);
				myOriginalHTTPProxyPort = sysProps.getProperty("https.proxyPort");
				myHTTPProxyPort.setText(myOriginalHTTPProxyPort);
			}
		}

		// Checked after the HTTP branch, so when SOCKS is also set to "true" the proxy type
		// becomes "SOCKS" while the HTTP name and port already read are kept.
		String useSOCKS = sysProps.getProperty("socksProxySet");
		if (useSOCKS != null && "true".equalsIgnoreCase(useSOCKS)) {
			myOriginalProxyType = "SOCKS";
			myProxyType.setSelectedItem(myOriginalProxyType);
			myOriginalSocksProxyName = sysProps.getProperty("socksProxyHost");
			mySocksProxyName.setText(myOriginalSocksProxyName);
			myOriginalSocksProxyPort = sysProps.getProperty("socksProxyPort");
			mySocksProxyPort.setText(myOriginalSocksProxyPort);
		}
	}

	/**
	 * Start the Banter.
	 */
	public void startBantering() {
		super.startBantering();

		// Called after super.startBantering has run.
		allowInstance();
	}

	/**
	 * Do all actions associated with "apply"ing the new settings.
	 */
	protected void apply() {
		// With the defaults this builds "https" + "://" + "connect.server.example" + ':' + "443" +
		// "/delta/saclient/", assuming 443 is ConnectTest's https default. A failure is shown as
		// an alert, and the proxy properties below are still applied.
		try {
			myApplication.setUserId(myUserId.getText());
			String channelPath = (String) myProtocol.getSelectedItem() + "://" + myServerName.getText()
					+ ':' + myServerPort.getText() + myServletPath.getText();
			myApplication.setChannelPath(channelPath);
		} catch (Throwable t) {
			forumAlert(t.getClass().getName() + "(\"" + t.getMessage() + "\")");
		}

		// System properties are global to the JVM, so these changes affect every connection the
		// process opens from then on, not just the test.
		Properties sysProps = System.getProperties();
		String proxyType = (String) myProxyType.getSelectedItem();
		// One host and port are written to both http.* and https.* so either protocol uses the
		// same proxy.
		if (proxyType == "http") {
			String proxyName = myHTTPProxyName.getText();
			// Null is turned into an empty string, and any other value is trimmed, before it is
			// stored.
			if (proxyName == null) {
				proxyName = "";
			} else {
				proxyName = proxyName.trim();
			}

			String proxyPort = myHTTPProxyPort.getText();
			if (proxyPort == null) {
				proxyPort = "";
			} else {
				proxyPort = proxyPort.trim();
			}

			sysProps.setProperty("http.proxySet", "true");
			sysProps.setProperty("http.proxyHost", proxyName);
			sysProps.setProperty("http.proxyPort", proxyPort);

			sysProps.setProperty("https.proxySet", "true");
			sysProps.setProperty("https.proxyHost", proxyName);
			sysProps.setProperty("https.proxyPort", proxyPort);
		} else {
			sysProps.remove("http.proxySet");
			sysProps.remove("http.proxyHost");
			sysProps.remove("http.proxyPort");

			sysProps.remove("https.proxySet");
			sysProps.remove("https.proxyHost");
			sysProps.remove("https.proxyPort");
		}
		// Independent of the HTTP branch, so choosing one proxy type clears the other type's
		// properties and any other choice clears both.
		if (proxyType == "SOCKS") {
			String proxyName = mySocksProxyName.getText();
			if (proxyName == null) {
				proxyName = "";
			} else {
				proxyName = proxyName.trim();
			}

			String proxyPort = mySocksProxyPort.getText();
			if (proxyPort == null) {
				proxyPort = "";
			} else {
				proxyPort = proxyPort.trim();
			}

			sysProps.setProperty("socksProxySet", "true");
			sysProps.setProperty("socksProxyHost", proxyName);
			sysProps.setProperty("socksProxyPort", proxyPort);
		} else {
			sysProps.remove("socksProxySet");
			sysProps.remove("socksProxyHost");
			sysProps.remove("socksProxyPort");
		}
	}

	/**
	 * Restore the values that this Banter had when it was initialized
	 */
	private void reset() {
		// Ends with apply so the application and system properties match the restored fields, not
		// just the screen.
		myUserId.setText(myOriginalUserId);
		myProtocol.setSelectedItem(myOriginalProtocol);
		myIncludeHttpURL.setSelected(true);
		myServerName.setText(myOriginalServerName);
		myServerPort.setText(myOriginalServerPort);
		myServletPath.setText(myOriginalServletPath);

		myProxyType.setSelectedItem(myOriginalProxyType);
		myHTTPProxyName.setText(myOriginalHTTPProxyName);
		myHTTPProxyPort.setText(myOriginalHTTPProxyPort);
		mySocksProxyName.setText(myOriginalSocksProxyName);
		mySocksProxyPort.setText(myOriginalSocksProxyPort);

		apply();
	}

	/**
	 * Handle action events for the actions created in <tt>create</tt>.
	 * 
	 * @param event is the {@link TNGActionEvent} to handle.
	 */
	public void actionPerformed(TNGActionEvent event) {
		final TNGAction action = event.getAction();

		// Actions are matched by identity against the objects made in create; anything else goes
		// to the superclass.
		if (myTestAction == action) {
			event.setHandled(true);
			runTest();
		} else if (myCloseAction == action) {
			// While Close is disabled the event is consumed, so the superclass never closes the
			// window.
			if (myCloseAction.isEnabled()) {
				super.actionPerformed(event);
			} else {
				event.setHandled(true);
			}
		} else if (myApplyAction == action) {
			apply();
			event.setHandled(true);
		} else if (myResetAction == action) {
			reset();
			event.setHandled(true);
		} else if (mySaveAsAction == action) {
			// Save As runs through runTask with the forum disabled first; saveAsDialog disables it
			// again itself.
			forumDisabled();
			runTask(new Runnable() {
				public void run() {
					saveAsDialog();
				}
			});
			event.setHandled(true);
		} else {
			super.actionPerformed(event);
		}
	}

	/**
	 * Process the {@link TNGActionEvent}.
	 * 
	 * @param event is the <tt>TNGActionEvent</tt> to process
	 * @return <tt>true</tt> if the event has been handled, </tt>false</tt> otherwise
	 */
	public boolean processEvent(TNGActionEvent event) {
		TNGAction action = event.getAction();
		final String actionTag = action.getTag();
		// Stop is matched by tag here rather than in actionPerformed, and it is reported as
		// handled even when there is no test to stop.
		if ("Stop".equalsIgnoreCase(actionTag)) {
			if (myConnectTest != null) {
				forumMessage("Stopping...");

				myConnectTest.stop();
			}
			event.setHandled(true);
			return true;
		} else {
			return super.processEvent(event);
		}
	}

	/**
	 * Start a connection test.
	 */
	private void runTest() {
		// Sets the running message and waiting state before readyToRunTest configures and starts
		// the worker.
		forumMessage("Running Connection Test...");
		forumWaiting();

		// The test itself is run as a worker task by readyToRunTest.
		readyToRunTest();
	}

	/**
	 * Configure the connection test from the current settings and run it as a worker task.
	 */
	private void readyToRunTest() {
		// By doing a reset, we ensure all flags are set right...
		myConnectTest.reset();

		// To be consistent, first "apply" these settings to the active model.
		apply();

		// Read after apply so the properties reflect the channel path just written.
		myConnectTest.setHttpProperties(myApplication.getChannelProperties());

		// Now clear the text display...
		SwingUtilities.invokeLater(new Runnable() {
			// Queued on the event thread ahead of any appends that the test's flushes queue later,
			// so the old output is cleared before new text arrives.
			public void run() {
				myTextArea.setText(null);
			}
		});

		// Now, get all of the POSSIBLY modified parameters...
		String protocol = (String) myProtocol.getSelectedItem();
		// The test takes its settings straight from the components, not from what apply stored, so
		// it uses the exact text shown even when apply failed.
		myConnectTest.setProtocol(protocol);
		myConnectTest.setUserName(myUserId.getText());
		myConnectTest.setHttpURLTest(myIncludeHttpURL.isSelected());

		myConnectTest.setServerName(myServerName.getText());

		myConnectTest.setServerPort(myServerPort.getText());

		myConnectTest.setServletPath(myServletPath.getText());

		myConnectTest.setProxyType((String) myProxyType.getSelectedItem());
		myConnectTest.setHttpProxyName(myHTTPProxyName.getText());
		myConnectTest.setHttpProxyPort(myHTTPProxyPort.getText());
		myConnectTest.setSocksProxyName(mySocksProxyName.getText());
		myConnectTest.setSocksProxyPort(mySocksProxyPort.getText());

		runWorkerTask(new Runnable() {
			public void run() {
				// Stop is offered only while test runs on the worker; afterwards the forum is
				// re-enabled and Save As becomes available.
				forumStopAvailable();
				myConnectTest.test(myPrinter);
				forumStopUnavailable();

				forumAlert("Test complete");
				forumEnabled();
				mySaveAsAction.setEnabled(true);
			}
		});
	}

	/**
	 * Let the user choose a file and save the test results to it.
	 */
	private void saveAsDialog() {
		forumDisabled();

		ExportFileChooserFrame fc = ExportFileChooserFrame.createExportFileChooser(getActionContext(),
			null, forumComponent());

		// Start directory precedence: the last successful save this session, then the stored
		// preference, then the current directory.
		File favLocation = (File) getSessionContext("LatestSaveAsLocation");
		if (favLocation == null && myFavoriteSaveAs != null) {
			favLocation = myFavoriteSaveAs.getFile();
		}
		if (favLocation == null) {
			favLocation = new File(".");
		}
		fc.setCurrentDirectory(favLocation);

		TNGFileFilter textFilter = new TNGTextFilesFileFilter();
		fc.addChoosableFileFilter(textFilter);

		// Only CANCEL_OPTION returns early; any other result goes on to use the selected file.
		int fcRc = fc.choose();
		if (fcRc == JFileChooser.CANCEL_OPTION) {
			forumEnabled();
			return;
		}

		File saveFile = fc.getSelectedFile();

		// The save to local file is an operation that can take a while...
		forumWaiting();

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(saveFile);
			// No charset is given, so the report is encoded with the platform default.
			OutputStreamWriter swrtr = new OutputStreamWriter(fos);
			BufferedWriter bwrtr = new BufferedWriter(swrtr, 8 * 1024);

			String report = myTextArea.getText();
			bwrtr.write(report, 0, report.length());
			// Needed because only fos is closed below; without this flush text still held in the 8
			// KB buffer would never be written.
			bwrtr.flush();

			// Updated only after a successful write, so a failed save keeps the previous start
			// directory.
			favLocation = saveFile.getParentFile();
			putSessionContext("LatestSaveAsLocation", favLocation);
		} catch (Throwable t) {
			ExportFileChooserFrame.displayException(saveFile, t, forumComponent());
		} finally {
			try {
				// Runs in every outcome; the empty catch ignores close failures, including the
				// case where opening failed and fos is still null.
				fos.close();
			} catch (Throwable t) {
			}
			// Clears the waiting state from before the write on every outcome.
			forumNotWaiting();
		}
	}

}
