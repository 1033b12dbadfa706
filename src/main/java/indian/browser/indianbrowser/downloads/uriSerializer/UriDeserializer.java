/*
 * Registered with Gson for the Uri type, it rebuilds a Uri from the JSON string value.
 */
package indian.browser.indianbrowser.downloads.uriSerializer;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads a Uri that UriSerializer wrote as its string form.
 */
public class UriDeserializer implements JsonDeserializer<Uri> {
    @Override
    public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Uri.parse does not validate its input, so any string yields a Uri object.
        return Uri.parse(json.getAsString());
    }
}
