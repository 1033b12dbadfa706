/*
 * Receives OkDownload task callbacks that carry speed data and writes each state change into the
 * download row identified by ids, through DownloadRepository. taskStart and connectStart record
 * the file name and reset the finished and pause flags. infoReady records the summed content
 * length as both the total size and the progress bar maximum, and progress records the current
 * offset and average speed. taskEnd maps the end cause onto the status, finished, error and pause
 * flags. Every write is handed to the repository, which queues it and returns at once.
 */
package indian.browser.indianbrowser.downloads.okDownloader;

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

public class DownloadListener extends DownloadListener4WithSpeed {

    DownloadRepository downloadRepository;
    /**
     * Fixed at construction, so every callback of this instance updates the same row.
     */
    int ids;


    public DownloadListener(DownloadRepository downloadRepository, int ids) {
        this.downloadRepository = downloadRepository;
        this.ids = ids;
    }

    @Override
    public void taskStart(@NonNull DownloadTask task) {
        Log.e("taskStart",   "taskStart");
        downloadRepository.updateDownloadName(task.getFilename(),ids);
        // The status text is the name of the StatusUtil status value for the task at this moment.
        downloadRepository.updateDownloadStatus(StatusUtil.getStatus(task).name(),ids);
        downloadRepository.updateDownloadFinishedStatus(false,ids);
    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
        Log.e("connectStart",   "connectStart");
        // A new connection means the task is running, so the paused flag is cleared.
        downloadRepository.updatePauseResumeStatus(false,ids);
        downloadRepository.updateDownloadStatus(StatusUtil.getStatus(task).name(),ids);
    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
        Log.e("connectEnd",   "connectEnd");
        downloadRepository.updateDownloadStatus(StatusUtil.getStatus(task).name(),ids);
    }

    @Override
    public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
        Log.e("infoReady",   "infoReady");
        Log.e("infoRe getTotalLength()",   String.valueOf(info.getTotalLength()));
        downloadRepository.updateDownloadStatus(StatusUtil.getStatus(task).name(),ids);
        downloadRepository.updateDownloadAvgSpeed(model.getTaskSpeed().averageSpeed(),ids);
        // Adding up each block's content length gives the task's length; for example, blocks of
        // 4000, 4000 and 2000 bytes give 10000. The sum is narrowed to int for storage.
        long contentLength = 0;
        for(int i = 0 ; i <info.getBlockCount(); i++){
            contentLength = contentLength + info.getBlock(i).getContentLength();
        }
        downloadRepository.updateDownloadProgressBarSize((int) contentLength,ids);
        downloadRepository.updateDownloadTotalSize((int) contentLength,ids);

    }

    @Override
    public void progressBlock(DownloadTask task, int blockIndex, long currentBlockOffset, SpeedCalculator blockSpeed) {


    }

    @Override
    public void progress(DownloadTask task, long currentOffset, SpeedCalculator taskSpeed) {

        // currentOffset is the byte count downloaded so far, so it serves both as progress against
        // the maximum set in infoReady and as the downloaded size.
        downloadRepository.updateDownloadProgressBarProgress((int) currentOffset,ids);
        downloadRepository.updateDownloadAvgSpeed(taskSpeed.averageSpeed(),ids);
        downloadRepository.updateDownloadingSize((int) currentOffset,ids);



    }

    @Override
    public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed) {


    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
        switch (cause.name()){
            // A canceled task is recorded as paused, not finished, and its status comes from
            // StatusUtil rather than from the cause name.
            case "CANCELED":
                Log.e("pause",   "resume");
                downloadRepository.updateDownloadStatus(StatusUtil.getStatus(task).name(),ids);
                downloadRepository.updatePauseResumeStatus(true,ids);
                break;
            // An error marks the row finished as well as failed.
            case "ERROR":
                Log.e("taskEnd",   "ERROR");
                downloadRepository.updateDownloadErrorStatus(true,ids);
                downloadRepository.updateDownloadFinishedStatus(true,ids);
                downloadRepository.updateDownloadStatus(cause.name(),ids);
                break;
            case "COMPLETED":
                Log.e("taskEnd",   "COMPLETED");
                downloadRepository.updateDownloadFinishedStatus(true,ids);
                downloadRepository.updateDownloadStatus(cause.name(),ids);
                downloadRepository.updateDownloadErrorStatus(false,ids);
                break;
            // Any other end cause only writes its name as the status and leaves the finished,
            // error and pause flags as they were.
            default:
                downloadRepository.updateDownloadStatus(cause.name(),ids);
        }

    }
}
