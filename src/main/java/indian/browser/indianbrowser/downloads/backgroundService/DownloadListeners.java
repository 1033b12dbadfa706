/*
 * Receives okdownload progress callbacks for one download and mirrors them into that row of the
 * repository: name, status, sizes, speed, and the finished, paused and error flags. A static
 * status string is shared by all instances. It throttles notification broadcasts so that only
 * transitions between running, paused and completed are sent, not every progress tick.
 */
package indian.browser.indianbrowser.downloads.backgroundService;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import indian.browser.indianbrowser.downloads.repository.DownloadRepository;

import java.util.List;
import java.util.Map;

public class DownloadListeners extends DownloadListener4WithSpeed
{
    /**
     * Row id that every repository update in this listener writes to.
     */
    int ids;
    DownloadRepository downloadRepository;
    /**
     * Static, so one value covers every active download. Example: starting at "", the first
     * progress call from any task broadcasts "DOWNLOAD RUNNING...". Later calls send nothing until
     * a COMPLETED or CANCELED resets the value.
     */
    static String status="";
    public DownloadListeners(int ids, DownloadRepository downloadRepository)
    {

        this.ids=ids;
        this.downloadRepository=downloadRepository;
    }


    @Override
    public void taskStart(@NonNull DownloadTask task) {
         // Records the filename as the task now reports it, and clears the finished flag so a
         // restarted row is not treated as done.
         downloadRepository.updateDownloadName(task.getFilename(),ids);
         downloadRepository.updateDownloadStatus(StatusUtil.getStatus(task).name(),ids);
         downloadRepository.updateDownloadFinishedStatus(false,ids);

    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

        // Clearing the pause flag makes StopAll and StopDownloadsSynchronously treat this row as
        // running.
        downloadRepository.updatePauseResumeStatus(false,ids);
        downloadRepository.updateDownloadStatus(StatusUtil.getStatus(task).name(),ids);

    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
        downloadRepository.updateDownloadStatus(StatusUtil.getStatus(task).name(),ids);

    }

    @Override
    public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {

        downloadRepository.updateDownloadStatus(StatusUtil.getStatus(task).name(),ids);
        downloadRepository.updateDownloadAvgSpeed(model.getTaskSpeed().averageSpeed(),ids);
        // Totals the content length over all blocks. For example, blocks of 600 and 400 bytes give
        // 1000. That total is both the progress bar maximum and the stored total size.
        long contentLength = 0;
        for (int i = 0; i < info.getBlockCount(); i++) {
            BlockInfo block = info.getBlock(i);
            contentLength += block.getContentLength();
        }
        downloadRepository.updateDownloadProgressBarSize((int) contentLength,ids);
        downloadRepository.updateDownloadTotalSize((int)contentLength,ids);
    }

    @Override
    public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {

    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {

        // currentOffset covers the whole task, not one block, so it fills the same bar whose
        // maximum infoReady set.
        downloadRepository.updateDownloadProgressBarProgress((int)currentOffset,ids);
        downloadRepository.updateDownloadAvgSpeed(taskSpeed.averageSpeed(),ids);
        downloadRepository.updateDownloadingSize((int)currentOffset,ids);

        // Only broadcasts when coming from completed, paused or the initial empty state.
        if(status.equals("DOWNLOADING COMPLETED") ||status.equals("PAUSED") ||status.equals("") )
        {
            status="DOWNLOAD RUNNING...";
            downloadRepository.sendNotificationUpgradeBroadcast(status);

        }



    }

    @Override
    public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed) {

    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed)
    {
        Log.e("taskEnd","taskEnd "+cause.name());
        // Matches on the EndCause name. Any cause other than the three below only has its name
        // stored as the status.
        switch (cause.name())
        {
            case "ERROR" :

                Log.e("taskEnd","ERROR  "+realCause.getMessage());
                downloadRepository.updateDownloadErrorStatus(true,ids);
                // An errored download is also marked finished, so the start-all and stop-all scans
                // skip it.
                downloadRepository.updateDownloadFinishedStatus(true,ids);
                downloadRepository.updateDownloadStatus(cause.name(),ids);

                break;

            case "COMPLETED":
                // Resetting the shared status lets the next progress call from any download
                // announce running again.
                status="DOWNLOADING COMPLETED";
                Log.e("taskEnd","COMPLETED");
                downloadRepository.updateDownloadFinishedStatus(true,ids);
                downloadRepository.updateDownloadStatus(cause.name(),ids);
                downloadRepository.updateDownloadErrorStatus(false,ids);
                downloadRepository.sendNotificationUpgradeBroadcast(status);
                break;

            case "CANCELED" :

                // Sets the pause flag so the start-all scan resumes this download. The status
                // comes from StatusUtil rather than from the cause name.
                status="PAUSED";
                downloadRepository.updateDownloadStatus(StatusUtil.getStatus(task).name(),ids);
                downloadRepository.updatePauseResumeStatus(true,ids);
                downloadRepository.sendNotificationUpgradeBroadcast(status);

                break;

            default: downloadRepository.updateDownloadStatus(cause.name(),ids);
        }

    }



}
