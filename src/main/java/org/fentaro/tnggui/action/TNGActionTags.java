package org.fentaro.tnggui.action;

/**
 * Defines standard tags used for TNG Action objects.
 * 
 * @see TNGAction
 */
public interface TNGActionTags
{
  /** Indicates the application is unconditionally exiting, even if data is modified. */
  public final static String APPLICATION_EXIT_UNCONDITIONALLY = "EXIT_UNCONDITIONALLY_TNG";

  /** Indicates the application is immediately exiting. */
  public final static String APPLICATION_EXIT_IMMEDIATELY = "EXIT_IMMEDIATELY_TNG";

  /** Indicates the application is considering exiting IF no data is modified. */
  public final static String APPLICATION_EXIT_IF_OK = "EXIT_IF_OK_TNG";

  /** Indicates the main window should be started */
  public final static String APPLICATION_START_MAIN = "START_TNG";

  /** Indicates the named window is closing. */
  public final static String WINDOW_CLOSING = "WINDOW_CLOSING_TNG";

  /** Indicates the named window has closed. */
  public final static String WINDOW_CLOSED = "WINDOW_CLOSED_TNG";

  /** Indicates that an external command is executing. */
  public final static String EXECUTING_COMMAND = "EXECUTING_COMMAND_TNG";

  /** Indicates that it's time to make an interruption. */
  public final static String INTERRUPT = "INTERRUPT_TNG";

  /** Indicates that it's time to resume. */
  public final static String RESUME = "RESUME_TNG";

  /** Indicates that it's time to complete an operation. */
  public final static String COMPLETE = "COMPLETE_TNG";

  /** Indicates convention used when there's no hot action to take. */
  public final static String NO_ACTION = "NO_ACTION_TNG";
  
  /** Indicates that a record was modified. */
  public final static String MODIFIED = "MODIFIED_TNG";

  /** Indicates that some return key was pressed. */
  public final static String ENTER = "ENTER_TNG";

  /** Indicates that an anonymous action was requested. */
  public final static String ANONYMOUS = "ANONYMOUS_TNG";
  
  /** Indicates that some kind of transfer operation is requested. */
  public final static String TRANSFER = "TRANSFER_TNG";
}
