/*
 * Holds a database selection preference as an array of items (type, name, in-use flag) next to a
 * separately supplied list of candidate descriptions. load reads the stored text through
 * itemsFromString and passes the result to setItems, which notifies listeners. save writes
 * toString, whose comma-joined "tag.name:Y" entries are the same format itemsFromString reads
 * back. getSelectedDescriptions joins the in-use items against the candidates, so
 * setDatabaseCandidates must run first for a match to return the candidate object. Every
 * constructor registers the editor class through init.
 */
package org.fentaro.delta2.client.common.widget;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.fentaro.delta2.client.common.gui.DatabasePreferenceEditor;
import org.fentaro.delta2.protocol.so.metadata.DatabaseDescription;
import org.fentaro.delta2.protocol.so.metadata.DatabaseType;
import org.fentaro.tnggui.preferences.TNGPreferenceValue;
import org.fentaro.tnggui.preferences.TNGPreferenceValueChangeEvent;

/**
 * A {@link org.fentaro.tnggui.preferences.TNGPreferenceValue TNGPreferenceValue} that represents a database selection.
 *
 */
@SuppressWarnings("serial")
public class DatabasePreference extends TNGPreferenceValue {

  /**
   * Candidates known to the application; while null, every in-use item yields a bare description
   * made from its own type and name.
   */
  private DatabaseDescription[] myCandidates;
  /**
   * Current selection in stored order; null means nothing is set, and then save writes nothing.
   */
  private DatabasePreferenceItem[] mySelection;

  //
  // Constructors
  //
  public DatabasePreference() {
    super();
    init(null, null);
  }
  public DatabasePreference(String tag) {
    super(tag);
    init(null, null);
  }
  public DatabasePreference(String tag, String selection) {
    super(tag);
    // The text is parsed in the format load reads, so an empty or wholly unparsable text leaves
    // the selection null.
    init(null, itemsFromString(selection));
  }

  //
  // Initialization
  //
  private void init(DatabaseDescription[] candidates, DatabasePreferenceItem[] selection) {
    myCandidates = candidates;
    mySelection = selection;

    setEditorClass(DatabasePreferenceEditor.class);
  }

  //////////////////////////////////////////////////////////////////
  ////
  ////                        Access Candidate Databases
  ////
  //////////////////////////////////////////////////////////////////

  public void setDatabaseCandidates(DatabaseDescription[] candidates) {
    myCandidates = candidates;
  }
  public DatabaseDescription[] getDatabaseCandidates() {
    return myCandidates;
  }

  //////////////////////////////////////////////////////////////////
  ////
  ////                        Load And Store
  ////
  //////////////////////////////////////////////////////////////////

  @Override
  public void load(Properties props) {
    // The key is "Preference.<tag>.Value", the same key save writes.
    String val = props.getProperty("Preference." + getTag() + '.' + "Value");
    setItems(itemsFromString(val));
  }
  /**
   * Returns null rather than an empty array when the text is null, empty or yields no valid entry.
   * Tokens are split on commas and whitespace, and each must be exactly "tag.name:flag". Any
   * malformed token or unknown type tag is skipped silently. With t a tag that typeByTag knows,
   * "t.main:N, t.aux:y" gives two items: main not in use and aux in use. Both "t.x:Y:Z" and
   * "main:Y" are dropped.
   */
  private DatabasePreferenceItem[] itemsFromString(String val) {
    if (val == null || val.length() <= 0) return null;
    StringTokenizer dbStrings = new StringTokenizer(val, ", \t\r\f\n");
    int dbsCount = dbStrings.countTokens();
    if (dbsCount <= 0) return null;
    Vector itemVector = new Vector(dbsCount);
    while (dbStrings.hasMoreTokens()) {
      String dbSetting = dbStrings.nextToken();
      if (dbSetting == null || dbSetting.length() <= 0) continue;
      StringTokenizer dbSpecs = new StringTokenizer(dbSetting, ":");
      if (dbSpecs.countTokens() != 2) continue;
      String dbSpec = dbSpecs.nextToken();
      if (dbSpec == null || dbSpec.length() <= 0) continue;
      String dbUsedStr = dbSpecs.nextToken();
      if (dbUsedStr == null || dbUsedStr.length() <= 0) {
        // A missing use specification defaults to "Y".
        dbUsedStr = "Y";
      }
      // Only "Y" in either case marks the database in use; "N" or any other text means not in use.
      boolean dbUsed = dbUsedStr.equalsIgnoreCase("Y");
      StringTokenizer dbParts = new StringTokenizer(dbSpec, ".");
      if (dbParts.countTokens() != 2) continue;
      String dbTypeName = dbParts.nextToken();
      if (dbTypeName == null || dbTypeName.length() <= 0) continue;
      DatabaseType dbType = DatabaseType.typeByTag(dbTypeName);
      if (dbType == null) continue;
      String dbName = dbParts.nextToken();
      if (dbName == null || dbName.length() <= 0) continue;
      DatabasePreferenceItem item = new DatabasePreferenceItem(dbType, dbName, dbUsed);
      itemVector.add(item);
    }
    int iCount = itemVector.size();
    if (iCount <= 0) return null;
    DatabasePreferenceItem[] items = new DatabasePreferenceItem[iCount];
    // toArray fills the presized array, giving a typed result.
    items = (DatabasePreferenceItem[])itemVector.toArray(items);
    return items;
  }

  //////////////////////////////////////////////////////////////////
  ////
  ////                        Set/Get Value
  ////
  //////////////////////////////////////////////////////////////////

  public void setItems(DatabasePreferenceItem[] selection) {
    DatabasePreferenceItem[] oldSel = null;
    synchronized (this) {
        // Identity test: setting the same array object again does nothing and sends no event,
        // while a new array with equal content still notifies.
        if (mySelection == selection) return;
        oldSel = mySelection;
        mySelection = selection;
    }
    // Listeners are notified outside the lock and receive both the old and the new array.
    notifyListeners(new TNGPreferenceValueChangeEvent(this, oldSel, selection));
  }
  public DatabasePreferenceItem[] getItems() {
    return mySelection;
  }
  /**
   * Returns null when no selection is set, otherwise one description per in-use item, in selection
   * order. Each item matches the first candidate with the same type object and a name equal
   * ignoring case; if none matches, a new description carrying only the type and name is made. For
   * example, items [A:Y, B:N, C:Y] with candidates holding only a give an array of two: the
   * candidate a, then a new description for C.
   */
  public DatabaseDescription[] getSelectedDescriptions() {
    DatabaseDescription[] descs = null;
    synchronized (this) {
        if (mySelection == null) return descs;
        int iCount = mySelection.length;
        int sCount = 0;
        for (int i = 0; i < iCount; i++) {
          // The first pass only counts in-use items so the result array has exactly that length.
          if (mySelection[i].isInUse()) sCount++;
        }
        descs = new DatabaseDescription[sCount];
        int dCount = (myCandidates == null) ? 0 : myCandidates.length;
        for (int i = 0, s = 0; i < iCount; i++) {
          DatabasePreferenceItem item = mySelection[i];
          if (!item.isInUse()) continue;
          DatabaseType dbType = item.getType();
          String dbName = item.getName();
          boolean found = false;
          for (int d = 0; d < dCount; d++) {
            DatabaseDescription desc = myCandidates[d];
            if (dbType != desc.getType()) continue;
            if (!dbName.equalsIgnoreCase(desc.getName())) continue;
            descs[s++] = desc;
            found = true;
            break;
          }
          if (!found) {
            DatabaseDescription desc = new DatabaseDescription();
            desc.setType(dbType);
            desc.setName(dbName);
            descs[s++] = desc;
          }
        }
    }
    return descs;
  }
  //////////////////////////////////////////////////////////////////
  ////
  ////                        Load And Store
  ////
  //////////////////////////////////////////////////////////////////

  @Override
  public void save(Properties props) {
    // With no selection the properties are left untouched, so an earlier value under this key
    // remains.
    if (mySelection == null) return;
    props.setProperty("Preference." + getTag() + '.' + "Value", toString());
  }
  @Override
  public synchronized String toString() {
    // Null entries are skipped and the rest are joined with commas. Names are written as they are,
    // so a name holding a comma, colon, dot or whitespace does not parse back the same.
    if (mySelection == null) return "<null>";
    StringBuffer buff = new StringBuffer();
    int iCount = mySelection.length;
    for (int i = 0; i < iCount; i++) {
      DatabasePreferenceItem item = mySelection[i];
      if (item == null) continue;
      if (buff.length() > 0) buff.append(',');
      buff.append(item.getType().tag());
      buff.append('.');
      buff.append(item.getName());
      buff.append(':');
      buff.append(item.isInUse() ? "Y" : "N");
    }
    return new String(buff);
  }
}
