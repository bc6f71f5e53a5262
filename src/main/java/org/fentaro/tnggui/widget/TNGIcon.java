package org.fentaro.tnggui.widget;

import java.awt.Image;
import java.awt.image.ImageObserver;
import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class TNGIcon extends ImageIcon implements ImageObserver
{
  //==============================================================================
  // MEMBERS
  //==============================================================================
  
  private String myTag;

  //----------------------------------------------------------
  // additional image observers, no atomic behavior is guaranteed 
  //   when using myObservers, SYNCHRONIZE
  //----------------------------------------------------------
  
  private ArrayList myObservers = new ArrayList(10);
  
  //==============================================================================
  // CONSTRUCTORS & INITIALIZATION
  //==============================================================================
  
  /**
   * Creates a TNGIcon from the specified file.
   * 
   * @param tag the tag of the Icon used in the actions
   * @param file the file to load
   */
  public TNGIcon(String tag, File file)
  {
    super(file.getPath());
    init(tag);
  }
  
  /**
   * Creates a TNGIcon from the specified url
   * 
   * @param tag the tag of the Icon used in the actions
   * @param url the url to the icon
   */
  public TNGIcon(String tag, URL url)
  {
    super(url);
    init(tag);
  }
  
  /**
   * Creates a TNGIcon from the specified image
   * 
   * @param tag the tag of the Icon used in the actions
   * @param image The Image
   */
  public TNGIcon(String tag, Image image)
  {
    super(image);
    init(tag);
  }
  
  private void init(String tag)
  {
    myTag = tag; 
    super.setImageObserver(this);
  }
  
  /**
   * Gets the tag of this TNGIcon
   * 
   * @return the tag
   */
  public String getTag() { return myTag; }
  
  /**
   * Sets the tag of this TNGIcon
   * 
   * @param tag the tag
   */
  public void setTag(String tag) { myTag = tag; }
  
  public final void setImage(Image image)
  {
    throw new RuntimeException("TNGIcon.setImage() - TNGIcons"
                              +" may not change Images after construction.");
  }
  
  
  /**
   * Returns <code>this</code>.
   * 
   * @return The TNGIcon
   */
  public ImageObserver getImageObserver() { return this; };
  
  /**
   * Adds an image observer - ignored if obv==null.
   * The image observer is only week referenced, therefore,
   * make sure the passed-on an ImageObserver you pass on has
   * some other reference that keeps it from getting garbage-
   * collected
   * 
   * @param obv the ImageObserver
   */
  public void setImageObserver(ImageObserver obv)
  {
    if (obv==null) return;
    WeakReference wr = new WeakReference(obv);
    synchronized(myObservers) { myObservers.add(wr); }
  }
    
  /**
   * This method implements the ImageObserver interface, and
   * may be called back by the image when it has updated
   * information available.
   * @param img image which has been updated
   * @param infoflags bitmask of the values defined in ImageObserver,
   *                  such as "allBitsAvailable" or "someBitsAvailable"
   * @param x top left corner of the pixels to be updated
   * @param y top left corner of the pixels to be updated
   * @param width width of rectangle to be updated
   * @param height height of rectangle to be updated
   * @return false if not more information is needed
   */
  public synchronized boolean imageUpdate(Image img, int infoflags,
                                          int x, int y,
                                          int width, int height)
  {
    boolean callAgain = false;
    
    // forward the update to the registered observers, dropping collected ones
    
    synchronized(myObservers)
    {
      for (int i=0;  i<myObservers.size();  )
      {
        ImageObserver observer = (ImageObserver)((WeakReference)myObservers.get(i)).get();
        if (observer==null)
        {
          myObservers.remove(i);
          continue;
        }
        callAgain |= observer.imageUpdate(img,infoflags,x,y,width,height);
        i++;
      }      
    }
    
    return callAgain;
  }
  
}
