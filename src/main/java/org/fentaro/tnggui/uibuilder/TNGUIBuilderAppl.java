package org.fentaro.tnggui.uibuilder;

import org.fentaro.tnggui.appl.TNGApplication;

/**************************************************************************************************
 * TNGUIBuilderAppl
 * 
 * This class implements the user interface builder for TNGUI.
 *
 **************************************************************************************************/
public class TNGUIBuilderAppl extends TNGApplication
{
	
	public static void main(String[] argv) {
		new TNGUIBuilderAppl(argv).startApplication();
	}

		
/*-------------------------------------------------------------------------------------------------
 * TNGUIBuilderAppl  
 * 
 * This is the constructor for the user interface builder.  The command line arguments are passed
 * on to the application.
 *-------------------------------------------------------------------------------------------------*/
	public TNGUIBuilderAppl(String[] argv) {
		super(argv);
	}
	

/*-------------------------------------------------------------------------------------------------
 * runApplication
 * 
 * This function runs the user interface builder.
 *-------------------------------------------------------------------------------------------------*/
	@Override
	public void runApplication() {
		String[] argv = getArgvImpl();
		TNGUIBuilder.showDialog(argv.length > 0 ? argv[0] : null, argv.length > 1 ? argv[1] : null);
	}
}
