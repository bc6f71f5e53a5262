/*
 * Extends Properties to load ".ini" settings named after a class and its superclasses, follow
 * @import lines, expand %name% macros, localize '~' values on read and notify change listeners.
 * Loading runs from the constructors or load methods into loadPropertiesResource, which reads each
 * resource name at most once. It then goes to load(InputStream), which splits each logical line
 * from PropertiesReader at the first '=', stores it through setProperty or importTarget, and ends
 * with postLoad expanding macros in every stored value. Listeners are held as WeakReferences under
 * myLock, and release() stops both registration and notification.
 */
package org.fentaro.tnggui.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * This class implements a more powerful java.util.Properties class.
 * It adds macro/variable expansion (case-sensitive), and other
 * features.
 * <p>
 * Macro expansion is enabled by delimiting property tags with '%' (the
 * percent sign).  Thus, if &quot;foo.bar=bingo&quot; is set, then
 * &quot;%foo.bar%&quot; expands to &quot;bingo&quot;.  Macro expansion
 * is recursive and case-sensitive.  Expansion is limited to 100
 * substitutions, and embedded spaces in macro names are not allowed.
 * The special macro prefix &quot;System.&quot; expands to values in
 * System.getProperty().
 * <p>
 * This class also allows you to inherit properties from other
 * classes.  Basically, whatever Class you send to the constructor,
 * the &quot;.ini&quot; files of its base classes (found under
 * &quot;rt/&quot; plus the class path) are loaded, least derived
 * first, before the settings for the actual class, if they can be
 * found.
 * <p>
 * Finally, this class also allows you to reach out and change your
 * properties easily.  Merely implement
 * org.fentaro.tnggui.util.TNGMacroPropertiesChangeListener, and supply an
 * instance to addListener(...), and you will be informed any time a
 * property changes.  Listeners are held by weak references; call
 * release() to drop all of them.
 */
public class TNGMacroProperties
    extends Properties
    implements Serializable
{
    /// Prefix char for I18n'd messages.
    public final static char I18N_PREFIX_CHAR = '~';

    /// Prefix string for @import directive.
    public final static String IMPORT_DIRECTIVE = "@import";

    /// Max nesting of substitutions.
    private static final int ModificationLimit = 100;

    /// Filename suffix for configuration files.
    private final static String FilenameSuffix = ".ini";

    /// Prefix string for System.&lt;property tag&gt;.
    private final static String SYSTEM_PREFIX = "System.";


    /**
     * Monitor guarding registration, notification and release of the two listener collections
     * below.
     */
    private transient Object myLock = new Object();

    /**
     * WeakReferences to listeners told about every change; set to null by release(), which
     * isReleased() tests.
     */
    private transient Vector myGeneralListeners = new Vector(1);
    /**
     * Maps a property name to a Vector of WeakReferences told only about that property; also set
     * to null by release().
     */
    private transient Hashtable mySpecificListeners = new Hashtable(5);

    /**
     * Resource names already handed to loadPropertiesResource. A name is recorded before it is
     * read, so a file that imports itself, directly or through others, is not read a second time,
     * and a name that failed to open is not retried.
     */
    private transient HashSet myLoadedResources = new HashSet();


    /**
     * Recreates the transient lock and collections after deserialization.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        myLock = new Object();
        myGeneralListeners = new Vector(1);
        mySpecificListeners = new Hashtable(5);
        myLoadedResources = new HashSet();
    }


    /**
     * Default Constructor.
     */
    public TNGMacroProperties()
    {
    }


    /**
     * Constructor with inheritance from class.
     */
    public TNGMacroProperties(Object obj)
    {
        try
            {
                // Superclass files are read first so the values in the object's own class file
                // override them. A null obj throws NullPointerException here, which the second
                // catch prints.
                this.loadInheritedProperties((String)null, obj.getClass());
                this.load((String)null, obj);
            }
        catch (IOException iox)
            {
                iox.printStackTrace();
            }
        catch (Exception x)
            {
                x.printStackTrace();
            }
    }


    /**
     * Constructor with inheritance from class.
     */
    public TNGMacroProperties(String path, Object obj)
    {
        try
            {
                // Inherited files are looked up without the path; path applies only to the
                // object's own class file.
                this.loadInheritedProperties((String)null, obj.getClass());
                this.load(path, obj);
            }
        catch (IOException iox)
            {
                // Load problems are ignored here; callers who care
                // should use load(...).
            }
        catch (Exception x)
            {
                x.printStackTrace();
            }
    }


    /**
     * Constructor with inheritance.
     */
    public TNGMacroProperties(String baseName)
    {
        try
            {
                // Class.forName needs a fully qualified name; when it fails only the stack trace
                // is printed, and loading continues below without inherited files.
                Class cls = Class.forName(baseName);
                this.loadInheritedProperties((String)null, cls);
            }
        catch (Exception x)
            {
                x.printStackTrace();
            }

        try
            {
                // baseName is used as the file name exactly as given, so "org.x.Foo" is looked up
                // as "org.x.Foo.ini" with the dots kept.
                this.load((String)null, baseName);
            }
        catch (IOException iox)
            {
                // Load problems are ignored here; callers who care
                // should use load(...).
        }
    }


    /**
     * Constructor with inheritance.
     */
    public TNGMacroProperties(String path, String baseName)
    {
        try
            {
                Class cls = Class.forName(baseName);
                // Unlike the (String, Object) constructor, this one also applies path to the
                // inherited files.
                this.loadInheritedProperties(path, cls);
            }
        catch (Exception x)
            {
                x.printStackTrace();
            }

        try
            {
                this.load(path, baseName);
            }
        catch (IOException iox)
            {
                // Load problems are ignored here; callers who care
                // should use load(...).
            }
        catch (Exception x)
            {
                x.printStackTrace();
            }
    }


    /**
     * Load a properties file.  Does not reset existing settings.
     * Thus, newer versions of the same property replace the old.
     */
    public void load(String baseName) throws IOException
    {
        this.load((String)null, baseName);
    }


    /**
     * Load a properties file.  Does not reset existing settings.
     * Thus, newer versions of the same property replace the old.
     */
    public void load(Object obj) throws IOException
    {
        this.load((String)null, obj);
    }


    /**
     * Load a properties file.  Does not reset existing settings.
     * Thus, newer versions of the same property replace the old.
     */
    public void load(String path, Object obj) throws IOException
    {
        if (obj == null)
            {
                System.err.println("TNGMacroProperties(Object): cannot use null object.");
                return;
            }

        final Class aClass = obj.getClass();

        load(path, aClass);
    }


    /**
     * Load a properties file.  Does not reset existing settings.
     * Thus, newer versions of the same property replace the old.
     */
    public void load(String path, String baseName) throws IOException
    {
        // A null or empty baseName is reported on System.err and nothing is loaded, with no
        // exception.
        if ((baseName == null) || (baseName.length() <= 0))
            {
                System.err.println("TNGMacroProperties.init(): cannot use empty base-name.");
                return;
            }
        final String fileName = baseName + FilenameSuffix;
        // A null path yields the bare file name. e.g. path "cfg" and baseName "Foo" give "cfg" +
        // separator + "Foo.ini", whose backslashes loadPropertiesResource turns into '/' for the
        // class-loader lookup.
        final File pFile = new File(path, fileName);

        loadPropertiesResource(pFile.getPath());
    }


    /**
     * Load a properties file.  Does not reset existing settings.
     * Thus, newer versions of the same property replace the old.
     */
    public void load(File pFile) throws IOException
    {
        // Read with the same line parser and macro expansion as resources, but without the
        // once-only check of loadPropertiesResource.
        InputStream props = new BufferedInputStream(new FileInputStream(pFile), 4096);
        try
            {
                this.load(props);
            }
        finally
            {
                props.close();
            }
    }


    /**
     * Loads property values from another Properties instance, using
     * the key set from the other Properties instance as the key set.
     * This is intended for loading properties maps programmatically;
     * macros are expanded afterwards.
     */
    public void load(Properties props)
    {
        // propertyNames also returns keys from the defaults of props, so inherited defaults are
        // copied as well.
        Enumeration keys = props.propertyNames();
        while (keys.hasMoreElements())
            {
                String key = (String)keys.nextElement();
                String value = props.getProperty(key);
                if (key != null)
                    setProperty(key, value);
            }

        // Values were copied through setProperty, so listeners saw them unexpanded; expansion
        // happens only here, afterwards.
        postLoad();
    }


    /**
     * Loads the properties based on the &quot;standard&quot; java
     * Properties' resource stream loading.  It protects against
     * redundant loading.
     */
    public void loadPropertiesResource(String resourceName)
        throws IOException
    {
        // Load only once.

        if (myLoadedResources.contains(resourceName))
            return;

        // Recorded before reading, so a throw during the read still marks the name as loaded.
        myLoadedResources.add(resourceName);

        ClassLoader        cl = this.getClass().getClassLoader();
        URL                url;

        // Looked up first through the class loader of this object's runtime class, which needs '/'
        // separators.
        url = cl.getResource(resourceName.replace('\\', '/'));

        // Without a class-path match, the name is opened as a file relative to the working
        // directory. A missing file throws FileNotFoundException, which load(String, Class) relies
        // on to try its "rt/" path.
        InputStream in;
        if (url != null)
            in = url.openStream();
        else
            in = new BufferedInputStream(new FileInputStream(new File(resourceName)), 4096);
        try
            {
                this.load(in);
            }
        finally
            {
                in.close();
            }
    }


    /**
     * Load a properties file.  Does not reset existing settings.
     * Thus, newer versions of the same property replace the old.
     */
    public synchronized void load(InputStream props) throws IOException
    {
        // Unlike Properties.load, only '=' separates key and value, and backslashes other than a
        // line-ending continuation are kept as written.
        PropertiesReader reader = new PropertiesReader(new InputStreamReader(props));
        while (true)
            {
                String line = reader.readProperty();
                if (line == null)
                    break;

                final int equalSign = line.indexOf('=');
                // Lines with no '=', or with '=' first (an empty key), are dropped. Only the first
                // '=' splits, so "a=b=c" gives key "a" and value "b=c".
                if (equalSign > 0)
                    {
                        final String key = line.substring(0, equalSign).trim();
                        final String value = line.substring(equalSign + 1).trim();

                        // The directive key is matched case-insensitively and imported at once.
                        // Lines after it in this file override the imported values, and its target
                        // can use macros defined above it.
                        if (key.equalsIgnoreCase(IMPORT_DIRECTIVE))
                            importTarget(value);
                        else
                            setProperty(key, value);
                    }
            }

        // Expands every stored value, not only those read from this stream.
        postLoad();
    }


    /**
     * Performs the standard post-load operation: expands the macros
     * in all values.
     */
    private void postLoad()
    {
        // Keys from defaults are listed too; writing them below copies the expanded value into
        // this table.
        Enumeration keysEnum = this.propertyNames();
        while (keysEnum.hasMoreElements())
            {
                String valTag = (String)keysEnum.nextElement();
                String val = super.getProperty(valTag).trim();
                // super.setProperty stores without notifying listeners, so the expansion itself is
                // never announced. Expanded text replaces the stored text, so macros in later
                // setProperty calls stay unexpanded until the next load.
                super.setProperty(valTag, expand(val));
            }
    }


    private void load(String path, Class aClass) throws IOException
    {
        if (aClass == null)
            {
                System.err.println("TNGMacroProperties(String,Class): cannot use null class.");
                return;
            }

        final String fullClassName = aClass.getName();
        // e.g. "org.x.Foo" gives "Foo"; a name without a dot, where lastDot is -1, is kept whole.
        final int lastDot = fullClassName.lastIndexOf(".");
        final String className;

        if (lastDot + 1 < fullClassName.length())
            {
                className = fullClassName.substring(lastDot + 1);
            }
        else
            {
                className = fullClassName;
            }

        // With a path, only path plus "Foo.ini" is tried, and its IOException reaches the caller.
        if (path != null)
            {
                // If path is not null, then accept the use of this
                // path.
                load(path, className);
            }
        else
            {
                // Analyze, convert into path, then use.
                try
                    {
                        // Without a path, "Foo.ini" is tried first; the package-based "rt/"
                        // location is used only if that throws IOException.
                        load(path, className);
                    }
                catch (IOException ioex1)
                    {
                        // e.g. "org.x.Foo" gives "rt/org/x/Foo", which is cut to "rt/org/x" below,
                        // so the file tried is "rt/org/x/Foo.ini"; a failure there propagates.
                        String newPath = "rt/" + fullClassName.replace('.', '/');

                        newPath = newPath.substring(0, newPath.lastIndexOf('/'));

                        load(newPath, className);
                    }
            }
    }


    /**
     * Import a target class or properties resource from an @import
     * directive.
     *
     * @param target Target of import (&lt;a fully qualified
     * name&gt;).
     */
    private void importTarget(String target)
    {
        try
            {
                // Macros in the target resolve against the values loaded so far.
                target = expand(target.trim());
                try
                    {
                        // A name that resolves to a class loads its superclass files and its own
                        // file, as the Object constructors do; any other name is read as a
                        // resource path.
                        Class cls = Class.forName(target);
                        if (cls != null)
                            {
                                loadInheritedProperties((String)null, cls);
                                this.load((String)null, cls);
                            }
                    }
                catch (ClassNotFoundException cnfe)
                    {
                        loadPropertiesResource(target);
                    }
            }
        catch (IOException ioe)
            {
                // A failed import is only reported, and the rest of the importing file continues
                // to load.
                System.err.println("TNGMacroProperties: " + ioe.getMessage());
            }
    }


    /**
     * Expands nested tags and handles recursion termination.
     */
    private String expand(String value)
    {
        // Limit the number of substitutions, to keep a *bad* property
        // value from using all cpu time.

        String newValue = value;
        // index is where the next search for '%' starts, and modified counts the substitutions
        // made for this one value.
        int index = 0;
        int modified = 0;
        do
            {
                int macStart = newValue.indexOf('%', index);
                if (macStart < 0)
                    {
                        return newValue;
                    }
                int macEnd = newValue.indexOf('%', macStart + 1);
                if (macEnd < 0)
                    {
                        return newValue;
                    }
                // Adjacent "%%" is not a macro; resuming at the second '%' lets it open the next
                // macro.
                if ((macEnd - macStart) <= 1)
                    {
                        index = macEnd;
                        continue;
                    }
                String macTag = newValue.substring(macStart + 1, macEnd);
                // Names containing spaces are rejected, and the search resumes at the closing '%'
                // so it can open a macro; e.g. in "50% of %x%" the text " of " is skipped and
                // "%x%" is then expanded.
                if (macTag.indexOf(' ') >= 0)
                    {
                        index = macEnd;
                        continue;
                    }
                String macVal = null;
                // e.g. "%System.user.home%" gives System.getProperty("user.home").
                if (macTag.startsWith(SYSTEM_PREFIX))
                    {
                        String systemPropTag = macTag.substring(SYSTEM_PREFIX.length());
                        macVal = System.getProperty(systemPropTag);
                    }
                else // otherwise look the tag up in these properties.
                    {
                        // Uses this.getProperty, so a referenced value starting with '~' is
                        // inserted in localized form.
                        macVal = this.getProperty(macTag);
                    }
                // An unknown "%name%" stays in the result exactly as written.
                if (macVal == null)
                    {
                        index = macEnd + 1; // unknown macro, skip past it.
                        continue;
                    }
                ++modified;
                // The limit counts substitutions, not depth. Reaching 100 returns the original
                // value with no macro expanded; e.g. a self-reference a=%a% keeps "%a%".
                if (modified >= ModificationLimit)
                    {
                        System.err.println("TNGMacroProperties: Stopping after " + ModificationLimit + " substitutions.\n"
                                           + "\tCurrent value: \"" + newValue + "\"\n"
                                           + "\tOriginal value: \"" + value + "\".");
                        return value;
                    }
                StringBuffer newVal = new StringBuffer();
                if (macStart > 0)
                    {
                        newVal.append(newValue.substring(0, macStart));
                    }
                newVal.append(macVal);
                if ((macEnd + 1) < newValue.length())
                    {
                        newVal.append(newValue.substring(macEnd + 1));
                    }
                newValue = newVal.toString();
                // Resuming at macStart rescans the inserted text, which is what makes expansion
                // recursive: with b=x%c% and c=y, "%b%" becomes "x%c%" and then "xy".
                index = macStart;
            }
        while (true);
    }


    /**
     * Guarantees that the prefix is compatible with property calls
     * that expect prefix tags to end on a period.
     */
    public static String fixPrefix(String prefix)
    {
        // e.g. null gives "", "" stays "", "a.b" gives "a.b." and "a.b." is unchanged.
        if (prefix == null)
            return new String();

        if (prefix.length() <= 0)
            return prefix;

        if (prefix.endsWith("."))
            return prefix;

        return (prefix + '.');
    }


    //////////////////
    // INHERITANCE. //
    //////////////////

    /**
     * Loads the inherited properties from the class configuration
     * files.
     *
     * @param strPath Base path to configuration trees.
     * @param clsLeafDescendant Class from which to extract
     * inheritance.
     */
    private void loadInheritedProperties(String strPath, Class clsLeafDescendant)
    {
        // Obtain the ancestry for the specified property source
        // class.

        Iterator it = getSuperclasses(clsLeafDescendant);
        Class clsSuper = null;

        while (it.hasNext())
            {
                clsSuper = (Class) it.next();

                // e.g. superclass org.x.Base gives "rt/org/x/Base", to which load appends ".ini".
                // Unlike load(String, Class), the full package path is always used here.
                String strBaseName = new String("rt/");

                strBaseName += clsSuper.getName();

                strBaseName = strBaseName.replace('.', '/');

                try
                    {
                        // Any failure, including a missing file, just skips that ancestor.
                        load(strPath, strBaseName);
                    }
                catch (Exception ignore)
                    {
                        // Missing configuration files are ignored.
                    }
            }
    }


    /**
     * Create a list of the superclasses for the specified class.
     *
     * @param cls The starting point for the ancestry.
     *
     * @return <code>Iterator</code> over the collection of superclasses,
     * starting at the top.
     */
    private static Iterator getSuperclasses(Class cls)
    {
        Vector vSuperClasses = new Vector(2, 2);

        Class clsSuper;

        // Starts at the direct superclass, so cls itself is never included, and stops before
        // Object.
        for (clsSuper = cls.getSuperclass();
             ((clsSuper != null) && !clsSuper.isInterface());
             clsSuper = clsSuper.getSuperclass())
            {
                try
                    {
                        if (clsSuper.equals(Class.forName("java.lang.Object")))
                            break;
                    }
                 catch (java.lang.ClassNotFoundException cnfx)
                     {
                         System.err.println(cnfx.getMessage());
                     }
                vSuperClasses.add(clsSuper);
            }
        // Reverse the sequence of the superclasses, so the least
        // derived is at the top, etc.

        Class clsTail = null;
        Class clsHead = null;

        // Swaps the ends in place; e.g. for C extends B extends A the walk gives [B, A], reversed
        // to [A, B], so A's file is read first and B's values override it.
        for (int head = 0, tail = vSuperClasses.size() - 1;
             head < tail;
             tail--, head++)
            {
                clsTail = (Class) vSuperClasses.elementAt(tail);
                clsHead = (Class) vSuperClasses.elementAt(head);

                vSuperClasses.setElementAt(clsTail, head);
                vSuperClasses.setElementAt(clsHead, tail);
            }
        return (vSuperClasses.iterator());
    }


    ////////////////
    // LISTENERS. //
    ////////////////

    /**
     * General Listener Registration.
     */
    public void addListener(TNGMacroPropertiesChangeListener rawListener)
    {
        if (rawListener == null)
            return;

        synchronized (myLock)
        {
            this.addListener(myGeneralListeners, rawListener);
        }
    }


    /**
     * Property Specific Listener Registration.
     */
    public void addListener(TNGMacroPropertiesChangeListener rawListener,
                            String propertyName)
    {
        // Null listeners and null or empty names are ignored without error.
        if ((rawListener == null) || (propertyName == null) || (propertyName.length() <= 0))
            return;

        synchronized (myLock)
        {
            // After release() the registration is silently ignored.
            if (mySpecificListeners == null)
                return;

            // One Vector per property name, created on the first registration. Registering the
            // same listener twice adds two entries, and it is then told twice.
            Vector listeners = (Vector) mySpecificListeners.get(propertyName);
            if (listeners == null)
                {
                    listeners = new Vector(1);
                    mySpecificListeners.put(propertyName, listeners);
                }
            this.addListener(listeners, rawListener);
        }
    }


    private void addListener(Vector list, TNGMacroPropertiesChangeListener rawListener)
    {
        // A null list, as after release(), ignores the registration.
        if (list == null)
            return;

        // Only a weak reference is kept, so the caller must hold the listener strongly; once it is
        // collected, its entry is removed at the next notification.
        WeakReference ref = new WeakReference(rawListener);
        list.add(ref);
    }


    ////////////
    // TELL. //
    ///////////

    /**
     * Set Property Operation.  It notifies the listeners.
     */
    public Object setProperty(String key, String value)
    {
        // Read through this.getProperty, so a stored "~id" is reported as its localized text.
        final String oldValue = getProperty(key);
        // Stored before notifying, so listeners reading the source properties see the new value;
        // during a load that value is still unexpanded.
        final Object obj = super.setProperty(key, value);
        // A null key already makes Hashtable throw NullPointerException above; empty keys are
        // stored but not announced.
        if ((key == null) || (key.length() <= 0))
            return obj;

        tellListeners(key, oldValue, value);

        return obj;
    }


    private void tellListeners(String propertyName, String oldValue, String newValue)
    {
        TNGMacroPropertiesChangeEvent       change;

        // Built outside the lock. General listeners are told first, then those registered for this
        // name.
        change = new TNGMacroPropertiesChangeEvent(this, propertyName, oldValue, newValue);
        // Listeners run while myLock is held, on the thread that called setProperty.
        synchronized (myLock)
        {
            this.tellListeners(myGeneralListeners, change);

            // After release() both collections are null, and nothing is told.
            if (mySpecificListeners == null)
                return;

            if (mySpecificListeners.isEmpty())
                return;

            Vector listeners = (Vector) mySpecificListeners.get(propertyName);

            this.tellListeners(listeners, change);
        }
    }


    /**
     * List iteration with WeakReference support; cleared references
     * are removed from the list.
     */
    private void tellListeners(Vector list, TNGMacroPropertiesChangeEvent change)
    {
        if (list == null)
            return;

        if (change == null)
            return;

        int               i;

        // i is not advanced after a removal, because the next entry shifts into slot i. An
        // exception from a listener propagates out of setProperty, and the listeners after it are
        // not called.
        for (i = 0; i < list.size(); )
            {
                WeakReference ref
                    = (WeakReference) list.get(i);
                TNGMacroPropertiesChangeListener listener
                    = (TNGMacroPropertiesChangeListener) ref.get();

                if ( listener == null )
                    {
                        list.remove(i);
                        continue;
                    }

                listener.propertyChanged(change);
                i++;
            }
    }


    /**
     * Release of resources and listener references held for this instance.
     * This may help with its memory residence.
     *
     * @see isReleased()
     */
    public void release()
    {
        // Stored properties are kept; only listener registration and notification stop, for good.
        synchronized ( myLock )
            {
                if ( myGeneralListeners != null )
                    {
                        myGeneralListeners.clear();
                        myGeneralListeners = null;
                    }
                if ( mySpecificListeners != null )
                    {
                        mySpecificListeners.clear();
                        mySpecificListeners = null;
                    }
            }
    }


    /**
     * Test for release.
     *
     * @see release()
     */
    public boolean isReleased()
    {
        // release() nulls both collections together, so testing the general list is enough.
        return ( myGeneralListeners == null );
    }


    /// FILE UTILITIES.

    /**
     * Used to re-save the current set of properties to the specified
     * path.
     */
    public void save(File path, String header)
        throws IOException
    {
        // FileOutputStream replaces any existing content, and Properties.store writes the header
        // as a comment followed by the stored entries.
        OutputStream os = new BufferedOutputStream(new FileOutputStream(path), 4096);

        try
            {
                store(os, header);
            }
        finally
            {
                os.close();
            }
    }


    /**
     * Overrides the behaviour of the getProperty(String) method, so
     * that it performs the de-referencing of special subject
     * substitution for I18N.
     *
     * @param key Tag of value to get.
     */
    public String getProperty(String key)
    {
        // Values not starting with '~' are returned exactly as stored, untrimmed.
        String result = super.getProperty(key);
        if ((result == null) || (result.length() <= 0))
            {
                return result;
            }
        else
            {
                final String tag = result.trim();
                if ((tag == null) || (tag.length() <= 0))
                    {
                        return result;
                    }
                else
                    {
                        if (tag.charAt(0) != I18N_PREFIX_CHAR)
                            return result;

                        // e.g. a stored " ~ greeting " gives the ID "greeting".
                        final String i18nID = tag.substring(1).trim();
                        return TNGI18nMessages.message(i18nID);
                    }
            }
    }


    /**
     * Supports backslashing within property value strings.
     */
    private class PropertiesReader
        extends LineNumberReader
    {
        public PropertiesReader(Reader reader)
        {
            super(reader);
        }


        /**
         * Returns one logical line. Blank and '#' lines are skipped, even in the middle of a
         * continued entry, and each line is trimmed before a trailing backslash is cut, with no
         * space added. e.g. "a=one\" then "  two" gives "a=onetwo", while "a=one \" keeps its
         * space. If input ends right after a continued line, the partial text is dropped and null
         * is returned.
         */
        public String readProperty() throws IOException
        {
            StringBuffer buffer = new StringBuffer();

            while (true)
                {
                    String line = this.readLine();

                    if (line == null)
                        return null;

                    line = line.trim();
                    if (line.length() == 0)
                        continue;

                    if (line.charAt(0) == '#')
                        continue;

                    if (line.endsWith("\\"))
                        {
                            line = line.substring(0, line.length() - 1);
                            buffer.append(line);
                        }
                    else
                        {
                            buffer.append(line);
                            return buffer.toString();
                        }
                }
        }
    }
}
