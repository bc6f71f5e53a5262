/*
 * Two instances share one loopback port: the first starts a SocketClientListener, and the second
 * checks with its own listener whether it is not alone. When both report the same remote client
 * name, the second's -task reaches the first's performRemoteClientActions. With a different name
 * the second is not joined and nothing is performed.
 */
package org.fentaro.delta2.client.common.subclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.fentaro.delta2.client.common.appl.DeltaClient;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.util.TNGProperties;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The socket sub-client on loopback: a second instance hands its -task to the first (APPL, ACTIONS, GOODBYE). */
class SocketClientListenerTest {

	/** A client instance as SocketClientListener sees it: its -sclp port, -task, title and setting. */
	static class Instance extends DeltaClient {
		/**
		 * The port is kept as text because it is handed out as the -sclp session value.
		 */
		final String port, task, name;
		/**
		 * Written on whichever thread the listener uses and read by the test thread, hence
		 * volatile.
		 */
		volatile String performed;

		Instance(int port, String task, String name) {
			this.port = String.valueOf(port);
			this.task = task;
			this.name = name;
			// Each new instance becomes the test thread's current application, which restore
			// undoes after each test.
			initEachThread();
			setPropertiesImpl(new TNGProperties());
			setPropertyImpl("SocketClientListener.Active", "true");
		}

		/**
		 * Only -sclp and -task are answered; any other key gives null.
		 */
		public Serializable getSessionContext(String key) {
			return "-sclp".equals(key) ? port : "-task".equals(key) ? task : null;
		}

		public String getRemoteClientName() {
			return name;
		}

		/**
		 * Records the handed-over actions so the test can check them.
		 */
		public boolean performRemoteClientActions(String actions) {
			performed = actions;
			return true;
		}

		/**
		 * The actions an instance hands over are its own -task.
		 */
		public String getRemoteClientActions() {
			return task;
		}
	}

	/** The test thread's application, given back after each test. */
	private final TNGApplication previous = TNGApplication.currentApplication();

	@AfterEach
	void restore() {
		// Gives the application captured at construction back to the test thread.
		previous.initEachThread();
	}

	private static int freePort() throws Exception {
		// Binding port 0 on loopback gets a free port from the system; it is closed again before
		// it is returned, so the listener can bind it.
		try (ServerSocket s = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			return s.getLocalPort();
		}
	}

	@Test
	void aSecondInstanceHandsItsTaskToTheFirst() throws Exception {
		int port = freePort();
		Instance first = new Instance(port, null, "Registry BLAST");
		SocketClientListener listener = new SocketClientListener(first);
		// Before any listener runs on the port, the first instance finds no one else.
		assertFalse(listener.weAreNotAlone());
		listener.start();

		Instance second = new Instance(port, "BLASTSequence", "Registry BLAST");
		// The second instance finds the first and hands over its task, which the first has
		// recorded by the time the call returns.
		assertTrue(new SocketClientListener(second).weAreNotAlone());
		assertEquals("BLASTSequence", first.performed);
		listener.exitSynchronously();
	}

	@Test
	void anotherApplicationOnThePortIsNotJoined() throws Exception {
		int port = freePort();
		Instance first = new Instance(port, null, "Registry BLAST");
		SocketClientListener listener = new SocketClientListener(first);
		listener.start();

		Instance other = new Instance(port, "BLASTSequence", "Another client");
		// A different client name on the same port is not joined, and the first instance performs
		// nothing.
		assertFalse(new SocketClientListener(other).weAreNotAlone());
		assertNull(first.performed);
		listener.exitSynchronously();
	}
}
