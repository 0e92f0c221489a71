// Stand-in for JPush (push service): keeps the alias and tags locally and answers like the service does, with no
// push connection behind it.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class JPushInterface {

    /** Letters, digits, '_', Chinese characters and @!#$&*+=.| are accepted in a tag. */
    private static final Pattern VALID_TAG = Pattern.compile("[A-Za-z0-9_\\u4e00-\\u9fa5@!#$&*+=.|]+");
    private static final int MAX_TAG_BYTES = 40;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    /** Starts the push service; the stand-in has no connection to start. */
    public static void init(Context context) {
    }

    /** Returns a new set holding only the tags the push service accepts. */
    public static Set<String> filterValidTags(Set<String> tagSet) {
        Set<String> valid = new LinkedHashSet<>();
        for (String tag : tagSet) {
            if (tag != null && VALID_TAG.matcher(tag).matches()
                    && tag.getBytes(Charset.forName("UTF-8")).length <= MAX_TAG_BYTES) {
                valid.add(tag);
            }
        }
        return valid;
    }

    /** Binds the alias ("" clears it); the callback answers later on the main thread. */
    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        alias = newAlias;
        answer(callback);
    }

    /** Replaces the tags; the callback answers later on the main thread. */
    public static void setTags(Context context, Set<String> newTags, final TagAliasCallback callback) {
        tags = new LinkedHashSet<>(newTags);
        answer(callback);
    }

    private static void answer(final TagAliasCallback callback) {
        final String currentAlias = alias;
        final Set<String> currentTags = tags;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, currentAlias, currentTags);
            }
        });
    }
}
