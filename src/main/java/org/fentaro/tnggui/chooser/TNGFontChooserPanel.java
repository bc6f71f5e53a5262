/*
 * Lets the user choose a font family, style and point size from three combo boxes and previews the
 * result in a text area below them. The font list and the style list are built once and shared by
 * every panel under one class lock, while the size list is per panel and editable. Each combo is
 * preselected from the font passed to the constructor, then deriveFont reads all three selections
 * and rebuilds myFont whenever a preview runs or font() is called. Action listener calls are
 * handed straight to a TNGActionDelegate.
 */
package org.fentaro.tnggui.chooser;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.fentaro.tnggui.action.TNGActionDelegate;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionListener;
import org.fentaro.tnggui.action.TNGActionSelecter;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.font.TNGFontFactory;
import org.fentaro.tnggui.widget.TNGPanel;
import org.fentaro.tngi18n.TNGI18nMessages;

public class TNGFontChooserPanel extends TNGPanel
        implements TNGActionSelecter {
    /**
     * Sample text shown under the font description in the preview: uppercase, lowercase, digits
     * and punctuation, each block set off by blank lines.
     */
    private static final String MyTestText = "\n\nABCDEFGHIJKLMNOPQRSTUVWXYZ" +
        "\n\nabcdefghijklmnopqrstuvwxyz" +
        "\n\n0123456789" +
        "\n\n~!@#$%^&*()_+`-={}[]|\\:;\"\'<,>.?/";
    /**
     * Wraps a java.awt.Font style constant so the styles combo shows a localized name through
     * toString while style() still yields the int for Font.deriveFont.
     */
    private class FontStyleDisplayItem {
        private int myStyle;
        private FontStyleDisplayItem(int style) {
            myStyle = style;
        }

        public String toString() {
            return toStringFromStyle(myStyle);
        }

        public int style() {
            return myStyle;
        }
    }

    /**
     * Guards the lazy creation of both shared arrays, MyTNGFontChooserDisplayItems and
     * MyFontStyles.
     */
    private static final Object MyClassLock = new Object();
    private static FontStyleDisplayItem[] MyFontStyles = null;

    private static final String MyDefaultSize = "12.0";
    /**
     * Kept as strings because the sizes combo is editable and deals in text; MyDefaultSize is one
     * of the entries, so selecting it picks an existing item.
     */
    private static final String[] MyFontSizes = {
        "4.0",
        "6.0",
        "8.0",
        "10.0",
        MyDefaultSize,
        "16.0",
        "20.0",
        "24.0"
    };

    /**
     * Volatile so the unsynchronized null checks in initialize and createFontsComboBox see an
     * array fully built inside createDisplayItems.
     */
    private static volatile TNGFontChooserDisplayItem[] MyTNGFontChooserDisplayItems = null;

    private Font myOriginalFont;
    private Font myFont;
    private TNGActionDelegate myDelegate = new TNGActionDelegate();
    private JComboBox myFontsComboBox = null;
    private JComboBox myStylesComboBox = null;
    private JComboBox mySizesComboBox = null;
    private JTextArea myTextArea = new JTextArea(10, 40);

    /**
     * Force static initialization.
     */
    public static void initialize() {
        // Builds the shared font list ahead of time so the first panel does not pay for it; later
        // calls do nothing once the array exists.
        if (MyTNGFontChooserDisplayItems == null) {
            createDisplayItems();
        }
    }

    public TNGFontChooserPanel(Font origFont) {

        super(new GridBagLayout());

        // Both fields must be set before the combos are built, because each create method reads
        // myFont to choose its initial selection.
        myOriginalFont = origFont;
        myFont = origFont;

        final Font dialogFont = TNGApplication.getDialogFont();

        JLabel label;

        label = new JLabel(TNGI18nMessages.message("TNGFontChooserPanelFont"));
        label.setFont(dialogFont);
        add(label,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 0, 0, 0),
                                   0, 0));

        label = new JLabel(TNGI18nMessages.message("TNGFontChooserPanelStyle"));
        label.setFont(dialogFont);
        add(label,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 6, 0, 0),
                                   0, 0));

        label = new JLabel(TNGI18nMessages.message("TNGFontChooserPanelSize"));
        label.setFont(dialogFont);
        add(label,
            new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 6, 0, 0),
                                   0, 0));

        myFontsComboBox = createFontsComboBox(dialogFont);
        add(myFontsComboBox,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.EAST,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 0, 0, 0),
                                   0, 0));

        myStylesComboBox = createStylesComboBox(dialogFont);
        add(myStylesComboBox,
            new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.EAST,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 6, 0, 0),
                                   0, 0));

        mySizesComboBox = createSizeComboBox(dialogFont);
        add(mySizesComboBox,
            new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.EAST,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 6, 0, 0),
                                   0, 0));

        /*
         * Put something empty to the right, to gobble up all the extra horizontal space.
         */
        Component filler = Box.createGlue();
        // Column 3 spans both rows with weightx 1.0, so any extra width goes to this glue and the
        // labels and combos keep their preferred size at the left.
        add(filler,
            new GridBagConstraints(3, 0, 1, 2, 1.0, 0.0,
                                   GridBagConstraints.EAST,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 0, 0, 0),
                                   0, 0));

        /*
         * Put "Try me here " stuff all across the bottom.
         */
        TNGPanel tryme = createTryMeHere(dialogFont);
        // REMAINDER width with both weights at 1.0 lets the preview area take all remaining space
        // across the bottom.
        add(tryme,
            new GridBagConstraints(0, 2, GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.BOTH,
                                   new Insets(15, 0, 0, 0),
                                   0, 0));

        // Must come after all three combos exist, since deriveFont reads each of them; it fills
        // the preview from the starting selections.
        tryit();
    }

    private TNGPanel createTryMeHere(Font dialogFont) {
        TNGPanel tryMePanel = new TNGPanel(new GridBagLayout());

        JButton tryitButton = new JButton(TNGI18nMessages.message("TNGFontChooserPanelTryMe"));
        tryitButton.setFont(dialogFont);
        tryMePanel.add(tryitButton,
                       new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                              GridBagConstraints.CENTER,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 0, 0, 0),
                                              0, 0));
        tryitButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    tryit();
                }
            });

        // Wraps the shared myTextArea field, which tryit later fills, so long preview text can
        // scroll.
        JScrollPane scrollPane = new JScrollPane(myTextArea);
        tryMePanel.add(scrollPane,
                       new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                              GridBagConstraints.NORTHEAST,
                                              GridBagConstraints.BOTH,
                                              new Insets(0, 0, 0, 0),
                                              0, 0));

        return tryMePanel;
    }

    /**
     * Derive and return the new font
     */
    public Font font() {
        // Rebuilds from the current combo selections on every call, so the result reflects what is
        // selected now even if the preview was never refreshed; it is null when the selected font
        // entry yields no font.
        deriveFont();
        return myFont;
    }

    public void addTNGActionListener(TNGActionListener listener) {
        myDelegate.addTNGActionListener(listener);
    }

    public void removeTNGActionListener(TNGActionListener listener) {
        myDelegate.removeTNGActionListener(listener);
    }

    public void actionPerformed(TNGActionEvent event) {
        myDelegate.actionPerformed(event);
    }

    /**
     * Refreshes the preview: the header reads name-style-size followed by the localized point
     * suffix and the sample text, for example a bold 16-point font gives its name, the bold label,
     * 16, then the suffix.
     */
    private void tryit() {
        deriveFont();
        String testText;
        if (myFont != null) {
            StringBuffer buff = new StringBuffer(1000);
            buff.append(myFont.getFontName());
            buff.append('-');
            buff.append(toStringFromStyle(myFont.getStyle()));
            buff.append('-');
            // getSize returns an int, so a fractional point size from the editable combo is not
            // shown exactly here.
            buff.append(myFont.getSize());
            buff.append(TNGI18nMessages.message("TNGFontChooserPanelPtSize"));
            buff.append(' ');
            buff.append(MyTestText);
            testText = new String(buff);
            myTextArea.setFont(myFont);
        } else {
            // With no font chosen the area shows a localized notice instead of the sample.
            testText = TNGI18nMessages.message("TNGFontChooserPanelNoFontSelected");
        }
        myTextArea.setFont(myFont);
        myTextArea.setText(testText);
    }

    /**
     * Double-checked creation: the second null test inside the lock stops two threads from both
     * building the list.
     */
    private static void createDisplayItems() {
        synchronized (MyClassLock) {
            if (MyTNGFontChooserDisplayItems == null) {
                Font[] fonts = TNGFontFactory.getAllFonts();
                // One extra slot because index 0 holds an item built from a null Font; for example
                // 3 fonts from the factory give 4 items, fonts[0] landing at index 1.
                int diCount = fonts.length + 1;
                TNGFontChooserDisplayItem[] items = new TNGFontChooserDisplayItem[diCount];
                items[0] = new TNGFontChooserDisplayItem((Font)null);
                for (int i = 1; i < diCount; i += 1) {
                    items[i] = new TNGFontChooserDisplayItem(fonts[i - 1]);
                }
                MyTNGFontChooserDisplayItems = items;
            }
        }
    }

    /**
     * JComboBox selects its first entry by default, so when no item's text equals the starting
     * font's name, or myFont is null, the item at index 0 stays selected.
     */
    private JComboBox createFontsComboBox(Font dialogFont) {
        if (MyTNGFontChooserDisplayItems == null) {
            createDisplayItems();
        }

        JComboBox fonts = new JComboBox(MyTNGFontChooserDisplayItems);
        fonts.setFont(dialogFont);

        if (myFont != null) {
            /*
             * Iterate over the list checking the name of each font;
             */
            String name = myFont.getFontName();
            for (int i = 0; i < MyTNGFontChooserDisplayItems.length; i += 1) {
                // Matching is by the display item's string form against Font.getFontName; the
                // first equal entry wins.
                if (name.equals(MyTNGFontChooserDisplayItems[i].toString())) {
                    fonts.setSelectedItem(MyTNGFontChooserDisplayItems[i]);
                    break;
                }
            }
        }
        return fonts;
    }

    private JComboBox createStylesComboBox(Font dialogFont) {
        synchronized(MyClassLock) {
            if (MyFontStyles == null) {
                // Exactly the four combinations of PLAIN, BOLD and ITALIC, which toStringFromStyle
                // names individually.
                FontStyleDisplayItem[] styles = {
                    new FontStyleDisplayItem(Font.PLAIN),
                    new FontStyleDisplayItem(Font.BOLD),
                    new FontStyleDisplayItem(Font.ITALIC),
                    new FontStyleDisplayItem(Font.BOLD | Font.ITALIC)
                };
                MyFontStyles = styles;
            }
        }

        JComboBox styles = new JComboBox(MyFontStyles);
        styles.setFont(dialogFont);

        if (myFont != null) {
            /*
             * Iterate over the list checking the style of each entry;
             */
            int style = myFont.getStyle();
            for (int i = 0; i < MyFontStyles.length; i += 1) {
                // Matches by int value; if nothing matches, the combo keeps its first entry,
                // PLAIN.
                if (MyFontStyles[i].style() == style) {
                    styles.setSelectedItem(MyFontStyles[i]);
                    break;
                }
            }
        }
        return styles;
    }

    private JComboBox createSizeComboBox(Font dialogFont) {
        JComboBox sizes = new JComboBox(MyFontSizes);
        sizes.setFont(dialogFont);
        // Editable so the user can type any size; deriveFont must then parse whatever text
        // getSelectedItem returns.
        sizes.setEditable(true);

        boolean defaultSet = false;
        if (myFont != null) {
            /*
             * Iterate over the list checking the size of each font;
             */
            float thisSize = myFont.getSize2D();
            for (int i = 0; i < MyFontSizes.length; i += 1) {
                float thatSize;
                // A list entry that fails to parse counts as 0.0 and so only matches a near-zero
                // size.
                try {
                    thatSize = Float.valueOf(MyFontSizes[i]).floatValue();
                } catch (Throwable t) {
                    thatSize = 0.0f;
                }
                // Sizes within 0.1 points count as equal, so 11.95 selects "12.0" while 13.0
                // matches nothing.
                if (Math.abs(thisSize - thatSize) < 0.1f) {
                    sizes.setSelectedItem(MyFontSizes[i]);
                    defaultSet = true;
                    break;
                }
            }
            // An unmatched size is appended as a new entry and selected, so 13.0 adds "13.0" at
            // the end of the list.
            if (!defaultSet) {
                String num = String.valueOf(thisSize);
                sizes.addItem(num);
                sizes.setSelectedItem(num);
                defaultSet = true;
            }
        }

        // Only reached when myFont is null, falling back to "12.0".
        if (!defaultSet) {
            sizes.setSelectedItem(MyDefaultSize);
        }

        return sizes;
    }

    private void deriveFont() {
        // A null font() from the selected item means no font is chosen, and myFont becomes null
        // regardless of style and size.
        Font font = ((TNGFontChooserDisplayItem)myFontsComboBox.getSelectedItem()).font();
        if (font == null) {
            myFont = null;
        } else {
            int style = ((FontStyleDisplayItem)myStylesComboBox.getSelectedItem()).style();
            String ptSizeString = (String)mySizesComboBox.getSelectedItem();
            float ptSize;
            // Any parse failure, including typed text such as "abc" or a null selection, falls
            // back to 12 points instead of throwing.
            try {
                ptSize = Float.valueOf(ptSizeString).floatValue();
            } catch (Throwable t) {
                ptSize = 12.0f;
            }

            // Font.deriveFont(int, float) keeps the family and applies both the chosen style and
            // the parsed size in one step.
            myFont = font.deriveFont(style, ptSize);
        }
    }

    /**
     * Public and static so the style combo items and the preview header share the same names; any
     * value outside the four known styles is returned as its number, for example 4 gives "4".
     */
    public static String toStringFromStyle(int style) {
        switch (style) {
          case Font.PLAIN:
              return TNGI18nMessages.message("TNGFontChooserPanelPlain");
          case Font.BOLD:
              return TNGI18nMessages.message("TNGFontChooserPanelBold");
          case Font.ITALIC:
              return TNGI18nMessages.message("TNGFontChooserPanelItalic");
          case (Font.BOLD | Font.ITALIC):
              return TNGI18nMessages.message("TNGFontChooserPanelBoldItalic");
          default:
              return String.valueOf(style);
        }
    }
}
