package indian.browser.indianbrowser.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One device video as LocalVideos reads it from MediaStore: its row id, display name, duration in
 * milliseconds and the date it was added in seconds since the epoch. Parcelable, because the whole
 * list goes to PlayingVideo as an extra.
 */
public class VideoInfo implements Parcelable {
    private final int id;
    private final String title;
    private final int duration;
    private final int savedDate;

    public VideoInfo(int id, String title, int duration, int savedDate) {
        this.id = id;
        this.title = title;
        this.duration = duration;
        this.savedDate = savedDate;
    }

    protected VideoInfo(Parcel in) {
        this(in.readInt(), in.readString(), in.readInt(), in.readInt());
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }

    public int getSavedDate() {
        return savedDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(duration);
        dest.writeInt(savedDate);
    }
}
