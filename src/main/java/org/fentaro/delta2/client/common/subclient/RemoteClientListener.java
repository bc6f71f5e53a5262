package org.fentaro.delta2.client.common.subclient;

import org.fentaro.tnggui.action.TNGActionSelecter;

/**
 * An interface that must be implemented by anyone who wishes to create
 * a remote action command listener; for example, <code>SocketClientListener</code>.
 */

public interface RemoteClientListener extends TNGActionSelecter {
}
