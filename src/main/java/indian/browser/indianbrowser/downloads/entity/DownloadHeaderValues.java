/*
 * Holds the values of eleven HTTP header fields for one download as plain strings, set once by the
 * constructor and read through getters. There are no setters, but the package-private fields can
 * still be written by code in the same package. Nothing here parses or checks the values, so a
 * missing header is whatever the caller passes, null included.
 */
package indian.browser.indianbrowser.downloads.entity;

public class DownloadHeaderValues {

    String content_length;
    String content_disposition;
    String content_type;
    String date;
    String from;
    String user_agent;
    String connection;

    public String getContent_length() {
        return content_length;
    }

    public String getContent_disposition() {
        return content_disposition;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getDate() {
        return date;
    }

    public String getFrom() {
        return from;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public String getConnection() {
        return connection;
    }

    public String getContent_encoding() {
        return content_encoding;
    }

    public String getContent_language() {
        return content_language;
    }

    public String getContent_location() {
        return content_location;
    }

    public String getContent_range() {
        return content_range;
    }

    /**
     * These four fields are declared after the getters that read them; declaration order inside a
     * class has no effect on this in Java.
     */
    String content_encoding;
    String content_language;
    String content_location;
    String content_range;

    /**
     * All eleven arguments are Strings taken by position in the same order as the fields, so two
     * swapped arguments compile without any warning.
     */
    public DownloadHeaderValues(String content_length, String content_disposition, String content_type, String date, String from, String user_agent, String connection, String content_encoding, String content_language, String content_location, String content_range) {
        this.content_length = content_length;
        this.content_disposition = content_disposition;
        this.content_type = content_type;
        this.date = date;
        this.from = from;
        this.user_agent = user_agent;
        this.connection = connection;
        this.content_encoding = content_encoding;
        this.content_language = content_language;
        this.content_location = content_location;
        this.content_range = content_range;
    }
}
