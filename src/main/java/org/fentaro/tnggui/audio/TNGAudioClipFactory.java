package org.fentaro.tnggui.audio;

import java.applet.Applet;
import java.applet.AudioClip;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;

import org.fentaro.tnggui.appl.TNGApplication;

/**
 *  A factory to create globally-available audio clips defined\referenced in the
 *  application properties file.  Created audio clips are cached in the global
 *  object dictionary.
 *
 *  By default, an audio clip is created from the indicated file.  If there is no
 *  file attribute defined for the audio clip tag, or if no valid file is found,
 *  then the default audio clip is used, which is created from the default
 *  wave\audio file in the audio resources directory.
 */
public class TNGAudioClipFactory
{
    public static final String DEFAULT_AUDIO_PATH = "rt/org/fentaro/tnggui/audio";

    public static final String DEFAULT_AUDIOCLIP_TAG = "Default";

    public static final String DEFAULT_AUDIOCLIP_FILE = DEFAULT_AUDIOCLIP_TAG + ".wav";

    private static AudioClip MyDefaultAudioClip = createAudioClip
    (
        DEFAULT_AUDIOCLIP_TAG,
        DEFAULT_AUDIOCLIP_FILE
    );

    /**
     *  Returns the global dictionary of all constructed audio clips,
     *  creating such a dictionary if necessary.
     *
     *  @return The global dictionary of summoned audio clips.
     */
    private static Hashtable getAudioClipDictionary ()
    {
        Hashtable objTable = TNGApplication.objectTable();
        Hashtable myAudioClips;

        synchronized (objTable)
        {
            myAudioClips = (Hashtable)objTable.get("org.fentaro.tnggui.audio.TNGAudioClipFactory");
            if (myAudioClips == null)
            {
                myAudioClips = new Hashtable(100);

                if (MyDefaultAudioClip == null)
                {
                    System.err.println("TNGAudioClipFactory Warning: Cannot locate default audio files.\n***** classpath SHOULD include \"rt/org/fentaro/tnggui/audio\": does it?");
                }
                else
                {
                    myAudioClips.put(DEFAULT_AUDIOCLIP_TAG, MyDefaultAudioClip);
                }

                objTable.put("org.fentaro.tnggui.audio.TNGAudioClipFactory",
                             myAudioClips);
            }
        }

        return myAudioClips;
    }

    /**
     *  Creates and caches the given audio clip for this run of the application.
     *  The tag is case-sensitive and is also prefixed by "AudioClip."
     *  to construct a property tag to search.
     *
     *  @param tag The property tag to search.
     *  @return The, possibly-shared, audio clip with the given property tag.
     */
    public static AudioClip create (
            final String tag
           )
    {
        return create(tag, (String)null, TNGApplication.getProperties());
    }

    /**
     *  Creates and caches the given audio clip for this run of the application.
     *  The tag is case-sensitive and is also prefixed by "AudioClip."
     *  to construct a property tag to search.
     *
     *  @param tag The property tag to search.
     *  @param props Where to search for attributes such as ".File".
     *  @return The, possibly-shared, audio clip with the given property tag.
     */
    public static AudioClip create (
            final String tag,
            final Properties props
           )
    {
        return create(tag, (String)null, props);
    }

    /**
     *  Creates and caches the given audio clip for this run of the application.
     *  The tag is case-sensitive and is also prefixed by "AudioClip."
     *  to construct a property tag to search.
     *
     *  @param tag The property tag to search.
     *  @param clipFile If no property, this is the relative or fully-qualified filename with type of the intended audio clip file.
     *  @return The, possibly-shared, audio clip with the given property tag.
     */
    public static AudioClip create (
            final String tag,
            final String clipFile
           )
    {
        return create(tag, clipFile, TNGApplication.getProperties());
    }

    /**
     *  Creates and caches the given audio clip for this run of the application.
     *  The tag is case-sensitive and is also prefixed by "AudioClip."
     *  to construct a property tag to search.
     *
     *  The audio clip file is looked up as a local file, a URL or a
     *  classpath resource.
     *
     *  @param tag The property tag to search.
     *  @param clipFile If the property is not defined (that is, defines no ".File" attribute) or if null, this is the relative or fully-qualified filename with type of the intended audio clip file.
     *  @param props Where to search for attributes such as ".File".
     *  @return The, possibly-shared, audio clip with the given property tag.
     */
    public static AudioClip create (
            final String tag,
            final String clipFile,
            final Properties props
           )
    {
        if (tag != null && tag.length() > 0)
        {
            Hashtable myAudioClips = getAudioClipDictionary();

            synchronized (myAudioClips)
            {
                // Cached?
                //
                AudioClip clip = (AudioClip)myAudioClips.get(tag);
                if (clip != null)
                {
                    return clip;
                }

                String clipTagPrefix =
                    TNGApplication.createPropertyPrefix("AudioClip", tag);

                String filename =
                    props.getProperty(clipTagPrefix + ".File",
                                      clipFile);

                if (filename == null || filename.length() <= 0)
                {
                    System.err.println("Warning: no File=<name> attribute for AudioClip." + tag + "; a default clip will be used.");

                    if (MyDefaultAudioClip != null)
                    {
                        myAudioClips.put(tag, MyDefaultAudioClip);
                    }
                    return MyDefaultAudioClip;
                }

                clip = createAudioClip(tag, filename);

                if (clip != null)
                {
                    myAudioClips.put(tag, clip);
                }

                return clip;
            }
        }

        return null;
    }

    /**
     *  Create an audio clip at the indicated file location ready for use.
     *  Only clips found as local files are cached here.
     *
     *  @param tag Just for information.
     *  @param filename Internal application resource, packaged sub-application resource, or fully-specified filename.
     *  @return A shared playable audio clip.
     */
    public static AudioClip createAudioClip (
            final String tag,
            final String filename
           )
    {
        AudioClip clip = null;

        Object path = findClip(filename);

        if (path == null)
        {
            System.err.println("Warning: cannot locate File=\"" + filename + "\" for AudioClip." + tag + "; a default clip will be used.");

            clip = MyDefaultAudioClip;
        }
        else if (path instanceof URL)
        {
            clip = Applet.newAudioClip((URL)path);
        }
        else if (path instanceof File)
        {
            clip = create(tag, (File)path);
        }
        else
        {
            throw new RuntimeException("findClip returned a " +path.getClass().getName());
        }

        return clip;
    }

    /**
     *  Looks for the clip as an existing file, then as a URL, then as a
     *  classpath resource, and finally in the default audio path.
     */
    private static Object findClip (final String filename)
    {
        try
        {
            File file = new File(filename);

            if (file.exists())
            {
                return file;
            }
        }
        catch (Throwable tfile)
        {
        }

        try
        {
            return new URL(filename);
        }
        catch (Throwable turl)
        {
        }

        ClassLoader sys = TNGAudioClipFactory.class.getClassLoader();

        try
        {
            URL resurl = sys.getResource(filename);

            if (resurl != null)
            {
                return resurl;
            }
        }
        catch (Throwable tres)
        {
        }

        try
        {
            File oldfile = new File(filename);
            String basename = oldfile.getName();
            String newpath = DEFAULT_AUDIO_PATH + "/" + basename;

            URL defurl = sys.getResource(newpath);

            if (defurl == null)
            {
                return null;
            }
            else
            {
                return defurl;
            }
        }
        catch (Throwable ttng)
        {
        }

        return null;
    }

    /**
     *  Creates and caches the given audio clip for this run of the application,
     *  give the actual, local, file.
     *
     *  @param tag Just for information.
     *  @param file Actual file of audio clip.
     *  @return The, possibly-shared, audio clip with the given file path.
     */
    public static AudioClip create (
            final String tag,
            final File file
           )
    {
        Hashtable myAudioClips = getAudioClipDictionary();

        synchronized (myAudioClips)
        {
            // Cached?
            //
            AudioClip clip = (AudioClip)myAudioClips.get(tag);
            if (clip != null)
            {
                return clip;
            }

            String path = "file:" + file.getAbsolutePath();
    
            try
            {
                URL url = new URL(path);
                clip = Applet.newAudioClip(url);
            }
            catch (MalformedURLException e)
            {
                System.err.println("TNGAudioClipFactory: cannot create url: " + path);
                clip = MyDefaultAudioClip;
            }

            myAudioClips.put(tag, clip);

            return clip;
        }
    }

    /**
     *  Creates and caches the given audio clip for this run of the application,
     *  give the URL.
     *
     *  @param tag Just for information.
     *  @param url Actual URL of audio clip.
     *  @return The, possibly-shared, audio clip with the given URL.
     */
    public static AudioClip create (
            final String tag,
            final URL url
           )
    {
        Hashtable myAudioClips = getAudioClipDictionary();

        synchronized (myAudioClips)
        {
            // Cached?
            //
            AudioClip clip = (AudioClip)myAudioClips.get(tag);
            if (clip != null)
            {
                return clip;
            }

            clip = Applet.newAudioClip(url);

            myAudioClips.put(tag, clip);

            return clip;
        }
    }

    /**
     *  Returns the default audio clip, used in place of a missing
     *  user-defined audio clip.
     *
     *  @return An audio clip corresponding to lack of a summonable (specified) audio clip.
     */
    public static AudioClip getDefaultAudioClip ()
    {
        return MyDefaultAudioClip;
    }
}
