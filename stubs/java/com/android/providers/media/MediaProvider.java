package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the device's media store (authority "media"), which the JVM does not have. It
 * answers from the files under Environment.getExternalStorageDirectory() as they are at each call,
 * skipping hidden folders as the media scanner does. Tables: .../images/media, .../video/media,
 * .../audio/media (by file extension) and .../file (every file); a trailing number selects one row
 * by _id. Selections of the form "column = ?" or "column like ?" (joined by "and"), sort orders of
 * the form "column [asc|desc]", delete (removes the files) and openFile are supported.
 * Register it with Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY).
 */
public class MediaProvider extends ContentProvider {
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "webm", "mkv");
    private static final List<String> AUDIO = Arrays.asList("mp3", "m4a", "3gpp", "wav", "ogg", "aac");
    private static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.DATE_TAKEN, MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.BUCKET_ID};
    private static final Pattern CONDITION = Pattern.compile("(\\w+)\\s*(=|like)\\s*\\?", Pattern.CASE_INSENSITIVE);

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<Map<String, Object>> rows = rows(uri, selection, selectionArgs);
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            String[] order = sortOrder.trim().split("\\s+");
            Comparator<Map<String, Object>> comparator = Comparator.comparing(row -> (Comparable) row.get(order[0]),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            rows.sort(order.length > 1 && order[1].equalsIgnoreCase("desc") ? comparator.reversed() : comparator);
        }
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = 0;
        for (Map<String, Object> row : rows(uri, selection, selectionArgs)) {
            if (new File((String) row.get(MediaStore.MediaColumns.DATA)).delete()) {
                deleted++;
            }
        }
        return deleted;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<Map<String, Object>> rows = rows(uri, null, null);
        if (rows.isEmpty()) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File((String) rows.get(0).get(MediaStore.MediaColumns.DATA)),
                ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        List<Map<String, Object>> rows = rows(uri, null, null);
        return rows.size() == 1 ? (String) rows.get(0).get(MediaStore.MediaColumns.MIME_TYPE) : null;
    }

    /**
     * Inserting does nothing and gives null in this stub, unlike the Android media store, which
     * adds a row and returns its Uri.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Updating changes nothing and gives 0 here, whereas the Android media store writes the values
     * and returns how many rows changed.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    private List<Map<String, Object>> rows(Uri uri, String selection, String[] selectionArgs) {
        List<String> segments = uri.getPathSegments();
        String last = uri.getLastPathSegment();
        Long id = last != null && last.matches("\\d+") ? Long.valueOf(last) : null;
        List<String> extensions = segments.contains("images") ? IMAGES : segments.contains("video") ? VIDEOS
                : segments.contains("audio") ? AUDIO : null;
        List<Map<String, Object>> rows = new ArrayList<>();
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        for (File file : files) {
            String name = file.getName();
            String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            if (extensions != null && !extensions.contains(extension)) {
                continue;
            }
            Map<String, Object> row = row(file, extension);
            if ((id == null || id.equals(row.get(MediaStore.MediaColumns._ID))) && matches(row, selection, selectionArgs)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static void collect(File folder, List<File> files) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, files);
            } else {
                files.add(child);
            }
        }
    }

    private static Map<String, Object> row(File file, String extension) {
        Map<String, Object> row = new HashMap<>();
        String name = file.getName();
        String parent = file.getParentFile().getName();
        // The _ID is a hash of the absolute path, not an id the media store's database assigns. It
        // stays stable only while the file keeps its path.
        row.put(MediaStore.MediaColumns._ID, (long) (file.getAbsolutePath().hashCode() & 0x7fffffff));
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        row.put(MediaStore.MediaColumns.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        row.put(MediaStore.MediaColumns.DATE_TAKEN, file.lastModified());
        // Every row has a duration of 0, while the Android media store records the real length of
        // audio and video files.
        row.put(MediaStore.MediaColumns.DURATION, 0L);
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, parent);
        row.put(MediaStore.MediaColumns.BUCKET_ID, (long) file.getParent().hashCode());
        return row;
    }

    private static boolean matches(Map<String, Object> row, String selection, String[] selectionArgs) {
        if (selection == null || selection.trim().isEmpty()) {
            return true;
        }
        // Only terms shaped "column = ?" or "column like ?" are read, each taking the next
        // argument, and all must hold. Any other SQL in the selection, such as "or" or a literal
        // value, is ignored, whereas the Android media store runs the selection as SQL.
        Matcher matcher = CONDITION.matcher(selection);
        int argument = 0;
        while (matcher.find()) {
            String value = String.valueOf(row.get(matcher.group(1)));
            String wanted = selectionArgs[argument++];
            boolean match = matcher.group(2).equals("=") ? value.equals(wanted)
                    : value.toLowerCase(Locale.ROOT).matches(Pattern.quote(wanted.toLowerCase(Locale.ROOT))
                    .replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q"));
            if (!match) {
                return false;
            }
        }
        return true;
    }
}
