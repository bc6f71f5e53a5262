package org.fentaro.tnggui.textfield;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import org.fentaro.tnggui.messages.TNGMessage;
import org.fentaro.tnggui.messages.TNGMessageDelegate;
import org.fentaro.tnggui.messages.TNGMessageEvent;
import org.fentaro.tnggui.messages.TNGMessageListener;
import org.fentaro.tnggui.messages.TNGMessageSelecter;

public class TNGJTextInputVerifier
  extends TNGInputVerifier
  implements TNGMessageSelecter, TNGMessageListener
  {

/**
 * The checker that validates the text of the component.
 */
private final TNGStringValueChecker     myChecker;

/**
 * Handles the details of message event delegation.
 */
private TNGMessageDelegate myMessageDelegate = new TNGMessageDelegate();

  /***************************************************************************
   *** CONSTRUCTORS ***********************************************************
   ***************************************************************************/

/**
 * Creates a verifier that delegates the checking to the given checker.
 *
 * @param checker The checker used to validate the text.
 */
public
TNGJTextInputVerifier( TNGStringValueChecker checker ) {
  //
  // Listen to the checker's messages so they can be passed on to our listeners.
  //
  checker.addTNGMessageListener( this );
  myChecker = checker;
  }

  /***************************************************************************
   *** OVERRIDES **************************************************************
   ***************************************************************************/

/**
 * Performs final verification of the text returned by getText().
 * On failure the user is signalled and the text is selected.
 *
 * @see javax.swing.InputVerifier#verify
 * @param component JComponent The component whose input is to be verified.
 * @return True if the input is acceptable.
 */
public
boolean
verify( JComponent component ) {
  JTextComponent	textComponent = (JTextComponent) component;
  boolean		verified = myChecker.validFinalValue( textComponent.getText( ) );

  if ( !verified ) {
    //
    // Indicate to the user that something wrong was input.
    //
    if ( component.isShowing( ) ) component.getToolkit( ).beep( );
    textComponent.selectAll( );
    }
  return verified;
  }

/**
 *
 * Performs inspection and verification of the input field for intermediate
 * state allowance.  On failure the user is signalled and the text is selected.
 *
 * @param component The text field in question.
 * @return True for legal full input or legal intermediate states.
 */
public
boolean
verifyIntermediate( JComponent component ) {
  JTextComponent	textComponent = (JTextComponent) component;
  boolean		verified = myChecker.validIntermediateValue( textComponent.getText( ) );

  if ( !verified ) {
    //
    // Indicate to the user that something wrong was input.
    //
    if ( component.isShowing( ) ) component.getToolkit( ).beep( );
    textComponent.selectAll( );
    }
  return verified;
  }

/**
 * Checks the given new value as an intermediate value for the component,
 * without taking the text from the component.
 *
 * @param component
 * @param newValue
 * @return boolean
 */
public
boolean
verifyIntermediateValue( JComponent component, String newValue ) {
  JTextComponent	textComponent = (JTextComponent) component;
  boolean		verified = myChecker.validIntermediateValue( newValue );

  if ( !verified ) {
    //
    // Indicate to the user that something wrong was input.
    //
    if ( component.isShowing( ) ) component.getToolkit( ).beep( );
    }
  return verified;
  }

/**
 * Performs any diagnosis necessary, and returns help message if necessary.
 */
public
TNGMessage
diagnose( JComponent component ) {
  JTextComponent	textComponent = (JTextComponent) component;

  return myChecker.validFinalValue( textComponent.getText( ) )
      ? null : myChecker.getDiagnosticMessage( );
}

/**
 * Returns the enclosed checker's message.
 * @return TNGMessage The internal checker's message.
 */
public
TNGMessage
getDiagnosticMessage( ) {
  return myChecker.getDiagnosticMessage( );
  }

/**
 *
 * @param listener TNGMessageListener
 */
public
void
addTNGMessageListener( TNGMessageListener listener ) {
  myMessageDelegate.addTNGMessageListener(listener);
  }

public
void
removeTNGMessageListener( TNGMessageListener listener ) {
  myMessageDelegate.removeTNGMessageListener(listener);
  }

public
void
processMessage( TNGMessageEvent event ) {
  myMessageDelegate.processMessage( event );
  }

}
