/*
 * Carries the display state of one download, namely its name, sizes, speed, status text, progress
 * values and three flags, and implements Parcelable so it can be written to and rebuilt from an
 * Android Parcel. Every field is public and also has a getter and setter, so callers may use
 * either. writeToParcel and the Parcel constructor must handle the same fields in the same order
 * and types. CREATOR is the factory Android uses to rebuild instances from a parcel.
 */
package indian.browser.indianbrowser.downloads.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadUpdateEntity implements Parcelable {

    public int id;
    public String downloadname;
    public String downloadSize;
    public String downloadStatus;
    public String downloadAvgSpeed;
    public int noOfBlocks;
    public int  progressBarTototalsize;
    public int progressBarProgress;
    public boolean downloadFinished;
    public boolean retryDownload;
    public boolean pauseResumeStatus;
    /**
     * Two String fields on one line; both are written last in the parcel, downloadingSize before
     * totalSize.
     */
    public String downloadingSize, totalSize;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDownloadname() {
        return downloadname;
    }

    public void setDownloadname(String downloadname) {
        this.downloadname = downloadname;
    }

    public String getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(String downloadSize) {
        this.downloadSize = downloadSize;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getDownloadAvgSpeed() {
        return downloadAvgSpeed;
    }

    public void setDownloadAvgSpeed(String downloadAvgSpeed) {
        this.downloadAvgSpeed = downloadAvgSpeed;
    }

    public int getNoOfBlocks() {
        return noOfBlocks;
    }

    public void setNoOfBlocks(int noOfBlocks) {
        this.noOfBlocks = noOfBlocks;
    }

    public int getProgressBarTototalsize() {
        return progressBarTototalsize;
    }

    public void setProgressBarTototalsize(int progressBarTototalsize) {
        this.progressBarTototalsize = progressBarTototalsize;
    }

    public int getProgressBarProgress() {
        return progressBarProgress;
    }

    public void setProgressBarProgress(int progressBarProgress) {
        this.progressBarProgress = progressBarProgress;
    }

    public boolean isDownloadFinished() {
        return downloadFinished;
    }

    public void setDownloadFinished(boolean downloadFinished) {
        this.downloadFinished = downloadFinished;
    }

    public boolean isRetryDownload() {
        return retryDownload;
    }

    public void setRetryDownload(boolean retryDownload) {
        this.retryDownload = retryDownload;
    }

    public boolean isPauseResumeStatus() {
        return pauseResumeStatus;
    }

    public void setPauseResumeStatus(boolean pauseResumeStatus) {
        this.pauseResumeStatus = pauseResumeStatus;
    }

    public String getDownloadingSize() {
        return downloadingSize;
    }

    public void setDownloadingSize(String downloadingSize) {
        this.downloadingSize = downloadingSize;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Sets every field in one call; the thirteen arguments mix int, String and boolean, so
     * same-typed neighbours such as the four Strings after id can be swapped without a compile
     * error.
     */
    public DownloadUpdateEntity(int id, String downloadname, String downloadSize, String downloadStatus, String downloadAvgSpeed, int noOfBlocks, int progressBarTototalsize, int progressBarProgress, boolean downloadFinished, boolean retryDownload, boolean pauseResumeStatus, String downloadingSize, String totalSize) {
        this.id = id;
        this.downloadname = downloadname;
        this.downloadSize = downloadSize;
        this.downloadStatus = downloadStatus;
        this.downloadAvgSpeed = downloadAvgSpeed;
        this.noOfBlocks = noOfBlocks;
        this.progressBarTototalsize = progressBarTototalsize;
        this.progressBarProgress = progressBarProgress;
        this.downloadFinished = downloadFinished;
        this.retryDownload = retryDownload;
        this.pauseResumeStatus = pauseResumeStatus;
        this.downloadingSize = downloadingSize;
        this.totalSize = totalSize;
    }

    /**
     * Reads back in exactly the order writeToParcel wrote: int id, four strings, three ints, three
     * flag bytes, then two strings. Adding or moving a field in only one of the two methods makes
     * every later read take the wrong bytes.
     */
    protected DownloadUpdateEntity(Parcel in) {
        id = in.readInt();
        downloadname = in.readString();
        downloadSize = in.readString();
        downloadStatus = in.readString();
        downloadAvgSpeed = in.readString();
        noOfBlocks = in.readInt();
        progressBarTototalsize = in.readInt();
        progressBarProgress = in.readInt();
        // Each flag is read from one byte and is true for any non-zero value; writeToParcel only
        // ever writes 1 or 0.
        downloadFinished = in.readByte() != 0;
        retryDownload = in.readByte() != 0;
        pauseResumeStatus = in.readByte() != 0;
        downloadingSize = in.readString();
        totalSize = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(downloadname);
        dest.writeString(downloadSize);
        dest.writeString(downloadStatus);
        dest.writeString(downloadAvgSpeed);
        dest.writeInt(noOfBlocks);
        dest.writeInt(progressBarTototalsize);
        dest.writeInt(progressBarProgress);
        // Parcel here stores each boolean as one byte, 1 for true and 0 for false, matching the !=
        // 0 test in the reading constructor.
        dest.writeByte((byte) (downloadFinished ? 1 : 0));
        dest.writeByte((byte) (retryDownload ? 1 : 0));
        dest.writeByte((byte) (pauseResumeStatus ? 1 : 0));
        dest.writeString(downloadingSize);
        dest.writeString(totalSize);
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only content flag Parcelable
     * defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by the exact name CREATOR; it builds single instances through
     * the Parcel constructor and arrays of the requested size, which start filled with nulls.
     */
    public static final Creator<DownloadUpdateEntity> CREATOR = new Creator<DownloadUpdateEntity>() {
        @Override
        public DownloadUpdateEntity createFromParcel(Parcel in) {
            return new DownloadUpdateEntity(in);
        }

        @Override
        public DownloadUpdateEntity[] newArray(int size) {
            return new DownloadUpdateEntity[size];
        }
    };
}
