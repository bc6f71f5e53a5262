/*
 * Byte constants for SOCKS version 4 messages: protocol version, command code, reply codes and the
 * zero terminator.
 */
package org.fentaro.delta2.client.common.test;

public interface SOCKSMessageType
{
    byte PROTOCOL_VERSION = (byte) 4;
    byte CONNECT_REQUEST = (byte) 1;
    byte REQUEST_GRANTED = (byte) 90;
    byte REQUEST_DENIED = (byte) 91;
    byte REQUEST_FAILED_IDENTD = (byte) 92;
    byte REQUEST_FAILED_IDS = (byte) 93;
    byte NULL = (byte) 0x00;
}
