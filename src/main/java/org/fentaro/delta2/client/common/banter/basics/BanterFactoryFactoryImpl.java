/*
 * Turns an action event into a BanterFactory in three steps: take the event's action, re-create it
 * from the installed context if it was not manufactured, and instantiate the class named in its
 * factory arguments. The new factory receives the action first and then the event, so both are in
 * place before its create runs. Null comes back when there is no action or the factory arguments
 * are null or empty. A class that cannot be loaded or instantiated raises a RuntimeException
 * rather than returning null.
 */
package org.fentaro.delta2.client.common.banter.basics;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;

public class BanterFactoryFactoryImpl implements BanterFactoryFactory {
    /**
     * Replaced wholesale by setContext; it is used only to re-create actions that were not
     * manufactured.
     */
    private TNGActionContext	myContext = new TNGActionContext();

	//////////////////////////////////////////////////////////////
    
	public void
	setContext( TNGActionContext	context ) {
		myContext = context;
	}

	//////////////////////////////////////////////////////////////
    
	public BanterFactory
	create( TNGActionEvent	event ) {
        //
        // If the event has no action, we don't create a factory.
        // If we do create one, note that we put the event into the factory.
        //
        TNGAction	    action = event.getAction();
        if( action == null )
            return null;
        BanterFactory	factory = create(action);
        // The event is attached only after create(action) has already set the action on the
        // factory.
        if( factory != null )
            factory.setEvent(event);
        return factory;
    }
    
	//////////////////////////////////////////////////////////////
    
	public BanterFactory
	create( TNGAction	action ) {
        if( action == null )
            return null;
        //
        // An action that wasn't manufactured is re-created from our
        // context by its tag
        //
        if( !action.wasManufactured() )
            action = TNGActionFactory.create(myContext,action.getTag());
        //
        // Use this action's factory arguments as the factory's class name
        //        
        String		banterFactoryName = action.getFactoryArgs();
        //
        // If the user didn't ask us to create a factory, we don't.
        // If we do, note that we put the action into the factory.
        //
        if( banterFactoryName != null && banterFactoryName.length() > 0 ) {
        	BanterFactory factory = create(banterFactoryName);
        	// The factory receives the resolved action, which may be a re-created one rather than
        	// the action passed in.
        	if( factory != null )
            	factory.setAction(action);
        	return factory;
        } else
            return null;    	//// EARLY EXIT point
    }

	//////////////////////////////////////////////////////////////
    
    public BanterFactory
    create( String	banterFactoryClassName ) {
        try {
        	// The class needs an accessible no-argument constructor; any failure, including a
        	// class that does not implement BanterFactory, is wrapped with the class name and the
        	// caught exception's type and message.
        	Class				factoryClass = Class.forName(banterFactoryClassName);
            return (BanterFactory)factoryClass.newInstance();
        } catch( Throwable	e ) {
            throw new RuntimeException(
                "Cannot create specified BanterFactory:"
                + "\n+    class name: \"" + banterFactoryClassName + "\""
                + "\n" + "+    caught " + e.getClass().getName() + ": \"" + e.getMessage() + "\"" );
        }
    }

	//////////////////////////////////////////////////////////////
}

//////////////////////////////////////////////////////////////////////////////
