package org.fentaro.tnggui.layout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.fentaro.tnggui.scrolling.TNGScrollPanel;

/**
 * A FlowLayout that will grow the height of its container to fit the
 * wrapped components with respect to the container width. The trick is
 * to know when the width of the container has changed.
 */
public class TNGFlowAndGrowLayout extends FlowLayout {

	/// The only container that may use this layout.
	private Container myContainer = null;
	/// The cached size at the time the layout manager was last laid out.
	private Dimension myPreferredSize = null;
	/// The component count at the time the layout manager was last laid out.
	private int myComponentCount = -1;

	public TNGFlowAndGrowLayout() {
		super();
		}

	public TNGFlowAndGrowLayout(int alignment) {
		super(alignment);
		}

	public TNGFlowAndGrowLayout(int alignment, int horizontalGap, int verticalGap) {
		super(alignment, horizontalGap, verticalGap);
		}

	/**
	 * Ensure the target is sized correctly.
	 */
	public void layoutContainer(Container target) {
		containerCheck(target);
		super.layoutContainer(target);
		Dimension targetSize = target.getSize();
		if (myPreferredSize == null || targetSize.width != myPreferredSize.width || target.getComponentCount() != myComponentCount) {
			int maxBottomY = 0;
			int count = target.getComponentCount();
			for (int i=0; i<count; i+=1) {
				Component comp = target.getComponent(i);
				if (comp.isVisible()) {
					int bottomY = comp.getY() + comp.getHeight();
					if (bottomY > maxBottomY) {
						maxBottomY = bottomY;
						}
					}
				}
			int requiredHeight = maxBottomY + target.getInsets().bottom + getVgap() + 1;
			myPreferredSize = new Dimension(target.getWidth(), requiredHeight);
			myComponentCount = count;
			if (requiredHeight != targetSize.height) {
				// Validate again once this pass is over, so the containers above ask for the new height
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						target.invalidate();
						java.awt.Window window = SwingUtilities.windowForComponent(target);
						if (window != null) {
							window.validate();
							}
						}
					});
				}
			}
		}

	/**
	 * Compute the preferred size of the target. 
	 */
	public Dimension preferredLayoutSize(Container target) {
		containerCheck(target);
		if (myPreferredSize != null) {
			if (target.getSize().width == myPreferredSize.width && target.getComponentCount() == myComponentCount) {
				return myPreferredSize;
				}
			}
		return super.preferredLayoutSize(target);
		}

	public Dimension minimumLayoutSize(Container target) {
		return preferredLayoutSize(target);
		}

	/**
	 * Throw a {@link RuntimeException} if we're being used with more than
	 * one container.
	 */
	private void containerCheck(Container target) {
		if (myContainer == null) {
			myContainer = target;
			} 
		else if (myContainer != target) {
			throw new RuntimeException("TNGFlowAndGrowLayout instances may not be shared across multiple Containers.");
			}
		}
	
	/**
	 * Reset the preferred size so that the layout will be computed
	 * during the next layout pass.
	 */
	public void addLayoutComponent(String name, Component comp) {
		super.addLayoutComponent(name, comp);
		myPreferredSize = null;
		}

	/**
	 * Reset the preferred size so that the layout will be computed
	 * during the next layout pass.
	 */
	public void removeLayoutComponent(Component comp) {
		super.removeLayoutComponent(comp);
		myPreferredSize = null;
		}

	// Test
	public static void main(String[] argv) {
		TNGScrollPanel spanel = new TNGScrollPanel(TNGScrollPanel.VERTICAL_COMPONENTS);
		spanel.setPreferredScrollableViewportSize(new Dimension(400, 400));
		spanel.setScrollableTracksViewportHeight(false);
		spanel.setScrollableTracksViewportWidth(true);
		for (int s=0; s<5; s+=1) {
			JPanel panel = new JPanel(new TNGFlowAndGrowLayout(FlowLayout.LEFT));
			panel.setBorder(BorderFactory.createEtchedBorder());
			for (int i=0; i<50; i+=1) {
				panel.add(new JLabel(String.valueOf(i)));
				}
			spanel.add(panel);
			}
		JScrollPane scroll = new JScrollPane(spanel);
		JFrame frame = new JFrame("TNGFlowAndGrowLayout Test Driver");
		frame.getContentPane().add(scroll, BorderLayout.CENTER);
		frame.pack();
		frame.setVisible(true);
		}
	}
