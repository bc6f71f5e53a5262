/*
 * Holds shared string constants for action tags and keys, so callers compare against one
 * definition instead of retyping literals. It only holds constants: the private constructor
 * prevents instances and there is no behaviour.
 */
package org.fentaro.delta2.client.common.banter.basics;

/**
 * A list of existing action tags. This class's purpose is to help avoid
 * duplication/mispelling and other typos.
 */
public class BanterActionTags {

  private BanterActionTags() {}

  /**
   * Most tag values are the constant's name plus the suffix "_BanterActionTag". This keeps them
   * apart from plain tags such as "SelectAll" or "GetReferences", which are compared elsewhere.
   */
  public static final String GOTO_PREVIOUS_BANTER = "GOTO_PREVIOUS_BANTER_BanterActionTag";

  public static final String GOTO_NEXT_BANTER = "GOTO_NEXT_BANTER_BanterActionTag";

  public static final String ISSUE_REQUEST = "ISSUE_REQUEST_BanterActionTag";

  /**
   * REQUEST and BUILDING_KMP_PROFILE end in "_DELTA_BANTER" instead, so always match on the
   * constant rather than on a naming pattern.
   */
  public static final String REQUEST = "_REQUEST_DELTA_BANTER";

  public static final String ABANDON_CONVERSATION = "ABANDON_CONVERSATION_BanterActionTag";

  public static final String RUN_BANTER_TASK = "RUN_TASK_BanterActionTag";

  public static final String RUN_WORKER_TASK = "RUN_WORKER_TASK_BanterActionTag";

  public static final String CANCEL_OUTSTANDING_REQUEST = "CANCEL_OUTSTANDING_REQUEST_BanterActionTag";

  public static final String REQUEST_APPLICATION_EXIT = "REQUEST_APPLICATION_EXIT_BanterActionTag";

  public static final String REQUEST_APPLICATION_ABORT = "REQUEST_APPLICATION_ABORT_BanterActionTag";

  public static final String HELP_JAVA_ENVIRONMENT = "HELP_JAVA_ENVIRONMENT_BanterActionTag";

  public static final String LOGON_SUCCEEDED = "LOGON_SUCCEEDED_BanterActionTag";

  public static final String LOGON_CANCELED = "LOGON_CANCELED_BanterActionTag";

  public static final String SESSION_LOST = "SESSION_LOST_BanterActionTag";

  public static final String SESSION_CANCELED = "SESSION_CANCELED_BanterActionTag";

  public static final String THROW = "THROW_BanterActionTag";

  public static final String NEW_BANTER = "NEW_BANTER_BanterActionTag";

  public static final String NEW_BANTER_FACTORY = "NEW_BANTER_FACTORY_BanterActionTag";

  public static final String ALTERED_ARTIFACT = "ALTERED_ARTIFACT_BanterActionTag";

  public static final String CREATED_ARTIFACT = "CREATED_ARTIFACT_BanterActionTag";

  public static final String CREATED_ARTIFACT_REPORTS = "CREATED_ARTIFACT_REPORTS_BanterActionTag";

  public static final String OPEN_ARTIFACT_DISPLAY = "OPEN_ARTIFACT_DISPLAY_BanterActionTag";

  /**
   * This value does not follow the suffix pattern. Any code that compares the tag as a literal
   * must use "PrefEditor" exactly.
   */
  public static final String OPEN_PREFERENCES_EDITOR = "PrefEditor";

  public static final String OPEN_STATS_MONITOR = "OPEN_STATS_MONITOR_BanterActionTag";

  public static final String LOGOFF = "LOGOFF_BanterActionTag";

  public static final String OPEN_URL = "OPEN_URL_BanterActionTag";

  public static final String PERFORM_REMOTE_CLIENT_ACTIONS = "PERFORM_REMOTE_CLIENT_ACTIONS_BanterActionTag";

  public static final String OPEN_HELP = "OPEN_HELP_BanterActionTag";

  /**
   * HELP_USING and HELP_CONTEXT are also bare values, and HELP_CONTEXT's value is the same as its
   * own name.
   */
  public static final String HELP_USING = "HelpUsing";

  public static final String HELP_CONTEXT = "HELP_CONTEXT";

  public static final String OUT_OF_MEMORY = "OUT_OF_MEMORY_BanterActionTag";

  public static final String BUILDING_KMP_PROFILE = "_KMP_BUILD_PROFILE_DELTA_BANTER";

  public static final String BANTER_TASK_RUNNABLE = "TASK_RUNNABLE_BanterActionTag";

  public static final String EXCEPTION = "EXCEPTION_BanterActionTag";

  /**
   * From here on the values are short names without the suffix. Since these are plain strings, two
   * constants with the same value could not be told apart, so new entries must keep their values
   * unique.
   */
  public static final String BANTER = "Banter";

  public static final String BANTER_FACTORY = "BanterFactory";

  public static final String PREFERENCES_PAGE = "PREFERENCES_PAGE_BanterActionTag";

  public static final String URL = "URL_BanterActionTag";

  public static final String REMOTE_CLIENT_ACTIONS = "_DELTA_REMOTE_CLIENT_ACTIONS";

  public static final String LOGON_RESPONSE = "LogonResponse";

  public static final String CLIENT = "ClientName";

  public static final String PRODUCT_NAME = "ProductName";

  public static final String APPLICATION_NAME = "ApplicationName";

  public static final String CLIENT_CONVERSATION = "ClientConvId";

  public static final String BLAST_DATABASES = "BLAST_DATABASES";

  public static final String CLIENT_OP = "ClientOpId";

  public static final String RESULT_SET_DO = "ResultSetDO";

  public static final String IDM_NAME = "IDModelName";

  public static final String COMMAND_EXCEPTION = "CommandException";

  public static final String REQUEST_URL_PARMS = "RequestURLParms";

  public static final String COMMAND_ID = "CommandId";

  public static final String ARTIFACTS = "Artifacts";

  /**
   * The value contains brackets, so treat it purely as an opaque key.
   */
  public static final String ARTIFACT_REPORTS = "ArtifactReport[]";

  public static final String IDM = "IDModel";

  public static final String ARTIFACT_IDS = "ArtifactIds";

  public static final String AUTHORIZATIONS = "Authorizations";
  
  /**
   * Unlike its neighbours, this value is lower case. Comparisons with String.equals are
   * case-sensitive.
   */
  public static final String AUTHORIZATIONS_MAX_SAVED_BLAST_RESULTS = "max_saved_blast_results";

  public static final String DISPLAY_RESPONSE = "DisplayResponse";

  public static final String SEQUENCE_RESULT_NAME = "SequenceResultName";

  public static final String BLAST_SEARCH_REQUEST = "BLASTSearchRequest";

  public static final String BLAST_RESULTS = "BLASTResult";

  public static final String BLAST_ID = "BLASTId";

  public static final String SEQUENCE_SEARCH_ACTION = "SEQUENCE_SEARCH_ACTION";

}
