/*
 * A Swing panel that shows one display-response document in a read-only text pane, with a heading,
 * an optional selection checkbox and a column of small icon buttons. The heading spans row 0, and
 * the checkbox, text pane and button column share row 1. Button clicks and checkbox changes become
 * TNGActionEvents tagged SELECT, UNSELECT, EXPLODE or CHEMPORT that carry this cell, and they pass
 * through an action delegate to registered listeners. The icons are loaded once and shared by all
 * cells. Callers add buttons, call finish once, and call release when the cell is discarded.
 */
package org.fentaro.delta2.client.common.gui.display;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;

import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.widget.TNGIcon;
import org.fentaro.tnggui.widget.TNGIconFactory;

public class DisplayResponseCell extends JPanel implements TNGActionSelecter {
  /**
   * Key under which fireAction stores this cell on each event, so listeners can tell which cell
   * fired it.
   */
  public static final String DISPLAY_RESPONSE_CELL = "org.fentaro.delta2.client.common.gui.DisplayResponseCell";
  
  public  static final String EXPLODER_ICON                    = "MicroscopeSmall";
  public  static final String DISABLED_EXPLODER_ICON           = "MicroscopeSmallDisabled";
  public  static final String EXPLODER_VISITED_ICON            = "MicroscopeVisitedSmall";
  public  static final String DISABLED_EXPLODER_VISITED_ICON   = "MicroscopeVisitedSmallDisabled";
  public  static final String CHEMPORT_ICON                    = "ChemPortSmall";
  public  static final String DISABLED_CHEMPORT_ICON           = "ChemPortSmallDisabled";
  public  static final String CHEMPORT_VISITED_ICON            = "ChemPortVisitedSmall";
  public  static final String DISABLED_CHEMPORT_VISITED_ICON   = "ChemPortVisitedSmallDisabled";
  
  
  public static final String SELECT = "$DisplayResponseCell_Select";
  public static final String UNSELECT = "$DisplayResponseCell_Unselect";
  public static final String EXPLODE = "$DisplayResponseCell_Explode";
  public static final String CHEMPORT = "$DisplayResponseCell_ChemPort";
  
  /**
   * Guards the one-time loading of the shared icons below.
   */
  private static final Object MyIconLock                      = new Object();
  private static volatile TNGIcon  MyExploderIcon                = null;
  private static TNGIcon           MyDisabledExploderIcon        = null;
  private static TNGIcon           MyChemPortIcon                = null;
  private static TNGIcon           MyDisabledChemPortIcon        = null;
  private static TNGIcon           MyExploderVisitedIcon         = null;
  private static TNGIcon           MyDisabledExploderVisitedIcon = null;
  private static TNGIcon           MyChemPortVisitedIcon         = null;
  private static TNGIcon           MyDisabledChemPortVisitedIcon = null;

  private TNGActionDelegate myActionDelegate = new TNGActionDelegate();

  private JLabel myHeading;
  private JCheckBox myCheckBox;
  private JTextPane myTextPane;
  private DisplayResponseStyledDocument myStyledDocument = null;
  private JPanel myButtonColumn;
  private JButton myExploderButton;
  private JButton myChemPortButton;
  /**
   * Stays -1 until a caller assigns an id with setID.
   */
  private int myID = -1;


  /**
   * addExploder controls both the exploder button and the checkbox. setSelected and isSelected
   * need a cell built with true, because the checkbox is null otherwise.
   */
  public DisplayResponseCell(boolean addExploder) {
    super(new GridBagLayout());

    setOpaque(false);
    
    myTextPane = new JTextPane();
    myTextPane.setEditable(false);
    myTextPane.setOpaque(false);

    myButtonColumn = new JPanel(new GridBagLayout());
    myButtonColumn.setOpaque(false);
    
    // The outer check skips locking once the icons exist, and the inner check stops two
    // constructors from loading them twice. MyExploderIcon serves as the flag that loading has
    // happened.
    if (MyExploderIcon == null) {
      synchronized (MyIconLock) {
        if (MyExploderIcon == null) {
          MyDisabledExploderIcon = TNGIconFactory.create(DISABLED_EXPLODER_ICON);
          MyChemPortIcon = TNGIconFactory.create(CHEMPORT_ICON);
          MyDisabledChemPortIcon = TNGIconFactory.create(DISABLED_CHEMPORT_ICON);
          
          MyExploderVisitedIcon = TNGIconFactory.create(EXPLODER_VISITED_ICON);
          MyDisabledExploderVisitedIcon = TNGIconFactory.create(DISABLED_EXPLODER_VISITED_ICON);
          MyChemPortVisitedIcon = TNGIconFactory.create(CHEMPORT_VISITED_ICON);
          MyDisabledChemPortVisitedIcon = TNGIconFactory.create(DISABLED_CHEMPORT_VISITED_ICON);
          MyExploderIcon = TNGIconFactory.create(EXPLODER_ICON);
        }
      }
    }
    
    if (addExploder) {
      myExploderButton = new JButton(MyExploderIcon);
      myExploderButton.setDisabledIcon(MyDisabledExploderIcon);
      myExploderButton.setMargin(new Insets(0, 0, 0, 0));
      myExploderButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          fireAction(EXPLODE);
        }
      });
      addButton(myExploderButton);
    }
    
    // Always created, but hidden until setStyledDocument receives a document flagged as
    // ChemPort-linkable.
    myChemPortButton = new JButton(MyChemPortIcon);
    myChemPortButton.setDisabledIcon(MyDisabledChemPortIcon);
    myChemPortButton.setMargin(new Insets(0, 0, 0, 0));
    myChemPortButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fireAction(CHEMPORT);
      }
    });
    myChemPortButton.setVisible(false);
    addButton(myChemPortButton);

    myHeading = new JLabel();
    myHeading.setFont(TNGApplication.getDialogFont());
    // The heading spans the whole row; the row-1 components span the remaining rows in the same
    // way.
    add(myHeading, new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                                          GridBagConstraints.NORTH,
                                          GridBagConstraints.NONE,
                                          new Insets(0, 0, 0, 0),
                                          0, 0));

    
    if (addExploder) {
      myCheckBox = new JCheckBox();
      myCheckBox.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          // Deselection fires UNSELECT, and any other state change fires SELECT.
          if (e.getStateChange() == ItemEvent.DESELECTED) {
            fireAction(UNSELECT);
          } else {
            fireAction(SELECT);
          }
        }
      });
      add(myCheckBox, new GridBagConstraints(0,    1,    1,    GridBagConstraints.REMAINDER,
                                             0.0,  1.0,
                                             GridBagConstraints.NORTH,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 0, 0, 0),
                                             0, 0));
    }
    // Only the text pane has horizontal weight, so it takes all spare width while the checkbox and
    // buttons keep their preferred size.
    add(myTextPane, new GridBagConstraints(1, 1, 1, GridBagConstraints.REMAINDER,
                                          1.0, 1.0, 
                                          GridBagConstraints.NORTHWEST,
                                          GridBagConstraints.BOTH,
                                          new Insets(0, 0, 0, 0),
                                          0, 0));
    add(myButtonColumn, new GridBagConstraints(2, 1, 1, GridBagConstraints.REMAINDER,
                                               0.0, 1.0,
                                               GridBagConstraints.NORTH,
                                               GridBagConstraints.VERTICAL,
                                               new Insets(0, 0, 0, 0), 0, 0));

  }

  /**
   * doc must be non-null. The ChemPort button's visibility follows the document's flag, and
   * invalidate makes the layout account for the new content.
   */
  public void setStyledDocument(DisplayResponseStyledDocument doc) {
    myStyledDocument = doc;
    myTextPane.setStyledDocument(myStyledDocument);
    myChemPortButton.setVisible(myStyledDocument.isChemPortLinkable());
    invalidate();
  }

  public DisplayResponseStyledDocument getStyledDocument() {
    return myStyledDocument;
  }

  public void addButton(JButton button) {
    // A RELATIVE gridy stacks each button below the previous one, in call order.
    myButtonColumn.add(button, new GridBagConstraints(0,    GridBagConstraints.RELATIVE,
                                                      1,    1,
                                                      1.0,  0.0,
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(0, 0, 0, 0),
                                                      0, 0));
  }

  /**
   * The filler's vertical weight absorbs spare height and keeps the buttons at the top. Call this
   * once after the last addButton, because buttons added later land below the filler.
   */
  public void finish() {
    JPanel filler = new JPanel();
    myButtonColumn.add(filler, new GridBagConstraints(0, GridBagConstraints.RELATIVE,
                                                      1, 1,
                                                      1.0, 1.0,
                                                      GridBagConstraints.CENTER,
                                                      GridBagConstraints.BOTH,
                                                      new Insets(0, 0, 0, 0), 0, 0));
  }

  public int getID() { return myID; }
  public void setID(int id) { myID = id; }
  
  public void setHeading(String label) {
    myHeading.setText(label);
  }

  public void actionPerformed(TNGActionEvent event) {
    // Unsolicited events are rejected; all others go on to the delegate's listeners.
    if (event.getUnSolicited()) {
      throw new RuntimeException("Unrecognized event: " + event);
    }
    myActionDelegate.actionPerformed(event);
  }

  public void addTNGActionListener(TNGActionListener listener) {
    myActionDelegate.addTNGActionListener(listener);
  }

  public void removeTNGActionListener(TNGActionListener listener) {
    myActionDelegate.removeTNGActionListener(listener);
  }

  private void fireAction(String tag) {
    // A new event is built for each fire, tagged with the action name and carrying this cell under
    // DISPLAY_RESPONSE_CELL.
    TNGActionEvent event = new TNGActionEvent(new TNGAction(tag));
    event.setUserObject(DISPLAY_RESPONSE_CELL, this);
    myActionDelegate.actionPerformed(event);
  }

  public void setSelected(boolean selected) { myCheckBox.setSelected(selected); }
  public boolean isSelected() { return myCheckBox.isSelected(); }
  
  public void markExploderVisited() {
    // The exploder button exists only in cells built with addExploder set.
    if (myExploderButton != null) {
      myExploderButton.setIcon(MyExploderVisitedIcon);
      myExploderButton.setDisabledIcon(MyDisabledExploderVisitedIcon);
      myExploderButton.repaint();
    }
  }

  public void markChemPortVisited() {
    if (myChemPortButton != null) {
      myChemPortButton.setIcon(MyChemPortVisitedIcon);
      myChemPortButton.setDisabledIcon(MyDisabledChemPortVisitedIcon);
      myChemPortButton.repaint();
    }
  }

  
  /**
   * Releases and nulls the delegate, text pane and document while holding this cell's lock, then
   * removes all children; the cell is not usable afterwards.
   */
  public void release() {
    synchronized (this) {
      if (myActionDelegate != null) {
        myActionDelegate.release();
        myActionDelegate = null;
      }
      if (myTextPane != null) {
        myTextPane.setText("");
        myTextPane = null;
      }
      if (myStyledDocument != null) {
        myStyledDocument.release();
        myStyledDocument = null;
      }
    }
    removeAll();
  }
}
