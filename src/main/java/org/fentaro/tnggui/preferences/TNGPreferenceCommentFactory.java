package org.fentaro.tnggui.preferences;

import java.util.Properties;

/**
 * Factory for {@link TNGPreferenceComment}.
 */
public class TNGPreferenceCommentFactory {

    /**
     * main factory accessor.
     * @see TNGPreferenceComment
     * @param tag preference tag
     * @param props properties to fill in the values
     * @return new instance of {@link TNGPreferenceComment}
     */
    public static TNGPreferenceComment create(String tag, Properties props) {
        TNGPreferenceComment newComment = new TNGPreferenceComment(tag);

        manufacture(newComment, tag, props);

        return(newComment);
    }

    /**
     * factory for {@link TNGPreferenceComment}.
     * @see TNGPreferenceComment
     * @param newComment instance of a comment preference
     * @param tag prefernece tag
     * @param props properties to fill in the values
     */
    protected static void manufacture(TNGPreferenceComment newComment, String tag, Properties props) {
    }
}

// End-of-file
