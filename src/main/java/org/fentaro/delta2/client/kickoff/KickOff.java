package org.fentaro.delta2.client.kickoff;

import java.lang.reflect.Method;
import java.util.Vector;

import org.fentaro.tnggui.http.TNGHttpClassLoader;

/**
 * <i>KickOff</i> sets up a class loader pointing to a preconstructed
 * set of classes which make up a distributable application and
 * then runs that application's mainline. This allows the
 * application classes to be loaded over the HTTP protocol
 * and then run.
 */
             
public class KickOff
{
    public static final String KOPATH	= "-kopath:";
    public static final String KOMAIN	= "-komain:";
    public static final String KOVERBOSE	= "-koverbose";
    
    private static boolean	MyVerbose = false;
    private static String[]	MyOriginalArgv = null;
    private static String	MyKOPath = null;
    private static TNGHttpClassLoader	MyLoader = null;
    private static String	MyKOMain = null;
    private static String[]	MyNewArgv = null;
    
    /**
     * Entry point for <i>KickOff</i>.
     *
     * @param argv the command line arguments the application
     *		should receive. The <i>KickOff</i> command arguments
     *		(of the form <i>-kox:&lt;value&gt;</i>) will be
     *		parsed out automatically and cleaned up.
     */
     
    public static void main(String[] argv)
    {
    	try
    	{
	    	// Parse out the -ko<name> arguments
    	    	
    	    	MyOriginalArgv = argv;
    	    	parseArgs (MyOriginalArgv);
    	    	if (MyVerbose)
    	    	{
	    	    	System.err.println("KickOff: -kopath=" + MyKOPath);
    		    	System.err.println("KickOff: -komain=" + MyKOMain);
			       	System.err.println("KickOff: arguments will be:"); 
			       	
		    		for (int i=0; i<MyNewArgv.length; i++)
	    				System.err.println("    [" + i + "] \"" + MyNewArgv[i] + "\"");    	    	    	
	    	    }
    	    
    	    /*
    	     * Use the classes in our context plus the HTTP-loaded
    	     * classes to run the real application.
    	     */
    	    
    		if (MyKOPath == null || MyKOPath.length() <= 0 || 
    		    MyKOMain == null || MyKOMain.length() <= 0)
    		{
    		    System.err.println("KickOff: missing arguments"); 
    		    System.exit(8);
    		}

    		if (MyVerbose)
		       	System.err.println("KickOff: Creating channel."); 
		       	
    		MyLoader = new TNGHttpClassLoader(MyKOPath);

    		if (MyVerbose)
		       	System.err.println("KickOff: Loading application mainline.");
		       	
		    Class mainClass = MyLoader.loadClass(MyKOMain);
		    
		    Method main = 
				mainClass.getDeclaredMethod(
					"main", new Class[] { String[].class });

			if (MyVerbose)
		       	System.err.println("KickOff: Invoking application.");
		       	
    		main.invoke(null, new Object[] { MyNewArgv });
    			       	
			if (MyVerbose)
	    		System.err.println("KickOff: complete.");

    	}

    	catch (Throwable t)
    	{
    		t.printStackTrace ();
    	}        
    	
    }
    
    /**
     * Parses the command line arguments into the command options,
     * Option arguments are transferred to static variables
     * and all are removed from the argument array which is
     * handed down to the KickOff-bootstrapped application.
     *
     * @param argv the command line
     */
     
    private static void parseArgs (String[] argv)
    {
    Vector		newArgv = new Vector ();
    String		arg;

    	for (int a=0; a<argv.length; a++)
    	{
    		arg = argv[a];
    		if (arg != null && arg.length() > 0)
    		{
    			if (arg.startsWith (KOPATH))
    			{
    				if (arg.length() > KOPATH.length())
    					MyKOPath = arg.substring (KOPATH.length ());
    			}

    			else if (arg.startsWith (KOMAIN))
    			{
    				if (arg.length() > KOMAIN.length())
    					MyKOMain = arg.substring (KOMAIN.length ());
    			}

				else if (arg.equals (KOVERBOSE))
					MyVerbose = true;

    			else	    				    			
    				newArgv.add (arg);
    		}
    	}
    	
    	MyNewArgv = new String[newArgv.size ()];
    	MyNewArgv = (String[])newArgv.toArray (MyNewArgv);
    }
    
}
