/*
 * Holds comment list options and turns them into query parameters. A topic id and an "about"
 * target (id, type id and name) are read from the prefixed argument bundle. buildUri adds the
 * topic id, about id and about type id to whatever the base class appends.
 */
package com.galvotor.options;

import android.net.Uri;

import com.galvotor.config.Config;
import com.galvotor.models.Comment;
import com.galvotor.util.UriUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentOptions extends Options {
  private static final String PREFIX = CommentOptions.class.getCanonicalName() + "_";

  /**
   * These constants equal the keys getKey builds for "topic_id", "about_id", "about_type_id" and
   * "about_name" (class name plus underscore plus name), so callers can prefill the bundle with
   * them.
   */
  public static final String COMMENT_TOPIC_ID_PARAM = PREFIX + "topic_id";
  public static final String COMMENT_ABOUT_ID_PARAM = PREFIX + "about_id";
  public static final String COMMENT_ABOUT_TYPE_ID_PARAM = PREFIX + "about_type_id";
  public static final String COMMENT_ABOUT_NAME_PARAM = PREFIX + "about_name";

  public CommentOptions(Config config) {
    setConfig(config);
  }

  public int getDefaultSortIndex() { return 0; }

  @Override
  public List<String> getSortOptions() {
      return Comment.SORT_OPTIONS;
  }

  public long getTopicId() { return getLong("topic_id", -1); }

  public void setTopicId(long topicId) { putLong("topic_id", topicId); }

  public long getAboutId() { return getLong("about_id", -1); }

  public int getAboutTypeId() { return getInt("about_type_id", -1); }

  public String getAboutName() {
      return getString("about_name", "");
  }

  @Override
  public Uri buildUri(Uri baseUri) {
    Uri parameterizedUri = super.buildUri(baseUri);

    // All three values are appended on every call, including the -1 read default when nothing was
    // stored, so the consumer of the URI must treat -1 as "no filter".
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("topic_id", getTopicId());
    params.put("about_id", getAboutId());
    params.put("about_type_id", getAboutTypeId());
    parameterizedUri = UriUtils.appendParameters(parameterizedUri, params);

    return parameterizedUri;
  }

}
