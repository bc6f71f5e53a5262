/*
 * A TNGButton framed by a raised-bevel titled border, with 4-pixel top/bottom and 2-pixel side
 * padding both outside and inside the title frame. The title follows the button's settings:
 * setForeground recolors it, setFont gives it a smaller derived font, and setBackground picks
 * black or white as the foreground. The preferred size can either be fixed outright or given a
 * minimum width.
 */
package org.fentaro.tnggui.widget;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.border.TitledBorder;

import org.fentaro.tnggui.appl.TNGApplication;

/**
* A TNGButton with a Title around the outside.
*/
public class TNGTitledButton extends TNGButton {

   /**
    * Null until init runs; the null checks in the overrides cover calls made while the superclass
    * is still being constructed.
    */
   private TitledBorder myTitledBorder = null;
   private Dimension myPreferredSize = null;
   /**
    * -1 means no minimum width, since any computed width is larger.
    */
   private int myPreferredWidth = -1;

   public TNGTitledButton(String title, 
                          String text, 
                          Icon icon) {
      super(text, icon);
      init(title);
   }

   public TNGTitledButton(String title,
                          Icon icon) {
      super(icon);
      init(title);
   }

   public TNGTitledButton(String title) {
      super("");
      init(title);
   }

   public TNGTitledButton(Icon icon) {
      super(icon);
      init("");
   }

   /**
    * A null title becomes an empty one; the title sits at the top left of the bevel.
    */
   private void init(String title) {
      if (title == null) {
         title = "" ;
      }
      myTitledBorder 
         = BorderFactory.createTitledBorder(BorderFactory.createRaisedBevelBorder(),
                                            title,
                                            TitledBorder.LEFT,
                                            TitledBorder.TOP);

      setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(4,2,4,2), 
                BorderFactory.createCompoundBorder(myTitledBorder,
                                                   BorderFactory.createEmptyBorder(4,2,4,2))));
      // Both calls go through the overrides below, so they also set the title's font and color.
      setFont(TNGApplication.getDialogFont());
      setForeground(Color.black);
   }

   public void setForeground(Color color) {
      super.setForeground(color);
      if (myTitledBorder != null) {
         myTitledBorder.setTitleColor(color);
      }
   }

   /**
    * Only exactly Color.black gets white text; any other background, null included, gets black,
    * which replaces any earlier setForeground.
    */
   public void setBackground(Color background) {
      super.setBackground(background);
      if (Color.black.equals(background)) {
         setForeground(Color.white);
      } else {
         setForeground(Color.black);
      }
   }

   public void setPreferredWidth(int width) {
      myPreferredWidth = width;
   }

   /**
    * Once set to a non-null size, getPreferredSize returns it as is and ignores the preferred
    * width; passing null goes back to the computed size.
    */
   public void setPreferredSize(Dimension size) {
      myPreferredSize = size;
      super.setPreferredSize(size);
   }

   /**
    * Example: with a preferred width of 90, a computed size 60 wide becomes 90, while one 120 wide
    * stays at 120.
    */
   public Dimension getPreferredSize() {
      if (myPreferredSize != null) {
         return myPreferredSize;
      }
      Dimension size = super.getPreferredSize();
      if (size.width < myPreferredWidth) {
         size.width = myPreferredWidth;
      }
      return size;
   }

   public void setTitle(String title) {
      if (myTitledBorder != null) {
         myTitledBorder.setTitle(title);
      }
   }

   /**
    * The title font is 75% of the button font with an 8 pt floor: 12 pt gives 9 pt, and 10 pt
    * gives 7.5 pt, which is raised to 8 pt.
    */
   public void setFont(Font font) {
      super.setFont(font);
      if (myTitledBorder != null) {
         // make the title font a little smaller -
         // re-adjust to a scale that makes at least
         // some sense to most intended fonts sizes:
         float ptSize = font.getSize2D() * 0.75f;
         if (ptSize < 8f) {
            // that's too small - minimum in this case is 8 pt.
            ptSize = 8f;
         }
         Font smallFont = font.deriveFont(ptSize);
         myTitledBorder.setTitleFont(smallFont);
      }
   }
}
