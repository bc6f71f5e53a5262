package org.fentaro.tnggui.textfield;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

import org.fentaro.tnggui.messages.TNGMessage;

public abstract class TNGInputVerifier
	extends InputVerifier
	{
/**
 *
 * Performs inspection and verification of the input field for intermediate
 * state allowance, i.e. input that is not final yet but may still be
 * edited into a valid value.
 *
 * @param component The text field in question.
 * @return True for legal full input or legal intermediate states.
 */
public abstract boolean verifyIntermediate( JComponent component );

/**
 *
 * Performs any diagnosis necessary, and returns a help message if
 * a problem exists.
 *
 * @return A help message or null if input ok to proceed.
 */
public abstract TNGMessage diagnose( JComponent component );

}
