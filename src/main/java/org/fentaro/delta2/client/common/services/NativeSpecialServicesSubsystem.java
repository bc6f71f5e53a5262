package org.fentaro.delta2.client.common.services;

/** Loader for special services subsystem.  Invoking method initialize() does the actual loading. **/
public class NativeSpecialServicesSubsystem extends DefaultSpecialServicesSubsystem
{
	public boolean initialize()
	{
		try
		{
			Runtime rt = Runtime.getRuntime();
			rt.loadLibrary("NativeSpecialServices");
			System.err.println("** NativeSpecialServicesSubsystem loaded **");
			return true;
		}
		catch (UnsatisfiedLinkError ule)
		{
			return false;
		}
	}
}
