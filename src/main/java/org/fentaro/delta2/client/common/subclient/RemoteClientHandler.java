package org.fentaro.delta2.client.common.subclient;

import org.fentaro.tnggui.action.TNGActionSelecter;

/**
 * An interface that must be implemented by anyone who wishes to be the target
 * of remote action commands, a la the <code>SocketClientHandler</code>
 */

public interface RemoteClientHandler extends TNGActionSelecter {
}
