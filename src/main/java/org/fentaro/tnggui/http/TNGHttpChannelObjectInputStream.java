package org.fentaro.tnggui.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;

/** A version of {@link ObjectInputStream ObjectInputStream} specifically for
  * use by the {@link TNGHttpChannel}. */
public class TNGHttpChannelObjectInputStream extends ObjectInputStream
{
    /** The {@link ClassLoader} that will be used to load objects. */
    private final ClassLoader     myLoader;

    /** The internal constructor.
      * @param in     The {@link InputStream} to read the objects from.
      * @param loader The {@link ClassLoader} that will be used to load objects
      *               (may be null).
      * @throws StreamCorruptedException See the base class.
      * @throws IOException See the base class.
      * @see ObjectInputStream#ObjectInputStream(InputStream)
      */
    TNGHttpChannelObjectInputStream(InputStream in, ClassLoader loader)
    throws StreamCorruptedException, IOException
    {
        super(in);
        myLoader              = loader;
    }

    /** Overrides the base class method so that classes not found by the
      * default mechanism are loaded through the supplied class loader. */
    @Override
    protected Class resolveClass(ObjectStreamClass desc)
        throws IOException,
               ClassNotFoundException
    {
        if ( myLoader == null )
            return super.resolveClass(desc);
        try
        {
            return super.resolveClass(desc);
        }
        catch (ClassNotFoundException cnfe)
        {
            return myLoader.loadClass(desc.getName());
        }
    }

}
