package org.fentaro.tnggui.preferences;

import java.util.Properties;
import java.util.StringTokenizer;

import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionFactory;

/**
 * This class creates TNGPreferenceToolBar instances from property definitions.
 */
public class TNGPreferenceToolBarFactory
{
   //------------------------------------------------------------------------
   // Top level constructor:
   //------------------------------------------------------------------------
   /**
    * Creates a new preference toolbar.
    * @param tag   tag string.
    * @param props Properties containing preference definitions.
    */
   public static TNGPreferenceToolBar create( String tag, Properties props )
   {
      TNGPreferenceToolBar       newToolBar = new TNGPreferenceToolBar( tag );

      // Assemble the components according to the specified tag:
      manufacture( newToolBar, tag, props );

      return newToolBar;
   }

   //------------------------------------------------------------------------
   // Assemble the components according to the specified tag:
   //------------------------------------------------------------------------
   /**
    * Configures a preference toolbar referred to by the tag 'tag' and
    * using properties contained in Properties 'props'.
    * @param newToolBar A newly created toolbar containing the tag.
    * @param tag tag string.
    * @param props Properties containing preference definitions.
    */
   protected static void manufacture( TNGPreferenceToolBar newToolBar, String tag, Properties props )
   {
      if( newToolBar == null )
      {
         return;
      }

      if( tag == null || tag.length() <= 0 )
      {
         return;
      }

      if( props == null )
      {
         return;
      }

      String      prefix = TNGPreferenceValue.PROPERTIES_PREFIX + "." + tag + '.';
      String      cands = props.getProperty( prefix + TNGPreferenceValue.PROPERTIES_CANDIDATES_TAG );

      if( cands != null && cands.length() > 0 )
      {
         StringTokenizer      tokens = new StringTokenizer( cands, " \t\n\r," );
         TNGActionContext     context = new TNGActionContext();

         // Creating each action registers it in the context:
         while( tokens.hasMoreTokens() )
         {
            TNGActionFactory.create( context, tokens.nextToken() );
         }
         newToolBar.setCandidates( context.getActions() );
      }

      String modelTag = props.getProperty( prefix + TNGPreferenceValue.PROPERTIES_MODEL_TAG );
      if( modelTag != null && modelTag.length() > 0 )
      {
         newToolBar.setModelTag( modelTag );
      }
      newToolBar.load( props );
   }
}
