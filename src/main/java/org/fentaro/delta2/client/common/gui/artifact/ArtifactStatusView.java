/*
 * Supplies display text for ArtifactStatus values. Arrays sized to ArtifactStatus.ALL are filled
 * once by initEnumView when the class loads, and both the static lookups and view instances read
 * from them.
 */
package org.fentaro.delta2.client.common.gui.artifact;

import org.fentaro.delta2.client.common.gui.EnumerationView;
import org.fentaro.delta2.protocol.so.artifact.ArtifactStatus;

public class ArtifactStatusView extends EnumerationView
{
  // Translated titles and descriptions
  private static final String[] MyTitles = new String[ArtifactStatus.ALL.length];
  private static String[] MyDescs = new String[ArtifactStatus.ALL.length];

  // Initialize the translated titles
  static
  {
    initEnumView(ArtifactStatus.ALL, "ArtifactStatus", MyTitles, MyDescs);
  }


  public static String getTitle(final ArtifactStatus status)
  {
    return getTitleFor(ArtifactStatus.ALL, MyTitles, status);
  }

  
  public static String getDescription(final ArtifactStatus status)
  {
    // Descriptions go through the same getTitleFor lookup as titles, only reading MyDescs instead
    // of MyTitles.
    return getTitleFor(ArtifactStatus.ALL, MyDescs, status);
  }

  
  public ArtifactStatusView(final ArtifactStatus status)
  {
    super(status, ArtifactStatus.ALL, MyTitles, MyDescs);
  }

  
  public ArtifactStatus getStatus()
  {
    return (ArtifactStatus) getEnumerable();
  }
}
